/*
 * Edits the rotation lock mode and the overlay-forcing flag of CloneSettings. Both values are
 * copied into RotationLockData for the layout and written back only on OK. Overlay permission is
 * read once when the dialog is built and is never saved.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.RotationDialogBinding;
import util.AppContext;

public final class RotationLockDialog extends AlertDialog.Builder {
	private RotationLockDialog.RotationLockData data = new RotationLockData();

	public RotationLockDialog(Context context, final CloneSettings settings) {
		super(context);

		data.rotationLock.set(settings.rotationLock);
		data.forceRotationLockUsingOverlay = settings.forceRotationLockUsingOverlay;
		// This is a snapshot taken at construction. A permission granted while the dialog is open
		// is not reflected.
		data.overlayPermitted = AppContext.canDrawOverlays(context);

		RotationDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.rotation_dialog, null, false);
		binding.setDialogState(data);

		setTitle(R.string.dialog_rotation_title);
		setView(binding.getRoot());

		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				settings.rotationLock = data.rotationLock.get();
				settings.forceRotationLockUsingOverlay = data.forceRotationLockUsingOverlay;
			}
		});
	}

	public static final class RotationLockData {
		public android.databinding.ObservableField<CloneSettings.RotationLock> rotationLock = new android.databinding.ObservableField<>();
		public boolean forceRotationLockUsingOverlay;
		public boolean overlayPermitted;

		/**
		 * Sets the mode only when the flag is true. applyRotationLock(false, X) leaves the current
		 * mode unchanged, so a false call never clears or replaces the choice.
		 */
		public void applyRotationLock(boolean b, CloneSettings.RotationLock value) {
			if (b)
				rotationLock.set(value);
		}
	}
}

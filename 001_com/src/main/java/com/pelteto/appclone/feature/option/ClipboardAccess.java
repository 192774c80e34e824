/*
 * Option that groups three clipboard settings behind ClipboardDialog and broadcasts an update when
 * the dialog closes.
 */
package com.pelteto.appclone.feature.option;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ClipboardDialog;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class ClipboardAccess extends AbstractOption {
	public ClipboardAccess() {
		super(R.drawable.ic_content_copy,
				R.string.clipboard_access);
	}

	@Override
	public Boolean getCheckedState() {
		// Checked when any one of disableClipboardReadAccess, disableClipboardWriteAccess or
		// privateClipboard is set.
		return cloneSettings.disableClipboardReadAccess
				|| cloneSettings.disableClipboardWriteAccess
				|| cloneSettings.privateClipboard;
	}

	@Override
	public void onClick() {
		// The dialog edits cloneSettings in place, and the dismiss listener publishes those edits.
		new ClipboardDialog(context, cloneSettings)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						broadcastUpdate();
					}
				}).show();
	}
}

/*
 * Edits the ignoreCrashes and ignoreCrashesShowCrashMessages flags. Each is copied into an
 * observable boolean bound to the layout, OK writes both back, and cancel discards any edits.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.BaseDialogBinding;

public final class IgnoreCrashesDialog extends AlertDialog.Builder {
	public static final class IgnoreCrashesState {
		public ObservableBoolean ignoreCrashes = new ObservableBoolean();
		public ObservableBoolean showCrashMessages = new ObservableBoolean();
	}

	private IgnoreCrashesState state = new IgnoreCrashesState();
	
	public IgnoreCrashesDialog(Context context, final CloneSettings settings) {
		super(context);
		
		state.ignoreCrashes.set(settings.ignoreCrashes);
		state.showCrashMessages.set(settings.ignoreCrashesShowCrashMessages);

		LayoutInflater inflater = LayoutInflater.from(context);
		BaseDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_ignore_crashes, null, false);
		binding.setState(state);

		setTitle(R.string.ignore_crashes);

		View layout = binding.getRoot();
		setView(layout);

		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The two flags are saved independently, so showCrashMessages keeps its value even
				// when ignoreCrashes is off.
				settings.ignoreCrashes = state.ignoreCrashes.get();
				settings.ignoreCrashesShowCrashMessages = state.showCrashMessages.get();
			}
		});
	}
}

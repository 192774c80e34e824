/*
 * Chooses the action taken when headphones are plugged in and when they are unplugged. Both
 * actions are copied into observable fields that the bound layout updates, and OK writes both back
 * to the settings.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.RadioDialogBindingBase;

public final class HeadphonesEventDialog extends AlertDialog.Builder {
	public final class HeadphonesEventState {
		public ObservableField<CloneSettings.StartExitAction> pluggedAction = new ObservableField<>();
		public ObservableField<CloneSettings.StartExitAction> unpluggedAction = new ObservableField<>();
		
		/**
		 * Uncheck events are ignored, so only a checked item replaces the value, and the previous
		 * choice's uncheck cannot clear it.
		 */
		public void updatePluggedAction(boolean checked, CloneSettings.StartExitAction item) {
			if (checked) pluggedAction.set(item);
		}

		public void updateUnpluggedAction(boolean checked, CloneSettings.StartExitAction item) {
			if (checked) unpluggedAction.set(item);
		}
	}
	
	private HeadphonesEventState state = new HeadphonesEventState();
	
	public HeadphonesEventDialog(Context context, final CloneSettings settings) {
		super(context);
		
		state.pluggedAction.set(settings.headphonesPluggedEventAction);
		state.unpluggedAction.set(settings.headphonesUnpluggedEventAction);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		RadioDialogBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.dialog_headphones_event, null, false);
		binding.setViewModel(state);
		
		setTitle(R.string.headphones);
		
		View layout = binding.getRoot();
		setView(layout);
		
		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// If the settings held null and nothing was picked, null is written back
				// unchanged.
				settings.headphonesPluggedEventAction = state.pluggedAction.get();
				settings.headphonesUnpluggedEventAction = state.unpluggedAction.get();
			}
		});
	}
}

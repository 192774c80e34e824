/*
 * Toggles hiding of the Wi-Fi MAC address and of Wi-Fi info. The bound layout edits observable
 * copies of both flags, and OK saves them.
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
import com.pelteto.appclone.binding.CheckDialogBindingBase;

public final class HideWifiDialog extends AlertDialog.Builder {
	public static final class HideWifiState {
		@SuppressWarnings("WeakerAccess")
		public final ObservableBoolean macEnabled = new ObservableBoolean();
		public final ObservableBoolean infoEnabled = new ObservableBoolean();
	}
	
	private HideWifiState state = new HideWifiState();
	
	public HideWifiDialog(Context context, final CloneSettings settings) {
		super(context);
		
		state.macEnabled.set(settings.hideWifiMacAddress);
		state.infoEnabled.set(settings.hideWifiInfo);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		CheckDialogBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.dialog_hide_wifi, null, false);
		binding.setViewModel(state);
		
		setTitle(R.string.pref_hide_wifi);
		
		View layout = binding.getRoot();
		setView(layout);
		
		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				settings.hideWifiMacAddress = state.macEnabled.get();
				// Info hiding depends on MAC hiding. It is saved as true only when both are
				// checked, so turning MAC hiding off also turns info hiding off, whatever its own
				// box shows.
				settings.hideWifiInfo = state.macEnabled.get() && state.infoEnabled.get();
			}
		});
	}
}

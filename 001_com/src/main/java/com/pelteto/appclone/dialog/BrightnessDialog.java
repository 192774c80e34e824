/*
 * Edits the brightness fields of a CloneSettings through a data-bound layout. The constructor
 * copies the settings into observable fields and the layout binds to them. Only the OK handler
 * writes the edited values back, so Cancel leaves the settings unchanged.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.PlainDialogBinding;

public final class BrightnessDialog extends AlertDialog.Builder {
	private BrightnessDialog.BrightnessData data = new BrightnessDialog.BrightnessData();

	public BrightnessDialog(Context context, final CloneSettings settings) {
		super(context);
		// A null setBrightnessOnStart means there is no override, and any non-null value turns the
		// override switch on.
		data.brightnessOverride = new android.databinding.ObservableBoolean(settings.setBrightnessOnStart != null);
		data.restoreBrightnessOnExit = new android.databinding.ObservableBoolean(settings.restoreBrightnessOnExit);
		// With no stored value the slider starts at 0.5. With a stored 0.8 it starts at 0.8 and
		// the switch is on.
		data.brightness = new android.databinding.ObservableFloat(settings.setBrightnessOnStart != null ? settings.setBrightnessOnStart.floatValue() : 0.5F);

		PlainDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.plain_dialog, null, false);
		binding.setDialogState(data);

		setTitle(R.string.desc_brightness_settings);
		setView(binding.getRoot());

		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Switching the override off stores null instead of the slider value, so the next
				// open starts again from the 0.5 default.
				if (data.brightnessOverride.get())
					settings.setBrightnessOnStart = data.brightness.get();
				else
					settings.setBrightnessOnStart = null;
				settings.restoreBrightnessOnExit = data.restoreBrightnessOnExit.get();
			}
		});
	}

	public static final class BrightnessData {
		public android.databinding.ObservableBoolean brightnessOverride;
		public android.databinding.ObservableFloat brightness;
		public android.databinding.ObservableBoolean restoreBrightnessOnExit;
	}
}

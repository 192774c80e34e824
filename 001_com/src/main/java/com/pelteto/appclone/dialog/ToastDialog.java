/*
 * Edits toast blocking in CloneSettings: a block-all switch and a filter string. Both are copied
 * into ToastData for the form and written back together only when OK is pressed.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.FormBaseBinding;

public final class ToastDialog extends AlertDialog.Builder {
	private ToastDialog.ToastData data = new ToastData();

	public ToastDialog(Context context, final CloneSettings settings) {
		super(context);
		data.blockAllToasts = new android.databinding.ObservableBoolean(settings.blockAllToasts);
		// toastFilter is a plain String rather than an observable. Whatever value it holds when OK
		// is pressed is what gets saved.
		data.toastFilter = settings.toastFilter;

		FormBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.form_base, null, false);
		binding.setState(data);

		setTitle(R.string.dialog_toast_title);
		setView(binding.getRoot());

		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				settings.blockAllToasts = data.blockAllToasts.get();
				settings.toastFilter = data.toastFilter;
			}
		});
	}

	/**
	 * Holder bound to the form_base layout. Its two fields mirror the matching CloneSettings
	 * fields.
	 */
	public static final class ToastData {
		public String toastFilter;
		public android.databinding.ObservableBoolean blockAllToasts;
	}
}

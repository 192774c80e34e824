/*
 * A Runnable that selects all text in the API key dialog's EditText, reaching the view through
 * GoogleMapsApiKeyDialog's static accessors. Any failure is logged.
 */
package com.pelteto.appclone.dialog;

import android.util.Log;
import android.widget.EditText;

import util.ViewUtils;

public final class PasteDialogTask implements Runnable {
	final GoogleMapsApiKeyDialog.ApiKeyState state;

	public PasteDialogTask(GoogleMapsApiKeyDialog.ApiKeyState state) {
		this.state = state;
	}
	@Override
	public void run() {
		try {
			EditText edit = ViewUtils.findView(GoogleMapsApiKeyDialog.getView(state.getDialog()), EditText.class);
			edit.selectAll();
		}
		catch (Exception e) {
			Log.w(GoogleMapsApiKeyDialog.getTag(), e);
		}
	}
}

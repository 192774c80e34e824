/*
 * Edits SOCKS proxy settings (host, port, username, password) in a data-bound form. A Test button
 * checks the entered values on a background ProxyTestThread. Values are copied from CloneSettings
 * into ProxyData at construction. They are written back, with the proxy switched on, only when OK
 * is pressed with a non-blank host. The Handler lets the test thread re-enable Test on the thread
 * that built the dialog.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.EditBaseBinding;

import org.apache.commons.lang3.StringUtils;

public class ProxyDialog extends AlertDialog.Builder {
	static final String TAG = ProxyDialog.class.getSimpleName();
	final ProxyData data;
	/**
	 * Bound to the constructing thread, so runnables that ProxyTestThread posts here run on that
	 * thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Assigned in show() and re-enabled by ProxyTestThread once a test ends.
	 */
	Button testButton;

	public ProxyDialog(Context context, final CloneSettings settings) {
		super(context);
		data = new ProxyData();
		data.host = settings.socksProxyHost;
		// The port is held as text for the form field. It is parsed back on OK and during the
		// test.
		data.port = Integer.toString(settings.socksProxyPort);
		data.username = settings.socksProxyUsername;
		data.password.set(settings.socksProxyPassword);

		EditBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.edit_base, null, false);
		binding.setState(data);

		setTitle(R.string.dialog_proxy_title);
		setView(binding.getRoot());

		// The null listener is replaced in show() by a View click listener, so pressing Test runs
		// the check without closing the dialog.
		setNeutralButton(R.string.action_test, null);
		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (StringUtils.isBlank(data.host)) {
				}
				else {
					try {
						settings.socksProxyHost = data.host;
						// If the port text is not a number, parseInt throws after the host has
						// already been stored. The remaining fields and the enable flag then keep
						// their old values.
						settings.socksProxyPort = Integer.parseInt(data.port);
						settings.socksProxyUsername = data.username;
						settings.socksProxyPassword = data.password.get();
						settings.socksProxy = true;
					} catch (Exception ex) {
					}
				}
			}
		});
	}

	@Override
	public AlertDialog show() {
		AlertDialog dialog = super.show();
		testButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Test stays disabled until the thread posts back, so this button starts only one
				// test at a time.
				testButton.setEnabled(false);
				new ProxyTestThread(ProxyDialog.this).start();
			}
		});
		return dialog;
	}

	public static final class ProxyData {
		public String host;
		public String port;
		public String username;
		public android.databinding.ObservableField<String> password = new android.databinding.ObservableField<>();
		public android.databinding.ObservableBoolean proxyEnabled = new android.databinding.ObservableBoolean();
	}
}

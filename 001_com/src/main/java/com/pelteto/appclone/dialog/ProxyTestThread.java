/*
 * Checks a SOCKS proxy using ProxyDialog's current fields. It opens a connection through the proxy
 * to a public host on port 80 with 10-second timeouts and reports the result through
 * ErrorReporter. It runs off the main thread and posts back through the dialog's handler to
 * re-enable Test.
 */
package com.pelteto.appclone.dialog;

import android.util.Log;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.Socket;

import org.apache.commons.lang3.StringUtils;

import com.pelteto.appclone.R;
import util.ErrorReporter;

final class ProxyTestThread extends Thread {
	final ProxyDialog dialog;

	ProxyTestThread(ProxyDialog proxyDialog) {
		dialog = proxyDialog;
	}

	@Override
	public void run() {
		try {
			if (!StringUtils.isBlank(dialog.data.username)) {
				// The process-wide default Authenticator supplies the SOCKS credentials. It is set
				// only when a username is entered, and it is cleared in finally. A null password
				// is sent as empty.
				Authenticator.setDefault(new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						String str = dialog.data.password.get();
						if (str == null) str = "";
						return new PasswordAuthentication(dialog.data.username, str.toCharArray());
					}
				});
			}
			Proxy proxy = new java.net.Proxy(Proxy.Type.SOCKS, new InetSocketAddress(dialog.data.host, Integer.parseInt(dialog.data.port)));
			Socket socket = new Socket(proxy);
			socket.setSoTimeout(10000);
			socket.connect(new InetSocketAddress("www.google.com", 80), 10000);
			socket.close();
			ErrorReporter.showMessage(R.string.proxy_works);
		} catch (Exception ex) {
			Log.w(ProxyDialog.TAG, ex);
			// An authentication failure is recognised only by this text in the exception. Any
			// other error, including a bad port number, shows the generic failure message.
			if (ex.toString().contains("authentication failed"))
				ErrorReporter.showMessage(R.string.error_proxy_wrong_username_password);
			else
				ErrorReporter.showMessage(R.string.proxy_doesnt_work);
		} finally {
			Authenticator.setDefault(null);
			// The button is updated through the handler because this code runs on a worker thread.
			dialog.handler.post(new Runnable() {
				@Override
				public void run() {
					dialog.testButton.setEnabled(true);
				}
			});
		}
	}
}

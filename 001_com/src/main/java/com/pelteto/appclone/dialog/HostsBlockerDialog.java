/*
 * Configures the hosts blocker switch, block-by-default and an optional custom hosts file stored
 * as an asset. The constructor loads the settings and any stored hosts bytes into
 * HostsBlockerState, which the layout binds to. The bytes can then be replaced by picking a file
 * or downloading a list, or they can be removed. Turning the blocker on needs a purchase checked
 * at construction, and without one the switch snaps back. OK persists everything only for
 * purchasers, writing or deleting the hosts asset to match the state.
 */
package com.pelteto.appclone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.binding.ExpandDialogBindingBase;
import com.pelteto.appclone.purchase.items.DonateSmallItem;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.util.FilePicker;
import com.github.kevinsawicki.http.HttpRequest;
import com.github.zagum.expandicon.ExpandIconView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;

import util.ErrorReporter;
import util.FileNameSanitizer;
import util.ViewUtils;

public class HostsBlockerDialog extends AlertDialog.Builder {
	private static final String TAG = HostsBlockerDialog.class.getSimpleName();
	
	/**
	 * A null customHosts means there is no custom file. expanded is flipped by header taps and set
	 * when a file already exists.
	 */
	public final class HostsBlockerState {
		public final ObservableBoolean hostsBlocker = new ObservableBoolean();
		public final ObservableBoolean hostsEnabled = new ObservableBoolean();
		public final ObservableBoolean blockByDefault = new ObservableBoolean();
		public final ObservableBoolean expanded = new ObservableBoolean();
		public final ObservableField<byte[]> customHosts = new ObservableField<>();
	}
	
	private final HostsBlockerState state = new HostsBlockerState();
	private final boolean premium;

	public HostsBlockerDialog(final Context context, final CloneSettings settings, final AssetProvider assets) {
		super(context);
		
		// Purchase status is read once here, so the dialog must be rebuilt to see a later change.
		premium = PurchaseManager.getInstance(context).isPurchased(DonateSmallItem.class, false);
		state.hostsBlocker.set(settings.hostsBlocker);
		state.blockByDefault.set(settings.blockByDefault);
		// A missing or unreadable asset leaves customHosts null, and errors are only logged.
		try {
			InputStream is = assets.getInputStream(AssetProvider.AssetType.HOSTS);
			if (is != null) {
				state.customHosts.set(IOUtils.toByteArray(is));
			}
		}
		catch (Exception e) {
			Log.w(TAG, e);
		}

		// This runs on every change of the switch. For a non-purchaser turning it on, it turns it
		// back off and sets hostsEnabled. The set(false) fires this callback again, which then
		// does nothing because the value is false.
		state.hostsBlocker.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				if (state.hostsBlocker.get() && !premium) {
					state.hostsBlocker.set(false);
					state.hostsBlocker.notifyChange();
					state.hostsEnabled.set(true);
					state.hostsEnabled.notifyChange();
				}
			}
		});

		LayoutInflater inflater = LayoutInflater.from(context);
		ExpandDialogBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.dialog_hosts_blocker, null, false);
		binding.setViewModel(state);

		setTitle(R.string.blocker_title);

		View layout = binding.getRoot();
		((TextView) layout.findViewById(R.id.blocker_title))
			.setText(FileNameSanitizer.format(context,
				R.string.blocker_note,
				context.getString(R.string.block_by_default),
				context.getString(R.string.hosts_blocker),
				context.getString(R.string.block_by_default_api_key))
			);
		TextView hostsNotice = (TextView) layout.findViewById(R.id.hosts_blocker_notice);
		hostsNotice.setText(FileNameSanitizer.format(context, R.string.hosts_blocker_notice, "127\ufeff.0.0.1 &lt;host&gt;"));
		ViewUtils.enableLinks(hostsNotice);
		final View header = layout.findViewById(R.id.header);
		final ExpandIconView expandIcon = (ExpandIconView) layout.findViewById(R.id.expand_icon);
		// The icon and the expanded flag are switched together on each tap so they stay in step.
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expandIcon.switchState(true);
				state.expanded.set(!state.expanded.get());
			}
		});
		// An existing custom file opens the section from the start.
		if (state.customHosts.get() != null) {
			expandIcon.switchState(true);
			state.expanded.set(true);
			
		}
		layout.findViewById(R.id.select_hosts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final MainActivity activity = MainActivity.getInstance();
				// The listener is registered before the picker launches. It removes itself on the
				// first result it sees, even one with another request code, and returns false in
				// that case so other listeners can handle it.
				activity.addActivityResultListener(new PreferenceManager.OnActivityResultListener() {
					@Override
					public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
						activity.removeActivityResultListener(this);
						// This must equal the request code passed to showFilePicker below.
						if (requestCode != 2613) return false;
						// A cancelled pick leaves customHosts unchanged, and read errors are
						// logged.
						if (resultCode == Activity.RESULT_OK) {
							try {
								InputStream inputStream = FilePicker.openInputStream(getContext(), data);
								state.customHosts.set(IOUtils.toByteArray(inputStream));
							}
							catch (Exception e) {
								Log.w(TAG, e);
							}
						}
						return true;
					}
				});
				FilePicker.showFilePicker(activity, 2613, R.string.select_hosts_file, new String[0]);
			}
		});
		layout.findViewById(R.id.remove_hosts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing to null makes OK delete the stored asset.
				state.customHosts.set((byte[]) null);
			}
		});
		layout.findViewById(R.id.download_adaway).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download runs on a new thread, off the UI thread, and the URL can be
				// overridden by the hosts.url system property. A status other than 200 is thrown
				// and reported with its message. Host lookup or timeout causes are reported as a
				// network error instead.
				new Thread() {
					@Override
					public void run() {
						try {
							HttpRequest request = HttpRequest.get(System.getProperty("hosts.url", "https://adaway.org/hosts.txt"));
							int code = request.code();
							if (code != 200) {
								throw new IOException("Unexpected status code: " + code);
							}
							String body = request.body();
							Log.i(TAG, "run; body: " + body);
							// getBytes() uses the platform default charset. The state is set from
							// this background thread.
							state.customHosts.set(body.getBytes());
							ErrorReporter.report(R.string.save_success);
						}
						catch (Exception e) {
							Log.w(TAG, e);
							String reason = e.getMessage();
							if (e.getCause() instanceof UnknownHostException || e.getCause() instanceof SocketTimeoutException) {
								reason = context.getString(R.string.network_error);
							}
							ErrorReporter.report(context.getString(R.string.download_failed) + " " + reason);
						}
					}
				}.start();
			}
		});
		setView(layout);
		
		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// For non-purchasers, OK saves nothing.
				if (premium) {
					settings.hostsBlocker = state.hostsBlocker.get();
					settings.blockByDefault = state.blockByDefault.get();
					try {
						// The bytes are written over the asset, and a null state deletes it. The
						// stream is closed even if the write fails, and errors are logged.
						if (state.customHosts.get() != null) {
							OutputStream os = assets.getOutputStream(AssetProvider.AssetType.HOSTS);
							try {
								IOUtils.write(state.customHosts.get(), os);
							}
							finally {
								IOUtils.closeQuietly(os);
							}
						}
						else {
							assets.deleteAsset(AssetProvider.AssetType.HOSTS);
						}
					}
					catch (Exception e) {
						Log.w(TAG, e);
					}
				}
			}
		});
	}
}

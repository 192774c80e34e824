/*
 * Edits an API key kept in the default shared preferences under "google_maps_api_key". The key is
 * copied into an observable ApiKeyState bound to the layout, and only OK writes it back. Static
 * helpers take the dialog explicitly. They give other classes, such as PasteDialogTask, its root
 * view, log tag and handler, and they open the key creation and credentials pages in a browser.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.ItemDialogBinding;

import util.ErrorReporter;
import util.appcompat.RememberChoiceDialogBuilder;

public class GoogleMapsApiKeyDialog extends AlertDialog.Builder {
	private static final String TAG = GoogleMapsApiKeyDialog.class.getSimpleName();
	
	/**
	 * getDialog lets a holder of only the state, such as PasteDialogTask, reach the builder and
	 * its view.
	 */
	public final class ApiKeyState extends BaseObservable {
		public ObservableField<String> apiKey = new ObservableField<>();

		// The dialog this state belongs to.
		public GoogleMapsApiKeyDialog getDialog() {
			return GoogleMapsApiKeyDialog.this;
		}
	}
	
	private ApiKeyState state = new ApiKeyState();
	/**
	 * A Handler made with no arguments binds to the looper of the constructing thread. That thread
	 * must therefore have a looper.
	 */
	private Handler handler = new Handler();
	final View view;
	
	public GoogleMapsApiKeyDialog(Context context) {
		super(context);
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key yields an empty string, so the field does not start out null.
		state.apiKey.set(preferences.getString("google_maps_api_key", ""));
		
		LayoutInflater inflater = LayoutInflater.from(context);

		ItemDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_google_maps_api_key, null, false);
		binding.setDialogModel(state);

		setTitle(R.string.google_maps_api_key);

		view = binding.getRoot();
		setView(view);
		
		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The field's current text is stored as is, with no trimming or validation.
				preferences.edit().putString("google_maps_api_key", state.apiKey.get()).apply();
			}
		});
	}

	static View getView(GoogleMapsApiKeyDialog dialog) {
		return dialog.view;
	}

	public static String getTag() {
		return TAG;
	}

	public static Handler getHandler(GoogleMapsApiKeyDialog dialog) {
		return dialog.handler;
	}

	// Explains how to create a key, then opens the console page that generates it.
	public static void onGenerateGoogleMapsApiKey(final GoogleMapsApiKeyDialog dialog) {
		// The info dialog is built with its own preference key and a don't-show-again label. The
		// browser is opened from its OK handler.
		Context context = dialog.getContext();
		new RememberChoiceDialogBuilder(context, "generate_google_maps_api_key_info", R.string.dont_show_again)
			.setTitle(R.string.google_maps_api_key)
			.setMessage(R.string.generate_google_maps_api_key_info)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// Any failure to start the view intent, such as no app handling the URL, is
					// logged and reported rather than thrown.
					try {
						String url = "https://console.developers.google.com/flows/enableapi?apiid=maps_android_backend&keyType=CLIENT_SIDE_ANDROID";
						Log.i(TAG, "generateGoogleMapsApiKey; url: " + url);
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						dialog.getContext().startActivity(intent);
					}
					catch (Exception e) {
						Log.w(TAG, e);
						ErrorReporter.report("Failed to open browser.", e);
					}
				}
			})
			.show();
	}

	public static void onViewManageGoogleMapsApiKey(GoogleMapsApiKeyDialog dialog) {
		// Opens the credentials page directly, with no info step. Failures are reported the same
		// way.
		try {
			String url = "https://console.cloud.google.com/google/maps-apis/apis/maps-android-backend.googleapis.com/credentials";
			Log.i(TAG, "onViewManageGoogleMapsApiKey; url: " + url);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			dialog.getContext().startActivity(intent);
		}
		catch (Exception e) {
			Log.w(TAG, e);
			ErrorReporter.report("Failed to open browser.", e);
		}
	}
}

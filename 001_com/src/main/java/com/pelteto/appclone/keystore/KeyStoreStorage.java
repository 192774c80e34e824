/*
 * Persists a KeyStoreInfo in one of two places: the default SharedPreferences under
 * "custom_keystore", or CloneSettings.customCertificate. In both cases the object is turned into
 * JSON with Gson and encrypted with StringCipher. The cipher key is created once and kept in the
 * same preferences, so all four public methods share one key. The loaders turn any decryption or
 * parsing failure into a new empty KeyStoreInfo instead of throwing.
 */
package com.pelteto.appclone.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelteto.appclone.CloneSettings;
import com.google.gson.Gson;

import util.GsonSharedPreferences;
import util.PasswordGenerator;
import util.StringCipher;

public class KeyStoreStorage {

	private static final String TAG = KeyStoreStorage.class.getSimpleName();

	@NonNull
	public static KeyStoreInfo load(@NonNull Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		GsonSharedPreferences gsonSharedPreferences = new GsonSharedPreferences(preferences);
		KeyStoreInfo keyStoreInfo;
		try {
			// A fresh KeyStoreInfo is passed as the fallback value for the stored object.
			keyStoreInfo = gsonSharedPreferences.getDecryptedObject("custom_keystore", new KeyStoreInfo(), getEncryptionKey(context));
		} catch (Exception e) {
			Log.w(TAG, e);
			keyStoreInfo = new KeyStoreInfo();
		}
		return keyStoreInfo;
	}

	@NonNull
	public static KeyStoreInfo loadFromSettings(@NonNull Context context, @NonNull CloneSettings settings) {
		KeyStoreInfo keyStoreInfo;
		try {
			Gson gson = new Gson();
			String encryptionKey = getEncryptionKey(context);
			StringCipher cipher = new StringCipher(encryptionKey);
			// Decrypts the settings field with the same key that saveToSettings used. A differing
			// key, or a corrupt value, lands in the catch below.
			String customKeystoreString = cipher.decrypt(settings.customCertificate);
			keyStoreInfo = gson.fromJson(customKeystoreString, KeyStoreInfo.class);
		} catch (Exception e) {
			keyStoreInfo = new KeyStoreInfo();
		}
		return keyStoreInfo;
	}

	public static void saveToSettings(@NonNull Context context, @NonNull CloneSettings settings, @NonNull KeyStoreInfo keyStoreInfo) {
		// An empty keystore sets the field to null, so no encrypted blob of empty data is stored.
		if (keyStoreInfo.isEmpty()) {
			settings.customCertificate = null;
		} else {
			String encryptionKey = getEncryptionKey(context);
			StringCipher cipher = new StringCipher(encryptionKey);
			Gson gson = new Gson();
			String jsonString = gson.toJson(keyStoreInfo);
			settings.customCertificate = cipher.encrypt(jsonString);
		}
	}

	public static void save(@NonNull Context context, @NonNull KeyStoreInfo keyStoreInfo) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		GsonSharedPreferences gsonSharedPreferences = new GsonSharedPreferences(preferences);
		// An empty keystore removes the preference entirely, so a later load falls back to an
		// empty KeyStoreInfo.
		if (keyStoreInfo.isEmpty()) {
			gsonSharedPreferences.newEditor()
					.removeKey("custom_keystore")
					.apply();
		} else {
			GsonSharedPreferences.EditorWrapper editor = gsonSharedPreferences.newEditor();
			String encryptionKey = getEncryptionKey(context);
			String jsonString = GsonSharedPreferences.createGson().toJson(keyStoreInfo);
			String encryptedJson = new StringCipher(encryptionKey).encrypt(jsonString);
			// The value is already an encrypted string, so it is written through the wrapped raw
			// editor.
			editor.editor.putString("custom_keystore", encryptedJson);
			editor.apply();
		}
	}

	private static String getEncryptionKey(Context context) {
		// Locking on the class means two threads asking for the first key cannot each generate and
		// store a different one.
		synchronized (KeyStoreStorage.class) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			String encryptionKey = preferences.getString("custom_keystore_encryption_key", null);
			if (encryptionKey == null) {
				// 16 chars length
				StringBuilder builder = new StringBuilder("PlaceholderKey16");
				PasswordGenerator.Options options = new PasswordGenerator.Options();
				options.useLowercase = true;
				options.useUppercase = true;
				options.useDigits = true;
				PasswordGenerator passwordGenerator = new PasswordGenerator(options, (byte) 0);
				String generatedPassword = passwordGenerator.generate(16);
				encryptionKey = builder.append(generatedPassword).toString();
				Log.i(TAG, "getEncryptionKey; new encryption key generated");
				// apply writes to disk in the background, but the in-memory preferences update at
				// once. Later calls in this process therefore read this same key.
				preferences.edit().putString("custom_keystore_encryption_key", encryptionKey).apply();
			}
			return encryptionKey;
		}
	}
}

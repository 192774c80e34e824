/*
 * Helpers for a clone's settings screen. loadSettings reads a clone's stored settings and, after
 * reporting an error, falls back to defaults. bindPreferences makes every preference on a screen
 * read-only: each click or attempted change opens one shared "not yet supported" dialog held in
 * sDialog. The dialog is cleared on dismiss, so the next interaction can open a new one.
 */
package com.pelteto.appclone.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.R;

import java.io.File;

import util.DialogUtils;
import util.ErrorReporter;
import util.PreferenceUtils;

public class AppPreferenceHelper {

    private static final String TAG = AppPreferenceHelper.class.getSimpleName();

    /**
     * Loads settings from the specified cloned app or creates a new instance of {@link CloneSettings}.
     * @param context the context
     * @param appCloneDir the app clone directory
     * @return the loaded or newly generated settings
     */
    public static CloneSettings loadSettings(Context context, File appCloneDir) {
        // A null result is reported and replaced by a default CloneSettings, so callers never
        // receive null.
        CloneSettings settings = CloneUtils.readSettings(context, appCloneDir);
        if (settings == null) {
            ErrorReporter.report(R.string.could_not_read_from_xml);
            settings = new CloneSettings();
        }
        return settings;
    }

    /**
     * Static, so these listeners keep at most one info dialog open at a time across all screens;
     * the dismiss listener resets it to null.
     */
    static AlertDialog sDialog;

    /**
     * Makes every preference show an info dialog instead of accepting clicks or changes.
     * @param preferenceScreen the preference screen
     */
    public static void bindPreferences(PreferenceScreen preferenceScreen) {
        // Every preference that PreferenceUtils returns for the screen gets both listeners below.
        for (Preference preference : PreferenceUtils.getAllPreferences(preferenceScreen)) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Context context = preference.getContext();
                    try {
                        // While a dialog is showing, further clicks open nothing new.
                        if (sDialog == null) {
                            // All ASCII and full-width periods are removed from the title text.
                            String title = context.getString(R.string.not_yet_supported_title).replace(".", "").replace("。", "");
                            sDialog = new AlertDialog.Builder(context)
                                    .setTitle(title)
                                    .setMessage(context.getString(R.string.not_yet_supported_msg) + "\n\n" + context.getString(R.string.protip))
                                    .setPositiveButton(android.R.string.ok, null)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            sDialog = null;
                                        }
                                    })
                                    .show();
                            DialogUtils.show(sDialog);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                    // Returning false leaves the click unhandled, so the preference's default
                    // click handling still runs.
                    return false;
                }
            });
            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Context context = preference.getContext();
                    try {
                        // Same single-dialog guard as the click listener.
                        if (sDialog == null) {
                            String title = context.getString(R.string.not_yet_supported_title).replace(".", "").replace("。", "");
                            sDialog = new AlertDialog.Builder(context)
                                    .setTitle(title)
                                    .setMessage(context.getString(R.string.not_yet_supported_msg) + "\n\n" + context.getString(R.string.protip))
                                    .setPositiveButton(android.R.string.ok, null)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            sDialog = null;
                                        }
                                    })
                                    .show();
                            DialogUtils.show(sDialog);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                    // Returning false rejects the change, so the new value is never stored.
                    return false;
                }
            });
            if ("clone_number".equals(preference.getKey())) {
                // Resource 0 removes the widget shown beside the clone_number entry.
                preference.setWidgetLayoutResource(0);
            }
            if (preference instanceof DialogPreference) {
                DialogPreference dialogPreference = (DialogPreference) preference;
                // Resource 0 clears any custom dialog layout on dialog-based preferences.
                dialogPreference.setDialogLayoutResource(0);
            }
        }
    }
}

/*
 * Dialog button handler that opens the system security settings screen for the AppCloner's
 * activity.
 */
package com.pelteto.appclone;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import util.ErrorReporter;

final class SecuritySettingsClickListener implements DialogInterface.OnClickListener {
    final AppCloner appCloner;

    SecuritySettingsClickListener(AppCloner appCloner) {
        this.appCloner = appCloner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // If no activity handles this action, startActivity throws. The exception is logged
            // and passed to ErrorReporter instead of crashing the dialog.
            Intent callGPSSettingIntent = new Intent("android.settings.SECURITY_SETTINGS");
            AppCloner.getActivity(this.appCloner).startActivity(callGPSSettingIntent);
        } catch (Exception e) {
            Log.w(AppCloner.getTag(), e);
            ErrorReporter.report("Failed to open security settings.", e);
        }
    }
}

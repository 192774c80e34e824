/*
 * Handles the package-removal broadcast that follows an uninstall request. It reinstalls the
 * stored APK only if the file still exists and the broadcast arrives within 60 seconds of the
 * request.
 */
package com.pelteto.appclone.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;

final class UninstallReceiver extends BroadcastReceiver {
    private final File apkFile;
    private final long startTime;
    private final boolean interactive;

    UninstallReceiver(File apkFile, long startTime, boolean interactive) {
        this.apkFile = apkFile;
        this.startTime = startTime;
        this.interactive = interactive;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(AppInstaller.TAG, "onReceive; intent.getAction(): " + intent.getAction());

        try {
            if (apkFile.exists()) {
                long currentTime = System.currentTimeMillis();
                // A removal 45000 ms after the request installs; one at 70000 ms only logs that
                // the time expired.
                if ((currentTime - startTime) < 60000) {
                    AppInstaller.installApk(context, apkFile, interactive);
                } else {
                    Log.i(AppInstaller.TAG, "onReceive; time expired");
                }
            } else {
                Log.i(AppInstaller.TAG, "onReceive; no file");
            }
        } finally {
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                Log.w(AppInstaller.TAG, e);
            }
        }
    }
}

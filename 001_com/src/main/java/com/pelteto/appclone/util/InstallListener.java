/*
 * Watches for one APK to be installed. When it is, it logs the install to analytics, shows an
 * installed notification if notifications are enabled, and sends a local broadcast with the
 * package name, app label and notification id.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.File;

import util.AppInstallWatcher;
import util.PackageUtils;

final class InstallListener extends AppInstallWatcher {
    private final Context context;
    private final File apkFile;

    /**
     * The first context and file go to AppInstallWatcher and the second pair is kept for the
     * callback; AppInstaller passes the same values for both.
     */
    InstallListener(Context context, File entryFile, Context context2, File apkFile) {
        super(context, entryFile);
        this.context = context2;
        this.apkFile = apkFile;
    }

    @Override
    public void onAppInstalled(String packageName) {
        try {
            Analytics.logAppInstalled(packageName);
            // Stays 0 when notifications are off, which hideInstalledNotification treats as
            // nothing to cancel.
            int installedNotificationId = 0;
            if (AppInstaller.isInstallNotificationsEnabled(context)) {
                installedNotificationId = AppInstaller.showInstalledNotification(context, apkFile, packageName);
            }

            String appName = PackageUtils.getAppLabel(context, packageName);

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent broadcast = new Intent("com.pelteto.appclone.action.APP_INSTALLED_INTERACTIVE");
            broadcast.putExtra("package_name", packageName);
            broadcast.putExtra("name", appName);
            broadcast.putExtra("installed_notification_id", installedNotificationId);
            localBroadcastManager.sendBroadcast(broadcast);

        } catch (Exception e) {
            Log.w(AppInstaller.TAG, e);
        }
    }
}

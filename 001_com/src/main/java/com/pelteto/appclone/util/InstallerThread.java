/*
 * Compares an APK with the installed version of the same package, off the calling thread, and then
 * either shows a replace dialog or installs. It checks three conflicts in order: a lower version
 * code, different signatures, and a target SDK that drops from 23 or more to below 23. The first
 * match posts a dialog through AppInstaller.showReplaceDialog. With no match, or when any lookup
 * throws, installApk and then onSuccess are posted to the handler.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.pelteto.appclone.R;

import java.io.File;
import java.util.Arrays;

import util.FileNameSanitizer;

final class InstallerThread extends Thread {
    private final Context context;
    private final File apkFile;
    private final Handler handler;
    private final boolean interactive;
    private final Runnable onSuccess;

    InstallerThread(Context context, File apkFile, Handler handler,
                    boolean interactive, Runnable onSuccess) {
        this.context = context;
        this.apkFile = apkFile;
        this.handler = handler;
        this.interactive = interactive;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        boolean showDialog = false;
        try {
            PackageManager packageManager = context.getPackageManager();

            PackageInfo archivePackageInfo = packageManager.
                    getPackageArchiveInfo(apkFile.getPath(), 0);
            String packageName = archivePackageInfo.packageName;

            // Throws when the package is not installed yet; the catch leaves showDialog false, so
            // a fresh install goes straight to installApk.
            PackageInfo packageInfo = packageManager.
                    getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            PackageInfo archivePackageInfoWithSignatures = packageManager.
                    getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);

            // If the installed versionCode is 12 and the archive's is 10, the downgrade message is
            // formatted with 12 and 10 and the dialog is shown.
            if (archivePackageInfoWithSignatures.versionCode < packageInfo.versionCode) {
                CharSequence message = FileNameSanitizer.formatText(context, R.string.downgrade_is_not_possible,
                        packageInfo.versionCode, archivePackageInfoWithSignatures.versionCode);
                showDialog = true;
                AppInstaller.showReplaceDialog(handler, context, message, packageName, apkFile, interactive, onSuccess);
            } else if (!Arrays.equals(packageInfo.signatures, archivePackageInfoWithSignatures.signatures)) {
                CharSequence message = FileNameSanitizer.formatText(context, R.string.different_app_key_message);
                showDialog = true;
                AppInstaller.showReplaceDialog(handler, context, message, packageName, apkFile, interactive, onSuccess);
            } else if (packageInfo.applicationInfo.targetSdkVersion >= 23 &&
                    archivePackageInfoWithSignatures.applicationInfo.targetSdkVersion < 23) {
                CharSequence message = FileNameSanitizer.formatText(context, R.string.may_fail_due_to_target_sdk_23);
                showDialog = true;
                AppInstaller.showReplaceDialog(handler, context, message, packageName, apkFile, interactive, onSuccess);
            }
        } catch (Exception e) {
            Log.w(AppInstaller.TAG, e);
        }

        // onSuccess runs here after installApk, or in the dialog runnable, never on both paths.
        if (!showDialog) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppInstaller.installApk(context, apkFile, interactive);
                    if (onSuccess != null) onSuccess.run();
                }
            });
        }
    }
}

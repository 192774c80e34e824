/*
 * Shows a conflict dialog with the given message on the thread it is posted to. The positive
 * button starts uninstallPackage, which reinstalls the APK after the removal; cancel just closes
 * the dialog.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.pelteto.appclone.R;

import java.io.File;

final class UninstallPromptRunnable implements Runnable {
    private final Context context;
    private final CharSequence message;
    private final String packageName;
    private final File apkFile;
    private final boolean interactive;
    private final Runnable onSuccess;

    UninstallPromptRunnable(
            Context context, CharSequence message, String packageName, File apkFile,
            boolean interactive, Runnable onSuccess) {
        this.context = context;
        this.message = message;
        this.packageName = packageName;
        this.apkFile = apkFile;
        this.interactive = interactive;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        try {
            new AlertDialog.Builder(context).
                    setTitle(R.string.conflicting_version).
                    setMessage(message).
                    setPositiveButton(R.string.uninstall_and_install, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppInstaller.uninstallPackage(context, packageName, apkFile, interactive);
                        }
                    }).
                    setNegativeButton(android.R.string.cancel, null).
                    show();

            // onSuccess runs as soon as the dialog is shown, not after the user picks a button.
            if (onSuccess != null)
                onSuccess.run();
        } catch (Exception e) {
            Log.w(AppInstaller.TAG, e);
        }
    }
}

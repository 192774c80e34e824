/*
 * When the watched APK's app is installed, asks the shared ShortcutInstaller for its home-screen
 * shortcut. If other packages are already waiting, it appends this one to the end of the pending
 * list instead, so shortcut requests go out one at a time.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

import util.AppInstallWatcher;

final class PendingInstallListener extends AppInstallWatcher {
    private final ShortcutInstaller shortcutInstaller;

    PendingInstallListener(ShortcutInstaller shortcutInstaller, Context context, File entryFile) {
        super(context, entryFile);
        this.shortcutInstaller = shortcutInstaller;
    }

    @Override
    public void onAppInstalled(String packageName) {
        if (!shortcutInstaller.pendingPackages.isEmpty()) {
            Log.i(ShortcutInstaller.TAG, "onAppInstalled; added to pending list (end); packageName: " + packageName);

            shortcutInstaller.pendingPackages.add(packageName);
        } else {
            shortcutInstaller.installForPackageName(packageName);
        }
    }
}

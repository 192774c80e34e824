/*
 * Creates home-screen shortcuts for installed apps, one request at a time. From Android O it
 * builds a shortcut with the app's icon, label and launch intent and asks ShortcutManager to pin
 * it. The callback broadcast then unregisters its receiver and calls checkPendingList, which takes
 * the next queued package. Before O it broadcasts the launcher INSTALL_SHORTCUT intent instead.
 * One instance holds the application context and the pendingPackages queue shared with
 * PendingInstallListener.
 */
package com.pelteto.appclone.util;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageItemInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import util.BitmapUtils;
import util.PackageUtils;

@SuppressLint("StaticFieldLeak")
public class ShortcutInstaller {

    /**
     * The instance keeps only the application context, so holding it statically does not keep an
     * activity alive.
     */
    private static ShortcutInstaller instance;
    static final String TAG = ShortcutInstaller.class.getSimpleName();

    final Context context;
    /**
     * Packages waiting for a shortcut. checkPendingList takes from the head,
     * PendingInstallListener appends to the end, and a failed pin request reinserts at the head.
     */
    final List<String> pendingPackages;

    private ShortcutInstaller(Context context) {
        pendingPackages = new ArrayList<>();

        this.context = context;
    }

    public static ShortcutInstaller getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new ShortcutInstaller(appContext);
        }
        return instance;
    }

    void installForPackageName(String packageName) {
        Log.i(TAG, "installForPackageName; packageName: " + packageName);

        try {
            Intent launchIntent = PackageUtils.getLaunchIntent(this.context, packageName);
            if (launchIntent != null) {
                Log.i(TAG, "installForPackageName; launchIntent: " + launchIntent);

                String label = PackageUtils.getAppLabel(this.context, packageName);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ShortcutManager shortcutManager = (ShortcutManager) this.context.getSystemService(Context.SHORTCUT_SERVICE);
                    if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                        // The id is unique per package, for example AC_SHORTCUT_com.example.app,
                        // so the loop below finds an earlier pin of the same app.
                        String shortcutId = "AC_SHORTCUT_" + packageName;

                        List<ShortcutInfo> pinnedShortcuts2 = shortcutManager.getPinnedShortcuts();
                        Log.i(TAG, "installForPackageName; pinnedShortcuts: " + pinnedShortcuts2);
                        for (ShortcutInfo pinnedShortcut : pinnedShortcuts2) {
                            if (shortcutId.equals(pinnedShortcut.getId())) {
                                Log.i(TAG, "installForPackageName; shortcut already created; packageName: " + packageName);
                                // No pin request is made, so no callback will arrive; the queue is
                                // advanced here instead.
                                checkPendingList();
                                return;
                            }
                        }

                        Drawable appIcon = PackageUtils.getAppIcon(this.context.getPackageManager(), packageName);
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(appIcon);
                        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this.context, shortcutId).
                                setShortLabel(label).
                                setLongLabel(label).
                                setIcon(Icon.createWithBitmap(bitmap)).
                                setIntent(launchIntent).
                                build();

                        // The receiver is registered before the request so the callback cannot
                        // arrive first, and it unregisters itself on its first delivery.
                        this.context.registerReceiver(new BroadcastReceiver() {

                            @Override
                            public void onReceive(Context context, Intent intent) {
                                Log.i(TAG, "onReceive; intent: " + intent);
                                try {
                                    ShortcutInstaller.this.context.unregisterReceiver(this);
                                } catch (Exception ignored) {}

                                checkPendingList();
                            }
                        }, new IntentFilter("com.pelteto.appclone.action.SHORTCUT_PINNED"));

                        // The package hash as request code keeps each package's PendingIntent
                        // distinct, but all of them carry the same action, so any pin callback
                        // advances the queue.
                        PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(this.context, packageName.hashCode(),
                                new Intent("com.pelteto.appclone.action.SHORTCUT_PINNED"), 0);

                        try {
                            shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
                        } catch (IllegalStateException e) {
                            Log.i(TAG, "installForPackageName; added to pending list (start); packageName: " + packageName);
                            // Putting the package at the head means it is retried first on the
                            // next checkPendingList.
                            pendingPackages.add(0, packageName);
                        }
                    }
                } else {
                    PackageItemInfo applicationInfo = PackageUtils.getApplicationInfo(this.context, packageName);

                    Context targetContext = this.context.createPackageContext(packageName, 0);
                    Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                            targetContext, applicationInfo.icon);

                    Intent shortcutIntent = new Intent();
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                    // "duplicate" false asks the launcher not to add a second shortcut with the
                    // same name.
                    shortcutIntent.putExtra("duplicate", false);
                    shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                    this.context.sendBroadcast(shortcutIntent);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Removes and handles only the head; the next package is taken when that request completes or
     * is found already pinned.
     */
    public void checkPendingList() {
        Log.i(TAG, "checkPendingList; ");

        if (!pendingPackages.isEmpty()) {
            String packageName = pendingPackages.remove(0);

            Log.i(TAG, "checkPendingList; packageName: " + packageName);

            installForPackageName(packageName);
        }
    }
}

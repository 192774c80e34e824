/*
 * Starts installation and uninstallation of APK files, either through the system package installer
 * or through RootInstallerActivity, depending on stored preferences. onInstall treats a list of
 * files as a queue. It checks and installs the first file on an InstallerThread, and registers a
 * watcher that, once that app is installed, removes the file from the list and calls onInstall
 * again for the rest. installApk launches the installer and starts watchers that handle
 * notifications and shortcuts. uninstallPackage starts a system uninstall and keeps one static
 * receiver that reinstalls the file once the removal is seen.
 */
package com.pelteto.appclone.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.pelteto.appclone.InstallService;
import com.pelteto.appclone.R;

import java.io.File;
import java.io.Serializable;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.security.cert.X509Certificate;

import util.AppInstallWatcher;
import util.ErrorReporter;
import util.PackageUtils;

public class AppInstaller {

    static final String TAG = AppInstaller.class.getSimpleName();

    /**
     * Installs one APK. It uses RootInstallerActivity when the root preference is set, and
     * otherwise the system installer intent. It then may start a shortcut watcher, clears any
     * earlier installed notification for this file and starts an InstallListener. Any exception is
     * logged and reported rather than thrown, so callers get no failure signal.
     */
    static void installApk(Context context, File apkFile, boolean interactive) {
        Log.i(TAG, "install; apkFile: " + apkFile + ", interactive: " + interactive);

        boolean createShortcut = isCreateShortcutEnabled(context);

        boolean installUsingRoot = isInstallUsingRoot(context);

        try {
            if (installUsingRoot) {
                Intent intent = new Intent(context, RootInstallerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The root installer reads a Serializable list under "apk_files", so a single file
                // is wrapped in a one-element list, matching the format onInstall sends.
                intent.putExtra("apk_files", (Serializable) Collections.singletonList(apkFile));
                intent.putExtra("interactive", interactive);
                context.startActivity(intent);
            } else {
                // Only the system-installer path records a start time; the root path does not.
                InstallService.markStartTime();

                Intent intent;
                // From API 24, file URIs passed to other apps fail for apps that target it, so the
                // path is exposed through this app's ApkProvider authority and read permission is
                // granted to the installer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = Uri.parse("content://" + context.getPackageName() + ".provider.ApkProvider/" + apkFile.getPath());
                    Log.i(TAG, "install; uri: " + uri);

                    intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setData(uri);
                } else {
                    // Before N, a plain file URI with the APK MIME type is enough for ACTION_VIEW
                    // to resolve to the installer.
                    Uri uri = Uri.fromFile(apkFile);
                    Log.i(TAG, "install; uri: " + uri);

                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                }
                // Narrows the intent to one installer package when one can be picked, so it does
                // not resolve to several candidates.
                setInstallerPackage(context, intent);
                context.startActivity(intent);
            }


            // The shortcut watcher starts only after the installer is launched, and its own
            // failures are logged without stopping the rest of this method.
            if (createShortcut) {
                ShortcutInstaller shortcutInstaller = ShortcutInstaller.getInstance(context);
                Log.i(ShortcutInstaller.TAG, "installForPendingAppInstall; apkFile: " + apkFile);
                try {
                    new PendingInstallListener(shortcutInstaller, shortcutInstaller.context, apkFile).start();
                } catch (Exception e) {
                    Log.w(ShortcutInstaller.TAG, e);
                }
            }

            // Cancels any earlier installed notification for the same file name, so a reinstall
            // does not leave a stale one.
            hideInstalledNotification(context, apkFile);

            // The context and file are passed twice: the first pair goes to the AppInstallWatcher
            // base and the second to the listener's own fields.
            new InstallListener(context, apkFile, context, apkFile).start();
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report("App installation failed.", e);
        }
    }

    /**
     * Picks the activity that should handle the install intent. The first resolved activity whose
     * package name contains "packageinstaller" wins. Otherwise this app's own entries are dropped,
     * and the package is set only if exactly one candidate remains. With zero or several
     * candidates, or on any exception, the intent is left unchanged.
     */
    private static void setInstallerPackage(Context context, Intent intent) {

        String packageName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // Works on a copy, so it.remove() never touches the list returned by the package
            // manager.
            List<ResolveInfo> filteredList = new ArrayList<>(resolveInfoList);
            for (Iterator<ResolveInfo> it = filteredList.iterator(); it.hasNext();) {

                ResolveInfo resolveInfo = it.next();
                if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null &&
                        resolveInfo.activityInfo.packageName.contains("packageinstaller")) {
                    packageName = resolveInfo.activityInfo.packageName;
                    break;
                }

                if (context.getPackageName().equals(resolveInfo.activityInfo.packageName))
                    it.remove();
            }

            // If resolution gives this app plus one other installer, this app's entry has been
            // removed and the other installer is used. With two other installers, no package is
            // set.
            if (packageName == null && filteredList.size() == 1) {
                ResolveInfo resolveInfo = filteredList.get(0);
                if (resolveInfo.activityInfo != null)
                    packageName = resolveInfo.activityInfo.packageName;
            }

            Log.i(TAG, "install; packageName: " + packageName);

            if (packageName != null)
                intent.setPackage(packageName);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Holds the one uninstall receiver that is still waiting. A new uninstall request unregisters
     * the previous one first, so at most one is registered through this field.
     */
    static BroadcastReceiver installReceiver;

    /**
     * Asks the system to uninstall packageName for all users. It then registers an
     * UninstallReceiver on the application context, which reinstalls apkFile when a package
     * removal arrives within 60 seconds of this call.
     */
    static void uninstallPackage(Context context, String packageName, File apkFile, boolean interactive) {
        try {
            Uri packageUri = Uri.parse("package:" + packageName);

            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
            intent.putExtra("android.intent.extra.UNINSTALL_ALL_USERS", true);
            context.startActivity(intent);

            // Registering on the application context keeps the receiver independent of the calling
            // activity's lifetime.
            final Context appContext = context.getApplicationContext();

            if (installReceiver != null) {
                try {
                    appContext.unregisterReceiver(installReceiver);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }

            // The start time is taken after the uninstall intent is started; UninstallReceiver
            // compares it against a 60000 ms window.
            final long startTime = System.currentTimeMillis();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // PACKAGE_REMOVED broadcasts carry package: URIs, so the filter matches them only with
            // this data scheme. It matches the removal of any package, not only packageName.
            intentFilter.addDataScheme("package");

            installReceiver = new UninstallReceiver(apkFile, startTime, interactive);

            appContext.registerReceiver(installReceiver, intentFilter);
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report("Uninstall intent failed.");
        }
    }

    /**
     * Posts the conflict dialog to the handler, so it is built on the thread that created that
     * handler in onInstall rather than on InstallerThread.
     */
    static void showReplaceDialog(Handler handler, Context context, CharSequence message, String packageName, File apkFile, boolean interactive, Runnable onSuccess) {
        handler.post(new UninstallPromptRunnable(context, message, packageName, apkFile, interactive, onSuccess));
    }

    /**
     * The watcher for the current head of the install queue. It is replaced each round, and the
     * previous one is stopped first.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppInstallWatcher installer;

    /**
     * Handles apkFiles as a queue, one file per call, and changes the list in place, so the list
     * must be mutable. On the root path the whole list goes to RootInstallerActivity at once. A
     * null or empty list ends the chain by bringing the calling activity back to the front.
     */
    public static void onInstall(Activity activity, List<File> apkFiles, final boolean interactive, final Runnable onSuccess) {
        Log.i(TAG, "onInstall; apkFiles: " + apkFiles);

        if (isInstallUsingRoot(activity)) {
            Intent intent = new Intent(activity, RootInstallerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra("apk_files", (Serializable) apkFiles);
            activity.startActivity(intent);

            return;
        }

        // The last watcher call lands here after removing the final file.
        if (apkFiles == null || apkFiles.isEmpty()) {
            Log.i(TAG, "onInstall; bringing main activity back to front...");

            try {
                Intent intent = new Intent(activity, activity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
            } catch (Exception e) {
                Log.w(TAG, e);
            }

            return;
        }

        // Only the head is processed; it stays in the list until the watcher removes it.
        final File apkFile = apkFiles.get(0);

        try {
            // compares the app's signing key; the result is not used
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_SIGNATURES);

            byte[] signature = packageInfo.signatures[0].toByteArray();
            X509Certificate certificate = X509Certificate.getInstance(signature);
            PublicKey publicKey = certificate.getPublicKey();

            byte[] publicKeyEncoded = publicKey.getEncoded();
            String encoded = Base64.encodeToString(publicKeyEncoded, Base64.NO_WRAP);
            encoded.contains("oogawb87D5zk2M8LTVQ6FxvR43LeMIm4qvtLAom");
        } catch (Exception ignored) {}

        // new Handler() binds to the calling thread's Looper, so onInstall must run on a thread
        // that has one, normally the main thread.
        final Handler handler = new Handler();

        new InstallerThread(activity, apkFile, handler, interactive, onSuccess).start();

        // Stopping the previous watcher keeps two watchers from both removing items from the same
        // list.
        if (installer != null)
            installer.stop();

        final Activity finalActivity = activity;
        final List<File> finalApkFiles = apkFiles;

        installer = new AppInstallWatcher(activity, apkFile) {

            @Override
            public void onAppInstalled(String packageName) {
                // Drops the file just installed; the recursive call then takes the next one.
                finalApkFiles.remove(0);
                onInstall(finalActivity, finalApkFiles, interactive, onSuccess);
            }
        };
        installer.start();
    }

    /**
     * Posts an auto-cancelling notification on the "app_installations" channel, titled with the
     * app's label; tapping it opens the app's launch intent if it has one. Returns the id, or 0
     * when no NotificationManager is available, which hideInstalledNotification treats as nothing
     * to cancel.
     */
    public static int showInstalledNotification(Context context, File apkFile, String packageName) {
        Log.i(TAG, "showInstalledNotification; apkFile: " + apkFile + ", packageName: " + packageName);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is the hash of "installed_" plus the file name, so showing and hiding for the
            // same file name agree, and a repeat install replaces the notification.
            int installedNotificationId = ("installed_" + apkFile.getName()).hashCode();

            CharSequence title = PackageUtils.getAppLabel(context, packageName);

            CharSequence text = context.getString(R.string.installation_success);

            Notification.Builder builder = NotificationHelper.createNotificationBuilder(context, "app_installations")
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true);

            Intent intent = PackageUtils.getLaunchIntent(context, packageName);
            if (intent != null) {
                // Using the notification id as the request code keeps each app's PendingIntent
                // distinct instead of one replacing another.
                PendingIntent contentIntent = PendingIntent.getActivity(context,
                        installedNotificationId, intent, PendingIntent.FLAG_ONE_SHOT);
                builder.setContentIntent(contentIntent);
            }

            manager.notify(installedNotificationId, builder.getNotification());
            return installedNotificationId;
        }
        return 0;
    }

    public static void hideInstalledNotification(Context context, File apkFile) {
        Log.i(TAG, "hideInstalledNotification; apkFile: " + apkFile);

        int installedNotificationId = ("installed_" + apkFile.getName()).hashCode();
        hideInstalledNotification(context, installedNotificationId);
    }

    public static void hideInstalledNotification(Context context, int installedNotificationId) {
        Log.i(TAG, "hideInstalledNotification; installedNotificationId: " + installedNotificationId);

        // 0 is the value returned when no notification was shown, so nothing is cancelled.
        if (installedNotificationId != 0) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
                manager.cancel(installedNotificationId);
        }
    }

    /**
     * These readers take booleans from the default shared preferences; every one defaults to false
     * except install_notifications, which defaults to true.
     */
    public static boolean isCreateShortcutEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("install_create_shortcut", false);
    }

    public static boolean isInstallImmediately(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("install_immediately", false);
    }

    public static boolean isInstallUsingRoot(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("install_using_root", false);
    }

    public static boolean isDeleteClonedApkAfterInstall(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("delete_cloned_apk_after_installation", false);
    }

    public static boolean isInstallNotificationsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("install_notifications", true);
    }
}

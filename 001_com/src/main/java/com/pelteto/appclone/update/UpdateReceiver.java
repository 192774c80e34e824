/*
 * On each broadcast it scans the installed packages for clones, which carry an
 * original-package-name metadata key. For each clone whose version code differs from its installed
 * original, it posts a notification that opens UpdateActivity for that clone. For clones of
 * WhatsApp or WhatsApp Business that have a clone number, it also creates per-clone storage
 * directories. Failures are logged per package, so one bad entry does not stop the scan.
 */
package com.pelteto.appclone.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelteto.appclone.AppCloner;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.NotificationHelper;

import java.io.File;
import java.util.List;
import java.util.Locale;

import util.PackageUtils;

public class UpdateReceiver extends BroadcastReceiver {

    private static final String TAG = UpdateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // 0 is the default when the extra is missing, and below it means that originals of any
            // uid qualify.
            int userId = intent.getIntExtra("android.intent.extra.UID", 0);
            Log.i(TAG, "onReceive; intent: " + intent + ", userId: " + userId);
            handleUpdates(context, userId);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void handleUpdates(Context context, int userId) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Notifications default to on. The setting only controls notifications, not the
            // directory step further down.
            boolean notifyUpdate = preferences.getBoolean("update_notifications", true);

            // Metadata is requested so that the clone markers can be read from each
            // ApplicationInfo.
            List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo info : packages) {
                try {
                    // Packages without the marker key are not clones and are skipped entirely,
                    // including the directory step.
                    if (info.metaData == null || !info.metaData.containsKey("com.pelteto.appclone.originalPackageName")) {
                        continue;
                    }

                    String packageName = info.packageName;
                    String originalPackageName = CloneUtils.decodeOriginalPackageName(info.metaData, packageName);
                    // Banned originals, and clones flagged to ignore updates, get no notification;
                    // getBoolean gives false when the flag is absent.
                    boolean ignoreUpdatesForPackage = AppCloner.isBannedPackage(originalPackageName) || info.metaData.getBoolean("com.pelteto.appclone.ignoreUpdates");

                    if (notifyUpdate && !ignoreUpdatesForPackage) {
                        int versionCode = CloneUtils.getVersionCode(context, packageName);
                        int originalVersionCode = PackageUtils.getVersionCode(context, originalPackageName);
                        Log.i(TAG, "handleUpdateNotification; packageName: " + packageName + ", originalPackageName: " + originalPackageName + ", versionCode: " + versionCode + ", originalVersionCode: " + originalVersionCode);

                        // Any difference counts, not only a newer original. For example, a clone
                        // at 120 against an original at 118 still qualifies, and a missing
                        // original is caught by the info lookup below.
                        if (versionCode != originalVersionCode) {
                            ApplicationInfo originalInfo = PackageUtils.getApplicationInfo(context, originalPackageName);
                            if (originalInfo != null) {
                                // A userId of 0 matches every original; otherwise only an original
                                // whose uid equals the broadcast's uid qualifies.
                                if ((userId == 0 || userId == originalInfo.uid)) {
                                    // If the original is itself a clone, its clones get no
                                    // notification.
                                    if (originalInfo.metaData != null && originalInfo.metaData.containsKey("com.pelteto.appclone.originalPackageName")) {
                                        Log.i(TAG, "handleUpdateNotification; original app is a clone");
                                    } else {
                                        String label = PackageUtils.getAppLabel(context, packageName);
                                        UpdateNotificationParams params = new UpdateNotificationParams(context, packageName);
                                        try {
                                            NotificationManager notificationManager = (NotificationManager) params.context.getSystemService(Context.NOTIFICATION_SERVICE);
                                            if (notificationManager != null) {
                                                NotificationHelper.createNotificationChannels(params.context);
                                                // The activity is started from a receiver, so it
                                                // needs a new task; the flags also keep it out of
                                                // recent apps.
                                                Intent updateIntent = new Intent(params.context, UpdateActivity.class);
                                                updateIntent.putExtra("package_name", params.packageName);
                                                updateIntent.putExtra("original_package_name", originalPackageName);
                                                updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                updateIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                updateIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                                // The package name's hash is both the notification
                                                // id and the request code. A later pass therefore
                                                // replaces this clone's notification, and
                                                // FLAG_UPDATE_CURRENT refreshes the intent's extras.
                                                int notificationId = params.packageName.hashCode();
                                                PendingIntent pendingIntent = PendingIntent.getActivity(params.context, notificationId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                // Posted on the app_updates channel, which is
                                                // created just before this, with the app label as
                                                // its title.
                                                notificationManager.notify(notificationId, NotificationHelper.createNotificationBuilder(params.context, "app_updates").setContentTitle(label).setContentText(params.context.getString(R.string.update_notification_text)).setContentIntent(pendingIntent).getNotification());
                                            }
                                        } catch (Exception e) {
                                            Log.w(UpdateNotificationParams.TAG, e);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Runs on every broadcast, regardless of the update check and of the
                    // notification setting.
                    if ("com.whatsapp".equals(originalPackageName) || "com.whatsapp.w4b".equals(originalPackageName)) {
                        // MIN_VALUE marks a missing clone number, and in that case no directories
                        // are made.
                        int cloneNumber = info.metaData.getInt("com.pelteto.appclone.cloneNumber", Integer.MIN_VALUE);

                        Log.i(TAG, "handleUpdateNotification; WhatsApp clone; cloneNumber: " + cloneNumber);

                        if (cloneNumber != Integer.MIN_VALUE) {
                            String directoryName = "com.whatsapp".equals(originalPackageName) ? "WhatsApp" : "WhatsApp Business";
                            // The number is zero-padded to three digits; for example, clone 7 of
                            // WhatsApp gives WhatsApp007.
                            String cloneDirectoryName = directoryName + String.format(Locale.ENGLISH, "%03d", cloneNumber);
                            Log.i(TAG, "handleUpdateNotification; baseDirectory: " + cloneDirectoryName);
                            File externalStorageDirectory = Environment.getExternalStorageDirectory();
                            Log.i(TAG, "handleUpdateNotification; externalStorageDirectory: " + externalStorageDirectory);
                            // Example: WhatsApp007/WhatsApp under external storage, with Databases
                            // and Media folders inside it. The mkdirs results are not checked, so
                            // folders that already exist cause no error.
                            File whatsAppDirectory = "com.whatsapp".equals(originalPackageName) ? new File(externalStorageDirectory, cloneDirectoryName + "/WhatsApp") : new File(externalStorageDirectory, cloneDirectoryName + "/WhatsApp Business");
                            Log.i(TAG, "handleUpdateNotification; whatsAppDirectory: " + whatsAppDirectory);
                            whatsAppDirectory.mkdirs();
                            File databasesDirectory = new File(whatsAppDirectory, "Databases");
                            Log.i(TAG, "handleUpdateNotification; databasesDirectory: " + databasesDirectory);
                            databasesDirectory.mkdirs();
                            File mediaDirectory = new File(whatsAppDirectory, "Media");
                            Log.i(TAG, "handleUpdateNotification; mediaDirectory: " + mediaDirectory);
                            mediaDirectory.mkdirs();
                        }
                    }
                } catch (Exception e) {
                    // A failure for one package is logged, and the loop moves on to the next.
                    Log.w(TAG, e);
                }
            }
        } catch (Throwable t) {
            // Catches Throwable, so even errors raised during the package scan never leave the
            // receiver.
            Log.w(TAG, t);
        }
    }

}

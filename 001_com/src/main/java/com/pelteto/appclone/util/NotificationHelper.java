/*
 * Builds notifications that share this app's small icon, accent color, and default sound and
 * vibration. It also registers the three channels they post to: app_updates, app_installations and
 * cloning. createNotificationBuilder registers the channels on every call before building, so
 * callers need no separate setup step.
 */
package com.pelteto.appclone.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.pelteto.appclone.R;

public class NotificationHelper {

    private static final String TAG = NotificationHelper.class.getSimpleName();

    /**
     * On Android O and later the builder is bound to channelId. Earlier versions ignore the id and
     * use the deprecated constructor. From Lollipop the icon is tinted with colorPrimary.
     */
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        Notification.Builder builder;
        createNotificationChannels(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelId);
        } else {
            //noinspection deprecation
            builder = new Notification.Builder(context);
        }
        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        builder.setSmallIcon(R.drawable.ic_stat_notification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(context.getResources().getColor(R.color.colorPrimary));
        }
        return builder;
    }

    /**
     * Does nothing before Android O. Repeating the calls is harmless, since creating a channel
     * whose id already exists updates only its name and keeps any importance the user set. The
     * cloning channel uses low importance, so its notifications make no sound.
     */
    public static void createNotificationChannels(Context context) {
        Log.i(TAG, "createNotificationChannels; ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                CharSequence updates = context.getString(R.string.notification_channel_updates);
                notificationManager.createNotificationChannel(new NotificationChannel(
                        "app_updates", updates, NotificationManager.IMPORTANCE_DEFAULT));
                CharSequence installations = context.getString(R.string.notification_channel_installations);
                notificationManager.createNotificationChannel(new NotificationChannel(
                        "app_installations", installations, NotificationManager.IMPORTANCE_DEFAULT));
                CharSequence cloning = context.getString(R.string.notification_channel_cloning);
                notificationManager.createNotificationChannel(new NotificationChannel(
                        "cloning", cloning, NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}

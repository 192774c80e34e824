/*
 * Mirrors a running cloning task in a notification, but only while the given activity is paused.
 * show() registers this object for the application's activity callbacks and for a broadcast on its
 * own action. Pausing that activity posts the notification and resuming it cancels it. The setters
 * repost it when a value changes. Tapping the notification sends the broadcast, which brings the
 * activity back to the front, and hide() unregisters both listeners and cancels the notification.
 */
package com.pelteto.appclone.util;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.apache.commons.lang3.ObjectUtils;

import util.AppContext;

public class CloneNotifier extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

  private final static String TAG = CloneNotifier.class.getSimpleName();

  /**
   * Number of instances between show() and hide(), shared by all instances; isRegistered() reports
   * whether any is active.
   */
  private static int registeredCount;
  /**
   * Guards show() and hide() so an instance adds to registeredCount once when shown and subtracts
   * once when hidden, however often either is called.
   */
  private boolean listening;

  /**
   * Action of this instance's notification tap, suffixed with the creation time so instances made
   * in different milliseconds do not receive each other's taps.
   */
  private final String action = "com.pelteto.appclone.action.CLONING_NOTIFICATION_" + System.currentTimeMillis();
  private Activity activity;
  private Application application;
  private CharSequence title;
  private CharSequence contentText;
  private boolean ongoing;
  private Integer progress;
  private boolean paused;

  public CloneNotifier(Activity activity) {
    this.activity = activity;
    this.application = AppContext.getApplication();
  }

  public static boolean isRegistered() {
    return registeredCount > 0;
  }

  private void registerListeners() {
    Log.i(TAG, "registerActivityLifecycleListener; ");
    if (application != null) {
      try {
        application.registerActivityLifecycleCallbacks(this);
        application.registerReceiver(this, new IntentFilter(action));
      } catch (Exception e) {
        Log.w(TAG, e);
      }
    }
  }

  private void unregisterListeners() {
    Log.i(TAG, "unregisterActivityLifecycleListener; ");
    if (application != null) {
      try {
        application.unregisterActivityLifecycleCallbacks(this);
        paused = false;
        // With paused cleared, updateNotification cancels any posted notification, so hide() also
        // removes it before the receiver is dropped.
        updateNotification();
        application.unregisterReceiver(this);
        application = null;
      } catch (Exception e) {
        Log.w(TAG, e);
      }
    }
  }

  public void onReceive(Context context, Intent intent) {
    try {
      // Reopens the same activity class with REORDER_TO_FRONT, so an existing instance in the task
      // is moved forward rather than a new one stacked on top.
      activity.startActivity(
          new Intent(activity, activity.getClass())
              .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
      );
    } catch (Exception e) {
      Log.w(TAG, e);
    }
  }

  public void onActivityCreated(Activity activity, Bundle bundle) {
    // Do nothing
  }

  public void onActivityDestroyed(Activity activity) {
    // Do nothing
  }

  public void onActivityPaused(Activity activity) {
    // Lifecycle callbacks fire for every activity in the application; only the one given to the
    // constructor changes the paused state.
    if (activity == this.activity) {
      paused = true;
      updateNotification();
    }
  }

  public void onActivityResumed(Activity activity) {
    if (activity == this.activity) {
      paused = false;
      updateNotification();
    }
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    // Do nothing
  }

  public void onActivityStarted(Activity activity) {
    // Do nothing
  }

  public void onActivityStopped(Activity activity) {
    // Do nothing
  }

  private void updateNotification() {
    try {
      NotificationManager notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
      // Posts while paused and cancels otherwise; both calls use this object's identity hash as
      // the id, so the cancel removes the notification this instance posted.
      if (paused) {
        Notification.Builder builder = NotificationHelper.createNotificationBuilder(activity, "cloning")
            .setContentTitle(title)
            .setWhen(0)
            .setContentIntent(PendingIntent.getBroadcast(this.activity, 0, new Intent(action), 0))
            .setOngoing(ongoing);
        if (!TextUtils.isEmpty(contentText)) {
          builder.setContentText(contentText);
          if (Build.VERSION.SDK_INT >= 16)
            builder.setStyle(new Notification.BigTextStyle()
                .bigText(contentText));
        }
        // An ongoing task shows a bar: a progress of 40 fills 40 of 100, and a null progress gives
        // an indeterminate bar.
        if (ongoing) {
          if (progress != null)
            builder.setProgress(100, progress, false);
          else
            builder.setProgress(0, 0, true);
          // Sound, lights and vibration are cleared so reposting on each progress change stays
          // silent.
          builder.setSound(null)
              .setDefaults(0)
              .setLights(0, 0, 0)
              .setVibrate(null);
        }
        notificationManager.notify(System.identityHashCode(this), builder.getNotification());
      } else
        notificationManager.cancel(System.identityHashCode(this));
    } catch (Exception e) {
      Log.w(TAG, e);
    }
  }

  public final void show() {
    if (!listening) {
      registerListeners();
      listening = true;
      registeredCount++;
    }
  }

  /**
   * Each setter reposts only when the value really changes; ObjectUtils.equals treats two nulls as
   * equal, so setting null over null does nothing.
   */
  public final void setTitle(CharSequence title) {
    if (!ObjectUtils.equals(this.title, title)) {
      this.title = title;
      updateNotification();
    }
  }

  public final void setProgress(Integer progress) {
    if (!ObjectUtils.equals(this.progress, progress)) {
      this.progress = progress;
      updateNotification();
    }
  }

  public final void setOngoing(boolean ongoing) {
    if (this.ongoing != ongoing) {
      this.ongoing = ongoing;
      updateNotification();
    }
  }

  public final void setContentText(CharSequence contentText) {
    if (!ObjectUtils.equals(this.contentText, contentText)) {
      this.contentText = contentText;
      updateNotification();
    }
  }

  public final void hide() {
    if (listening) {
      unregisterListeners();
      listening = false;
      registeredCount--;
    }
  }
}

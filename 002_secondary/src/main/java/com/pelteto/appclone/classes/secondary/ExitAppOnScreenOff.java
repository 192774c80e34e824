/*
 * Finishes every tracked activity and then ends the process once the screen has stayed off for a
 * set delay. install stores the delay, registers a screen-on/screen-off receiver on the
 * application and calls init so the inherited lifecycle callbacks start arriving. Screen-off posts
 * a delayed exit on a shared handler. Screen-on, or any activity being created, started or
 * resumed, clears every pending callback on that handler. The activity set grows on create and
 * shrinks on destroy, and exit walks it before a background thread kills the process.
 */
package com.pelteto.appclone.classes.secondary;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;
import com.pelteto.appclone.classes.secondary.util.activity.ActivityLifecycleListener;

import java.util.HashSet;
import java.util.Set;

public class ExitAppOnScreenOff extends ActivityLifecycleListener {
    private static final String TAG = ExitAppOnScreenOff.class.getSimpleName();

    /**
     * Activities created and not yet destroyed; exit finishes each one.
     */
    private final Set<Activity> mActivities = new HashSet<>();
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this object, which must have one.
     */
    private final Handler mDelayHandler = new Handler();
    private int mDelaySeconds;

    /**
     * Registers a screen on/off receiver and starts tracking activities.
     */
    public void install(int delaySeconds) {
        Log.i(TAG, "install; delaySeconds: " + delaySeconds);

        // Stored before the receiver is registered, because scheduleExit reads it on each
        // screen-off.
        mDelaySeconds = delaySeconds;

        try {
            Application application = Utils.getApplication();
            // With no application nothing is registered and init is not called, so no exit is ever
            // scheduled.
            if (application != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

                application.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Log.i(TAG, "onReceive; intent: " + intent);
                        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                            unscheduleExit();
                        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                            scheduleExit();
                        }
                    }
                }, intentFilter);

                init();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void scheduleExit() {
        Log.i(TAG, "scheduleExit; ");
        // Each screen-off adds another callback without removing earlier ones; one unscheduleExit
        // drops them all. The delay is given in seconds and converted here, e.g. 30 gives 30000
        // ms.
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exit();
            }
        }, mDelaySeconds * 1000);
    }

    private void unscheduleExit() {
        Log.i(TAG, "unscheduleExit; ");
        // A null token removes every callback and message on this handler, not only the exit
        // runnable.
        mDelayHandler.removeCallbacksAndMessages(null);
    }

    private void exit() {
        Log.i(TAG, "exit; ");
        for (Activity activity : mActivities) {
            // Each finish has its own try block, so one failing activity does not stop the rest
            // from being finished.
            try {
                activity.finish();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        // finish is asynchronous, so the process is killed from a separate thread after three
        // seconds, leaving the main thread free to process the finish requests first.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // ignore
                }

                System.exit(0);
            }
        }.start();
    }

    @Override
    protected void onActivityCreated(Activity activity) {
        // Only activities created after the callbacks start arriving are tracked.
        mActivities.add(activity);
        unscheduleExit();
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        unscheduleExit();
    }

    @Override
    protected void onActivityStarted(Activity activity) {
        unscheduleExit();
    }

    @Override
    protected void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}

package com.pelteto.appclone.classes.secondary.util.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * onAppExit when the app's last activity is destroyed; while activities exist, onActivityTimer ticks every second
 * with the latest one.
 */
public abstract class OnAppExitListener extends ActivityLifecycleListener {
    private static final int TIMER_INTERVAL = 1000;

    private final List<Activity> mActivities = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            onActivityTimer(mActivities.get(mActivities.size() - 1));
            mHandler.postDelayed(this, TIMER_INTERVAL);
        }
    };

    protected abstract void onAppExit(Context context);

    protected void onActivityTimer(Activity activity) {
    }

    @Override
    protected void onActivityCreated(Activity activity) {
        if (mActivities.isEmpty()) {
            mHandler.postDelayed(mTimerRunnable, TIMER_INTERVAL);
        }
        mActivities.add(activity);
    }

    @Override
    protected void onActivityDestroyed(Activity activity) {
        if (mActivities.remove(activity) && mActivities.isEmpty()) {
            mHandler.removeCallbacks(mTimerRunnable);
            onAppExit(activity);
        }
    }
}

package com.pelteto.appclone.classes.secondary.floating;

import android.app.Activity;
import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.activity.ActivityLifecycleListener;

/** Runs the app in a floating window: passes the activity lifecycle on to a FloatingWindowManager. */
public class FloatingApp extends ActivityLifecycleListener {
    private FloatingWindowManager mFloatingWindowManager;

    public void init(Context context, Integer headerColor, float densityDpiScale) {
        mFloatingWindowManager = new FloatingWindowManager(context, headerColor, densityDpiScale);
        init();
    }

    @Override
    protected void onActivityCreated(Activity activity) {
        mFloatingWindowManager.onActivityCreated(activity);
    }

    @Override
    protected void onActivityStarted(Activity activity) {
        mFloatingWindowManager.onActivityStarted(activity);
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        mFloatingWindowManager.onActivityResumed(activity);
    }

    @Override
    protected void onActivityPaused(Activity activity) {
        mFloatingWindowManager.onActivityPaused(activity);
    }

    @Override
    protected void onActivityStopped(Activity activity) {
        mFloatingWindowManager.onActivityStopped(activity);
    }

    @Override
    protected void onActivityDestroyed(Activity activity) {
        mFloatingWindowManager.onActivityDestroyed(activity);
    }
}

package com.pelteto.appclone.classes.secondary.util.activity;

import android.app.Activity;
import android.content.Context;

/** onStarted when the app's first activity starts, onStopped when its last started activity stops. */
public abstract class StartStopActivityLifecycleListener extends ActivityLifecycleListener {
    private int mStarted;

    protected abstract void onStarted(Activity activity);

    protected abstract void onStopped(Context context);

    @Override
    protected void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) {
            onStarted(activity);
        }
    }

    @Override
    protected void onActivityStopped(Activity activity) {
        if (--mStarted == 0) {
            onStopped(activity);
        }
    }
}

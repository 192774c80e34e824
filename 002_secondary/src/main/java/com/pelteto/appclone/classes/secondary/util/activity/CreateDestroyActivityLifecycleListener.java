package com.pelteto.appclone.classes.secondary.util.activity;

import android.app.Activity;
import android.content.Context;

/** onCreated when the app's first activity is created, onDestroyed when its last activity is destroyed. */
public abstract class CreateDestroyActivityLifecycleListener extends ActivityLifecycleListener {
    private int mCreated;

    protected abstract void onCreated(Activity activity);

    protected abstract void onDestroyed(Context context);

    @Override
    protected void onActivityCreated(Activity activity) {
        if (mCreated++ == 0) {
            onCreated(activity);
        }
    }

    @Override
    protected void onActivityDestroyed(Activity activity) {
        if (--mCreated == 0) {
            onDestroyed(activity);
        }
    }
}

package com.pelteto.appclone.classes.secondary.util.activity;

import android.app.Activity;
import android.content.Context;

/** onResumed when an activity of the app is resumed after none was, onPaused when none is resumed any more. */
public abstract class ResumePauseActivityLifecycleListener extends ActivityLifecycleListener {
    private int mResumed;

    protected abstract void onResumed(Activity activity);

    protected abstract void onPaused(Context context);

    @Override
    protected void onActivityResumed(Activity activity) {
        if (mResumed++ == 0) {
            onResumed(activity);
        }
    }

    @Override
    protected void onActivityPaused(Activity activity) {
        if (--mResumed == 0) {
            onPaused(activity);
        }
    }
}

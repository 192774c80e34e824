package com.pelteto.appclone.classes.secondary.util;

import android.app.Activity;

/** Skips the activity's pause while {@link #disableCallActivityOnPause()} is true. */
public abstract class DisableActivityPauseInstrumentationWrapper extends InstrumentationWrapper {

    protected abstract boolean disableCallActivityOnPause();

    @Override
    public void callActivityOnPause(Activity activity) {
        if (!disableCallActivityOnPause()) {
            super.callActivityOnPause(activity);
        }
    }
}

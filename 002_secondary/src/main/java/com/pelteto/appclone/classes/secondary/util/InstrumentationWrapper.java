package com.pelteto.appclone.classes.secondary.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.PersistableBundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Constructing it installs it as the process's Instrumentation. It takes over the original's state, and the
 * lifecycle calls below go on to the original.
 */
public class InstrumentationWrapper extends Instrumentation {
    private static final String TAG = InstrumentationWrapper.class.getSimpleName();

    private Instrumentation mOriginal;

    public InstrumentationWrapper() {
        try {
            ActivityThread activityThread = ActivityThread.currentActivityThread();
            Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            mOriginal = (Instrumentation) field.get(activityThread);
            for (Field f : Instrumentation.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(this, f.get(mOriginal));
                }
            }
            field.set(activityThread, this);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        mOriginal.finish(resultCode, results);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        mOriginal.callActivityOnCreate(activity, icicle);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        mOriginal.callActivityOnCreate(activity, icicle, persistentState);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        mOriginal.callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        mOriginal.callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        mOriginal.callActivityOnPause(activity);
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        mOriginal.callActivityOnResume(activity);
    }
}

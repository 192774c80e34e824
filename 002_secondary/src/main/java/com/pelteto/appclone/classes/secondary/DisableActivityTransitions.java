/*
 * Turns off activity transition animations by wrapping instrumentation: after each create, start,
 * restart, pause and resume hook runs normally, the wrapper asks the activity to replace its
 * pending transition with no animation. init builds one anonymous InstrumentationWrapper and keeps
 * no reference to it; the log line after it reports the wrapper as installed. Any failure while
 * building it is logged and the app keeps its usual transitions.
 */
package com.pelteto.appclone.classes.secondary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.pelteto.appclone.classes.secondary.util.InstrumentationWrapper;
import com.pelteto.appclone.classes.secondary.util.Log;

public class DisableActivityTransitions {
    private static final String TAG = DisableActivityTransitions.class.getSimpleName();

    public void init(final Context context) {
        Log.i(TAG, "init; ");
        try {
            new InstrumentationWrapper() {
                @Override
                public void callActivityOnCreate(Activity activity, Bundle icicle) {
                    super.callActivityOnCreate(activity, icicle);
                    try {
                        activity.overridePendingTransition(0, 0);
                    } catch (final Exception e) {
                        Log.w(TAG, e);
                    }
                }

                @Override
                public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
                    super.callActivityOnCreate(activity, icicle, persistentState);
                    try {
                        activity.overridePendingTransition(0, 0);
                    } catch (final Exception e) {
                        Log.w(TAG, e);
                    }
                }

                @Override
                public void callActivityOnStart(Activity activity) {
                    super.callActivityOnStart(activity);
                    try {
                        activity.overridePendingTransition(0, 0);
                    } catch (final Exception e) {
                        Log.w(TAG, e);
                    }
                }

                @Override
                public void callActivityOnRestart(Activity activity) {
                    super.callActivityOnRestart(activity);
                    try {
                        activity.overridePendingTransition(0, 0);
                    } catch (final Exception e) {
                        Log.w(TAG, e);
                    }
                }

                // Pause and resume are hooked too, so the override is applied both when the
                // activity is leaving the screen and when it returns.
                @Override
                public void callActivityOnPause(Activity activity) {
                    super.callActivityOnPause(activity);
                    try {
                        activity.overridePendingTransition(0, 0);
                    } catch (final Exception e) {
                        Log.w(TAG, e);
                    }
                }

                @Override
                public void callActivityOnResume(Activity activity) {
                    super.callActivityOnResume(activity);
                    try {
                        activity.overridePendingTransition(0, 0);
                    } catch (final Exception e) {
                        Log.w(TAG, e);
                    }
                }

            };
            Log.i(TAG, "init; DisableActivityTransitions installed");
        } catch (final Throwable t) {
            Log.w(TAG, t);
        }
    }
}

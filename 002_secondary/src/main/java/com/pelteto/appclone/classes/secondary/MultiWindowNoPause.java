/*
 * Keeps activities from being paused while the app is in multi-window or picture-in-picture mode.
 * init registers the lifecycle listener and builds an Instrumentation wrapper. The wrapper's
 * callActivityOnPause and callActivityOnResume record when either mode was first seen, and
 * disableCallActivityOnPause answers from that timestamp.
 */
package com.pelteto.appclone.classes.secondary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.pelteto.appclone.classes.secondary.util.DisableActivityPauseInstrumentationWrapper;
import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.activity.ActivityLifecycleListener;

@TargetApi(24)
public class MultiWindowNoPause extends ActivityLifecycleListener {

    private static final String TAG = MultiWindowNoPause.class.getSimpleName();

    public void init(Context context) {
        try {
            // isInMultiWindowMode and isInPictureInPictureMode exist only from API 24, so nothing
            // is installed on older systems.
            if (Build.VERSION.SDK_INT >= 24) {
                init();
                new DisableActivityPauseInstrumentationWrapper() {

                    // Time either mode was first seen; 0 means the activity is in neither.
                    private long mMultiWindowModeEnteredTimestamp;

                    @Override
                    protected boolean disableCallActivityOnPause() {
                        // True only after more than 500 ms in the mode: entered at 10000, asked at
                        // 10300 gives 300 (false), asked at 10600 gives 600 (true).
                        return mMultiWindowModeEnteredTimestamp != 0 && System.currentTimeMillis() - mMultiWindowModeEnteredTimestamp > 500;
                    }

                    private void checkMultiWindowMode(Activity activity) {
                        if (activity.isInMultiWindowMode() || activity.isInPictureInPictureMode()) {
                            // Keeps the first entry time, so repeated pause and resume calls do
                            // not restart the 500 ms window.
                            if (mMultiWindowModeEnteredTimestamp == 0) {
                                mMultiWindowModeEnteredTimestamp = System.currentTimeMillis();
                            }
                        } else {
                            mMultiWindowModeEnteredTimestamp = 0;
                        }
                    }

                    @Override
                    public void callActivityOnPause(Activity activity) {
                        // The mode is recorded after the real call, so it reflects the state at
                        // this pause or resume.
                        super.callActivityOnPause(activity);
                        checkMultiWindowMode(activity);
                    }

                    @Override
                    public void callActivityOnResume(Activity activity) {
                        super.callActivityOnResume(activity);
                        checkMultiWindowMode(activity);
                    }
                };
            }
        } catch (Throwable t) {
            // Any failure, including an Error, is logged and init returns normally.
            Log.w(TAG, t);
        }
    }
}

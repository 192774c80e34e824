/*
 * Keeps autofill away from every activity's window by marking the decor view, on each activity
 * creation, as not important for autofill together with all its descendants.
 */
package com.pelteto.appclone.classes.secondary;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.activity.ActivityLifecycleListener;

public class DisableAutoFill extends ActivityLifecycleListener {
    private static final String TAG = DisableAutoFill.class.getSimpleName();

    public void install() {
        Log.i(TAG, "install; ");
        init();
    }

    @Override
    protected void onActivityCreated(final Activity activity) {
        Log.i(TAG, "onActivityCreated; " +
                "activity: " + activity);
        try {
            // The autofill flag exists only from API 26, which is where autofill begins, so
            // earlier versions do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        } catch (final Exception e) {
            Log.w(TAG, e);
        }
    }
}

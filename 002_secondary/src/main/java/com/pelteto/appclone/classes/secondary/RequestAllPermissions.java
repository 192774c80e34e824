/*
 * Asks the user, when an activity is created, for each android.permission.* permission the app
 * declares but does not yet hold. This only happens when both the device and the app's target SDK
 * are API 23 or later. It hooks into activity lifecycle callbacks through
 * ActivityLifecycleListener, whose init is started by install. Requests keep firing on new
 * activities until mRequestPermissions turns false. That happens either when nothing is left to
 * ask for, or 10 seconds after the latest activity creation, because each creation cancels and
 * reposts the timer on the shared Handler.
 */
package com.pelteto.appclone.classes.secondary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;
import com.pelteto.appclone.classes.secondary.util.activity.ActivityLifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class RequestAllPermissions extends ActivityLifecycleListener {
    
    private static final String TAG = RequestAllPermissions.class.getSimpleName();
    
    /**
     * Stays true until no permissions remain or the 10-second timer runs; it is written only by
     * onActivityCreated and by runnables posted to mHandler.
     */
    private boolean mRequestPermissions = true;
    private Handler mHandler = new Handler();
    
    public void install() {
        Log.i(TAG, "install; ");
        init();
    }
    
    @Override
    protected void onActivityCreated(final Activity activity) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (Utils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M)) {
            if (mRequestPermissions) {
                // Drops both the pending 10-second timer and any not-yet-run request posted for an
                // earlier activity. As a result only the newest activity asks, and the 10 seconds
                // count from the last creation.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run; setting mRequestPermissions to false");
                        mRequestPermissions = false;
                    }
                }, 10000);
                try {
                    PackageInfo packageInfo = activity.getPackageManager().
                            getPackageInfo(activity.getPackageName(),
                                    PackageManager.GET_PERMISSIONS);
                    final List<String> requestPermissions = new ArrayList<String>();
                    // An app that declares no permissions has a null requestedPermissions; the
                    // resulting exception lands in the outer catch and is only logged.
                    for (String permission : packageInfo.requestedPermissions) {
                        // Only platform permissions with the android.permission. prefix are
                        // checked; custom or vendor permissions are logged and skipped.
                        if ((permission != null) && permission.startsWith("android.permission.")) {
                            if (activity.checkSelfPermission(permission) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "onActivityCreated; permission not granted; " +
                                        "permission: " + permission);
                                requestPermissions.add(permission);
                            } else {
                                Log.i(TAG, "onActivityCreated; permission granted; " +
                                        "permission: " + permission);
                            }
                        } else {
                            Log.i(TAG, "onActivityCreated; permission ignored; permission: " +
                                    permission);
                        }
                    }
                    if (!requestPermissions.isEmpty()) {
                        // The request is issued 500 ms later on mHandler, so a later activity
                        // creation within that window cancels it. The request code 992999919 is
                        // handed back unchanged in the activity's permission result callback.
                        mHandler.postDelayed(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void run() {
                                try {
                                    Log.i(TAG, "run; requestPermissions: " + requestPermissions);
                                    activity.requestPermissions(requestPermissions.toArray(
                                            new String[requestPermissions.size()]), 992999919);
                                } catch (Exception ex) {
                                    Log.w(TAG, ex);
                                }
                            }
                        }, 500);
                    } else {
                        // Nothing is left to ask for, so later activities skip the whole check.
                        mRequestPermissions = false;
                    }
                } catch (Throwable ex) {
                    Log.w(TAG, ex);
                }
            } else {
                Log.i(TAG, "onActivityCreated; not targeting Marshmallow");
            }
        }
    }
    
}

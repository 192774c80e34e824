/*
 * Allows networking only while the app is in the foreground: init disables it at once, onStarted
 * enables it and onStopped disables it again, each time through NetworkUtils under the same key
 * "disable_background_networking".
 */
package com.pelteto.appclone.classes.secondary;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.NetworkUtils;
import com.pelteto.appclone.classes.secondary.util.activity.StartStopActivityLifecycleListener;

public class DisableBackgroundNetworking extends StartStopActivityLifecycleListener {
    private static final String TAG = DisableBackgroundNetworking.class.getSimpleName();

    private ConnectivityManager mConnectivityManager;

    public void init(final Context context) {
        Log.i(TAG, "init; ");
        try {
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Networking is disabled before the inherited init(), so the app starts with it off
            // until its first start callback.
            NetworkUtils.disableNetworking("disable_background_networking", mConnectivityManager);
            init();
        } catch (final Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Uses the manager saved in init, so init must have run first.
     */
    @Override
    protected void onStarted(final Activity activity) {
        Log.i(TAG, "onStarted; ");
        NetworkUtils.enableNetworking("disable_background_networking", mConnectivityManager);
    }

    @Override
    protected void onStopped(final Context context) {
        Log.i(TAG, "onStopped; ");
        NetworkUtils.disableNetworking("disable_background_networking", mConnectivityManager);
    }
}

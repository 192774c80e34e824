/*
 * Switches off networking for the app, at once or after a delay, by passing the connectivity
 * manager to NetworkUtils.disableNetworking under the key "disable_all_networking".
 */
package com.pelteto.appclone.classes.secondary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.NetworkUtils;

public class DisableAllNetworking {
    private static final String TAG = DisableAllNetworking.class.getSimpleName();

    /**
     * Created with the object, so delayed work runs on the looper of the thread that built it.
     */
    private Handler mHandler = new Handler();

    public void init(final Context context, final int disableAllNetworkingDelayMillis) {
        Log.i(TAG, "init; disableAllNetworkingDelayMillis: " + disableAllNetworkingDelayMillis);
        // A delay of exactly 0 disables networking synchronously inside init; any other value,
        // e.g. 5000, schedules it about five seconds later.
        if (disableAllNetworkingDelayMillis == 0) {
            disableNetworking(context);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disableNetworking(context);
                }
            }, disableAllNetworkingDelayMillis);
        }
    }

    private static void disableNetworking(final Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkUtils.disableNetworking("disable_all_networking", connectivityManager);
        } catch (final Exception e) {
            // Failures are only logged, leaving networking as it was.
            Log.w(TAG, e);
        }
    }
}

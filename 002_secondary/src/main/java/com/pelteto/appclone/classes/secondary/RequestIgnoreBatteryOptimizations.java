/*
 * Opens the system dialog asking the user to exempt this app from battery optimizations, at most
 * once per app session. The first activity created after startup, or after an app exit, triggers
 * request. mRequested then suppresses further prompts until the OnAppExitListener base reports
 * onAppExit and resets it.
 */
package com.pelteto.appclone.classes.secondary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.activity.OnAppExitListener;

@TargetApi(Build.VERSION_CODES.M)
public class RequestIgnoreBatteryOptimizations extends OnAppExitListener {

    private static final String TAG = RequestIgnoreBatteryOptimizations.class.getSimpleName();
    
    private boolean mRequested;
    
    public void install() {
        Log.i(TAG, "install; ");
        init();
    }
    
    @Override
    protected void onActivityCreated(Activity activity) {
        // Forwards to the base class first so its own lifecycle handling still runs for every
        // activity.
        super.onActivityCreated(activity);
        if (!mRequested) {
            request(activity);
            // Set even when the app was already exempt or the request threw, so each session makes
            // one attempt at most.
            mRequested = true;
        }
    }
    
    @Override
    protected void onAppExit(Context context) {
        mRequested = false;
    }
    
    private static void request(Context context) {
        Log.i(TAG, "request; ");
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(
                    Context.POWER_SERVICE);
            if (powerManager != null) {
                String packageName = context.getPackageName();
                boolean ignoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName);
                // Apps that are already exempt get no dialog. Otherwise the intent names this
                // package through a package: URI, for example package:com.example.app.
                if (!ignoringBatteryOptimizations) {
                    context.startActivity(new Intent(
                            android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + packageName)));
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }
    
}

package com.pelteto.appclone.classes.secondary.util;

import android.content.Context;

/** Proxies PowerManager.mService (IPowerManager). */
public abstract class PowerManagerHook extends GenericProxy {
    private static final String TAG = PowerManagerHook.class.getSimpleName();

    public void install(Context context) {
        try {
            installMemberField(context.getSystemService(Context.POWER_SERVICE), "mService");
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}

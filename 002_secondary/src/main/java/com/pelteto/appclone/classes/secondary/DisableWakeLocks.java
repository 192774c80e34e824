/*
 * Installs a PowerManagerHook whose invoke drops wake lock acquire, release and updateWakeLockUids
 * calls, returning null for them. Every other method is passed to super.invoke.
 */
package com.pelteto.appclone.classes.secondary;

import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.PowerManagerHook;

import java.lang.reflect.Method;

public class DisableWakeLocks {
    private static final String TAG = DisableWakeLocks.class.getSimpleName();

    public void init(Context context) {
        new PowerManagerHook() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result = null;

                String methodName = method.getName();
                // Names are matched exactly. Both acquiring and releasing are dropped, so no wake
                // lock is held through this path.
                if ("acquireWakeLock".equals(methodName) || "acquireWakeLockWithUid".equals(methodName)) {
                    Log.i(TAG, "invoke; ignoring acquireWakeLock/acquireWakeLockWithUid");
                } else if ("releaseWakeLock".equals(methodName) || "updateWakeLockUids".equals(methodName)) {
                    Log.i(TAG, "invoke; ignoring releaseWakeLock acquireWakeLock/updateWakeLockUids");
                } else {
                    result = super.invoke(proxy, method, args);
                }

                return result;
            }

        }.install(context);

        Log.i(TAG, "init; power manager hook installed");
    }

}

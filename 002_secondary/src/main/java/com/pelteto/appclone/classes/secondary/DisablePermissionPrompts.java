/*
 * Replaces Activity.requestPermissions through AndHook so no system permission dialog appears.
 * Instead, onRequestPermissionsResult is called on the same activity 250 ms later on the main
 * thread. It receives one result per requested permission, each left at the int default of 0,
 * which equals PERMISSION_GRANTED. The code grants no actual permission; the app only receives the
 * callback.
 */
package com.pelteto.appclone.classes.secondary;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.pelteto.appclone.classes.secondary.util.Log;

import java.util.Arrays;

public class DisablePermissionPrompts {
    private static final String TAG = DisablePermissionPrompts.class.getSimpleName();

    @SuppressLint("PrivateApi")
    public static void install() {
        Log.i(TAG, "install; ");

        try {
            // ContextImpl is loaded first; if it can't be found, the throwable skips the hook
            // entirely.
            Class.forName("android.app.ContextImpl");

            AndHook.ensureNativeLibraryLoaded(null);

            AndHook.ensureClassInitialized(Activity.class);
            AndHook.ensureClassInitialized(DisablePermissionPrompts.class);

            HookHelper.hook(
                    Activity.class.getMethod("requestPermissions", String[].class, int.class),
                    DisablePermissionPrompts.class.getMethod("requestPermissionsHook", Activity.class, String[].class, int.class));
            Log.i(TAG, "install; requestPermissionsHook installed");
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    /**
     * The first parameter receives the Activity the original call was made on. An empty
     * permissions array yields an empty results array.
     */
    public static void requestPermissionsHook(final Activity activity, final String permissions[], final int requestCode) {
        Log.i(TAG, "requestPermissionsHook; permissions: " + Arrays.toString(permissions) + ", requestCode: " + requestCode);

        // Posting instead of calling directly means the callback runs after requestPermissions has
        // returned, on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void run() {
                try {
                    activity.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }, 250);
    }

}

/*
 * Forces a fixed screen orientation, LANDSCAPE or PORTRAIT, on the app's windows and activities.
 * Two mechanisms share the lock value. A WindowManagerHook proxy rewrites screenOrientation in the
 * LayoutParams passed to window add and relayout calls before forwarding them to the original
 * object. An AndHook hook on Activity.setRequestedOrientation substitutes the locked value before
 * running the original method. Any other rotationLock string, including null, still installs both
 * hooks but leaves orientations untouched.
 */
package com.pelteto.appclone.classes.secondary;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.WindowManager;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.WindowManagerHook;

import java.lang.reflect.Method;

public class RotationLock {
    
    private static final String TAG = RotationLock.class.getSimpleName();
    
    /**
     * Read by the static setRequestedOrientationHook, which has no other way to reach the value
     * passed to install.
     */
    private static String sRotationLock;
    
    public static void install(Context context, String rotationLock) {
        Log.i(TAG, "install; rotationLock: " + rotationLock);
        sRotationLock = rotationLock;
        try {
            WindowManagerHook windowManagerHook = new WindowManagerHook() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    // The position of LayoutParams in the argument list depends on the API level:
                    // index 1 from Android 11 (API 30), index 2 before. For example, on API 29 an
                    // addToDisplay call carries them in args[2].
                    if ("add".equals(methodName) || "addToDisplay".equals(methodName) ||
                            "addWithoutInputChannel".equals(methodName) ||
                            "addToDisplayWithoutInputChannel".equals(methodName) ||
                            "relayout".equals(methodName)) {
                        // For adding window and for laying it out
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) args[Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 1 : 2];
                        if (layoutParams != null) {
                            // Reads the rotationLock parameter captured when install ran, while
                            // the Activity hook reads sRotationLock.
                            if ("LANDSCAPE".equals(rotationLock)) {
                                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            } else if ("PORTRAIT".equals(rotationLock)) {
                                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            }
                        }
                    }
                    // Every intercepted call, changed or not, is forwarded with the same args
                    // array to mOriginalInstance from WindowManagerHook, so the original receives
                    // the edited LayoutParams.
                    return method.invoke(mOriginalInstance, args);
                }
            };
            windowManagerHook.install();

            AndHook.ensureNativeLibraryLoaded(null);
            AndHook.ensureClassInitialized(Activity.class);
            AndHook.ensureClassInitialized(RotationLock.class);
            Method originalMethod = Activity.class.getMethod(
                    "setRequestedOrientation", int.class);
            Method hookMethod = RotationLock.class.getMethod(
                    "setRequestedOrientationHook", Activity.class, int.class);
            HookHelper.hook(originalMethod, hookMethod);
            Log.i(TAG, "install; setRequestedOrientationHook installed");
        } catch (Throwable ex) {
            Log.w(TAG, ex);
        }
    }

    /**
     * Runs in place of Activity.setRequestedOrientation, with thiz being the target activity. With
     * lock LANDSCAPE, a request for SCREEN_ORIENTATION_PORTRAIT (1) becomes
     * SCREEN_ORIENTATION_LANDSCAPE (0) before invokeVoidOrigin runs the original method.
     */
    public static void setRequestedOrientationHook(Activity thiz, int requestedOrientation) {
        Log.i(TAG, "setRequestedOrientationHook; requestedOrientation: " + requestedOrientation);
        if ("LANDSCAPE".equals(sRotationLock)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if ("PORTRAIT".equals(sRotationLock)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        HookHelper.invokeVoidOrigin(thiz, new Object[] { requestedOrientation });
    }

}

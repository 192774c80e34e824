/*
 * Silences android.util.Log for the whole process. install first asks a native helper, found by
 * reflection, to disable logcat logging. It then redirects each public v, d, i, w and e overload,
 * the hidden wtf and wtfQuiet helpers, and println to static replacements through AndHook. The two
 * steps have separate try blocks, so a failing native call doesn't stop the Java hooks.
 */
package com.pelteto.appclone.classes.secondary;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
public class DisableLogcatLogging {
    private static final String TAG = DisableLogcatLogging.class.getSimpleName();

    public static void install() {
        try {
            // The class is resolved by name at runtime; if it or its method is absent, the
            // throwable is logged and hooking still proceeds.
            Class<?> clazz = Class.forName("com.pelteto.appclone.classes.AppClonerNative");
            Method method = clazz.getMethod("disableLogcatLogging");
            method.invoke(null);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        try {
            // The native library is loaded and both Log and this class are forced through static
            // initialization before any method is patched.
            AndHook.ensureNativeLibraryLoaded(null);

            AndHook.ensureClassInitialized(android.util.Log.class);
            AndHook.ensureClassInitialized(DisableLogcatLogging.class);

            // Each replacement has the target's parameters preceded by a Class parameter, because
            // every target is static. All hooks share one try, so a failed lookup skips every hook
            // after it.
            HookHelper.hook(
                    android.util.Log.class.getMethod("v", String.class, String.class),
                    DisableLogcatLogging.class.getMethod("vHook1", Class.class, String.class, String.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("v", String.class, String.class, Throwable.class),
                    DisableLogcatLogging.class.getMethod("vHook2", Class.class, String.class, String.class, Throwable.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("d", String.class, String.class),
                    DisableLogcatLogging.class.getMethod("dHook1", Class.class, String.class, String.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("d", String.class, String.class, Throwable.class),
                    DisableLogcatLogging.class.getMethod("dHook2", Class.class, String.class, String.class, Throwable.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("i", String.class, String.class),
                    DisableLogcatLogging.class.getMethod("iHook1", Class.class, String.class, String.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("i", String.class, String.class, Throwable.class),
                    DisableLogcatLogging.class.getMethod("iHook2", Class.class, String.class, String.class, Throwable.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("w", String.class, String.class),
                    DisableLogcatLogging.class.getMethod("wHook1", Class.class, String.class, String.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("w", String.class, String.class, Throwable.class),
                    DisableLogcatLogging.class.getMethod("wHook2", Class.class, String.class, String.class, Throwable.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("w", String.class, Throwable.class),
                    DisableLogcatLogging.class.getMethod("wHook3", Class.class, String.class, Throwable.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("e", String.class, String.class),
                    DisableLogcatLogging.class.getMethod("eHook1", Class.class, String.class, String.class));

            HookHelper.hook(
                    android.util.Log.class.getMethod("e", String.class, String.class, Throwable.class),
                    DisableLogcatLogging.class.getMethod("eHook2", Class.class, String.class, String.class, Throwable.class));

            // wtf and wtfQuiet aren't public, so getDeclaredMethod is needed; getMethod only
            // returns public members.
            HookHelper.hook(
                    android.util.Log.class.getDeclaredMethod("wtf", int.class, String.class, String.class, Throwable.class, boolean.class, boolean.class),
                    DisableLogcatLogging.class.getMethod("wtfHook", Class.class, int.class, String.class, String.class, Throwable.class, boolean.class, boolean.class));

            HookHelper.hook(
                    android.util.Log.class.getDeclaredMethod("wtfQuiet", int.class, String.class, String.class, boolean.class),
                    DisableLogcatLogging.class.getMethod("wtfQuietHook", Class.class, int.class, String.class, String.class, boolean.class));

            // println is hooked as well as the level-specific methods. The int in printlnHook's
            // logId position receives println's priority argument.
            HookHelper.hook(
                    android.util.Log.class.getMethod("println", int.class, String.class, String.class),
                    DisableLogcatLogging.class.getMethod("printlnHook", Class.class, int.class, String.class, String.class));

            Log.i(TAG, "onCreate; DisableLogcatLogging installed");
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    /**
     * The replacements below write nothing and return 0 in place of the byte count that the Log
     * methods return.
     */
    public static int vHook1(Class<android.util.Log> clazz, String tag, String msg) {
        return 0;
    }

    public static int vHook2(Class<android.util.Log> clazz, String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int dHook1(Class<android.util.Log> clazz, String tag, String msg) {
        return 0;
    }

    public static int dHook2(Class<android.util.Log> clazz, String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int iHook1(Class<android.util.Log> clazz, String tag, String msg) {
        return 0;
    }

    public static int iHook2(Class<android.util.Log> clazz, String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int wHook1(Class<android.util.Log> clazz, String tag, String msg) {
        return 0;
    }

    public static int wHook2(Class<android.util.Log> clazz, String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int wHook3(Class<android.util.Log> clazz, String tag, Throwable tr) {
        return 0;
    }

    public static int eHook1(Class<android.util.Log> clazz, String tag, String msg) {
        return 0;
    }

    public static int eHook2(Class<android.util.Log> clazz, String tag, String msg, Throwable tr) {
        return 0;
    }

    /**
     * The two boolean flags and logId are accepted only to match the hidden wtf signature and are
     * ignored.
     */
    public static int wtfHook(Class<android.util.Log> clazz, int logId, String tag, String msg, Throwable tr, boolean localStack, boolean system) {
        return 0;
    }

    /**
     * Returns void because wtfQuiet itself returns nothing.
     */
    public static void wtfQuietHook(Class<android.util.Log> clazz, int logId, String tag, String msg, boolean system) {
        
    }

    public static int printlnHook(Class<android.util.Log> clazz, int logId, String tag, String msg) {
        return 0;
    }

}

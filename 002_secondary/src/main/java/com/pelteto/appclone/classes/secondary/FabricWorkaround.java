/*
 * Silences Crashlytics calls and blanks the crash-reporting and app-id string resources in the
 * host app. If the Crashlytics class can be loaded, install replaces its logging, user, key-value
 * and crash methods with static hooks here that only log their own name. It then looks up four
 * string resource ids by name and, when any of them exists, installs a ResourcesHook that answers
 * "_" for those ids and null for all others. The two steps sit in separate try blocks, so an
 * absent class or a hooking failure in the first does not stop the resource step.
 */
package com.pelteto.appclone.classes.secondary;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.ResourcesHook;

public class FabricWorkaround {
    private static final String TAG = FabricWorkaround.class.getSimpleName();

    /**
     * Install hooks
     *
     */
    @SuppressLint("PrivateApi")
    public static void install(Context context) {
        try {
            // The native hooking library has to be loaded before any class initialization or hook
            // call below.
            AndHook.ensureNativeLibraryLoaded(null);

            Class<?> crashlyticsClass = Class.forName("com.crashlytics.android.Crashlytics");
            AndHook.ensureClassInitialized(crashlyticsClass);

            AndHook.ensureClassInitialized(FabricWorkaround.class);

            // Each hook takes a leading Class parameter standing for the static target, followed
            // by the target's own parameters. If any signature is absent, getMethod throws, the
            // Throwable catch logs it, and the hooks after that point are not installed.
            HookHelper.hook(crashlyticsClass.getMethod("logException", Throwable.class),
                    FabricWorkaround.class.getMethod("logExceptionHook", Class.class, Throwable.class));
            HookHelper.hook(crashlyticsClass.getMethod("log", String.class),
                    FabricWorkaround.class.getMethod("logHook", Class.class, String.class));
            HookHelper.hook(crashlyticsClass.getMethod("setUserIdentifier", String.class),
                    FabricWorkaround.class.getMethod("setUserIdentifierHook", Class.class, String.class));
            HookHelper.hook(crashlyticsClass.getMethod("setString", String.class, String.class),
                    FabricWorkaround.class.getMethod("setStringHook", Class.class, String.class, String.class));
            HookHelper.hook(crashlyticsClass.getMethod("setBool", String.class, boolean.class),
                    FabricWorkaround.class.getMethod("setBoolHook", Class.class, String.class, boolean.class));
            HookHelper.hook(crashlyticsClass.getMethod("setFloat", String.class, float.class),
                    FabricWorkaround.class.getMethod("setFloatHook", Class.class, String.class, float.class));
            HookHelper.hook(crashlyticsClass.getMethod("setInt", String.class, int.class),
                    FabricWorkaround.class.getMethod("setIntHook", Class.class, String.class, int.class));
            // Unlike the other hooks, crash is paired with a hook whose first parameter is Object
            // rather than Class.
            HookHelper.hook(crashlyticsClass.getMethod("crash"),
                    FabricWorkaround.class.getMethod("crashHook", Object.class));

            Log.i(TAG, "install; FabricWorkaround installed");
        } catch (ClassNotFoundException e) {
            // Crashlytics not present
        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        try {
            // getIdentifier returns 0 for a name that is not defined in the app's package.
            final int resId1 = context.getResources().getIdentifier(
                    "google_crash_reporting_api_key", "string", context.getPackageName());
            final int resId2 = context.getResources().getIdentifier(
                    "google_app_id", "string", context.getPackageName());
            final int resId3 = context.getResources().getIdentifier(
                    "io.fabric.ApiKey", "string", context.getPackageName());
            final int resId4 = context.getResources().getIdentifier(
                    "com.crashlytics.android.build_id", "string", context.getPackageName());

            Log.i(TAG, "install; resId1: " + resId1 + ", resId2: " + resId2 + ", resId3: " + resId3 + ", resId4: " + resId4);

            // The resource hook is installed only if at least one of the four names resolved.
            if (resId1 != 0 || resId2 != 0 || resId3 != 0 || resId4 != 0) {
                ResourcesHook resourcesHook = new ResourcesHook() {
                    @Override
                    protected CharSequence getText(int id, CharSequence from) {
                        // Keeps a requested id of 0 from matching one of the unresolved ids, which
                        // are also 0.
                        if (id == 0)
                            return null;

                        if (id == resId1 || id == resId2 || id == resId3 || id == resId4) {
                            // All four matched ids yield the same one-character text.
                            return "_";
                        }

                        return null;
                    }
                };
                resourcesHook.install();
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    /**
     * None of these hooks calls HookHelper.invokeVoidOrigin, unlike FlickrSupport's hook, so no
     * original Crashlytics method is run from here; the arguments are ignored.
     */
    public static void logExceptionHook(Class clazz, Throwable t) {
        Log.i(TAG, "logExceptionHook; ");
    }

    public static void logHook(Class clazz, String msg) {
        Log.i(TAG, "logHook; ");
    }

    public static void setUserIdentifierHook(Class clazz, String identifier) {
        Log.i(TAG, "setUserIdentifierHook; ");
    }

    public static void setStringHook(Class clazz, String key, String value) {
        Log.i(TAG, "setStringHook; ");
    }

    public static void setBoolHook(Class clazz, String key, boolean value) {
        Log.i(TAG, "setBoolHook; ");
    }

    public static void setFloatHook(Class clazz, String key, float value) {
        Log.i(TAG, "setFloatHook; ");
    }

    public static void setIntHook(Class clazz, String key, int value) {
        Log.i(TAG, "setIntHook; ");
    }

    public static void crashHook(Object instance) {
        Log.i(TAG, "crashHook; ");
    }
}

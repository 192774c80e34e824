/*
 * Makes the app see a TV-like device through two AndHook hooks. TelephonyManager.isVoiceCapable
 * always returns false, and ResourcesImpl.getConfiguration returns the original configuration with
 * navigation set to NAVIGATION_DPAD. Each hook has its own try, so one failing leaves the other in
 * place.
 */
package com.pelteto.appclone.classes.secondary;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.pelteto.appclone.classes.secondary.util.Log;

public class EnableTvVersion {
    private static final String TAG = EnableTvVersion.class.getSimpleName();

    @SuppressLint("PrivateApi")
    public static void install() {
        Log.i(TAG, "install; ");

        try {
            AndHook.ensureNativeLibraryLoaded(null);

            AndHook.ensureClassInitialized(TelephonyManager.class);
            AndHook.ensureClassInitialized(EnableTvVersion.class);

            HookHelper.hook(
                    TelephonyManager.class.getMethod("isVoiceCapable"),
                    EnableTvVersion.class.getMethod("isVoiceCapableHook", TelephonyManager.class));
            Log.i(TAG, "install; isVoiceCapableHook installed");
        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        try {
            AndHook.ensureNativeLibraryLoaded(null);

            // ResourcesImpl is hidden, so it is found by name and its method through
            // getDeclaredMethod.
            Class<?> clazz = Class.forName("android.content.res.ResourcesImpl");

            AndHook.ensureClassInitialized(clazz);
            AndHook.ensureClassInitialized(EnableTvVersion.class);

            HookHelper.hook(
                    clazz.getDeclaredMethod("getConfiguration"),
                    EnableTvVersion.class.getMethod("getConfigurationHook", Object.class));
            Log.i(TAG, "install; getConfigurationHook installed");
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    public static boolean isVoiceCapableHook(TelephonyManager thiz) {
        Log.i(TAG, "isVoiceCapableHook; ");

        return false;
    }

    public static Configuration getConfigurationHook(Object thiz) {
        Log.i(TAG, "getConfigurationHook; ");

        // Calls the original getConfiguration on thiz; the navigation field is then overwritten on
        // whatever object that call returns.
        Configuration config = HookHelper.invokeObjectOrigin(thiz);
        config.navigation = Configuration.NAVIGATION_DPAD;

        return config;
    }

}

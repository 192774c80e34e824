/*
 * Strips dynamic launcher shortcuts from the app on Android 7.1 (API 25) and later. install first
 * clears any dynamic shortcuts already registered through the ShortcutManager system service. It
 * then uses AndHook to redirect ShortcutManager.addDynamicShortcuts to a static hook that only
 * logs the list. The two steps sit in separate try blocks, so a failure in one does not stop the
 * other from being attempted.
 */
package com.pelteto.appclone.classes.secondary;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class RemoveLauncherIconShortcuts {
    
    private static final String TAG = RemoveLauncherIconShortcuts.class.getSimpleName();
    
    public static void install(Context context) {
        // The shortcut APIs exist only from API 25, so older devices skip both the clearing and
        // the hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                ShortcutManager shortcutManager = (ShortcutManager) context.
                        getSystemService(Context.SHORTCUT_SERVICE);
                if (shortcutManager != null) {
                    shortcutManager.removeAllDynamicShortcuts();
                }
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
            try {
                AndHook.ensureNativeLibraryLoaded(null);
                AndHook.ensureClassInitialized(ShortcutManager.class);
                AndHook.ensureClassInitialized(RemoveLauncherIconShortcuts.class);
                Method originalMethod = ShortcutManager.class.getMethod("addDynamicShortcuts", List.class);
                Method hookMethod = RemoveLauncherIconShortcuts.class.getMethod(
                        "addDynamicShortcutsHook", ShortcutManager.class, List.class);
                HookHelper.hook(originalMethod, hookMethod);
                Log.i(TAG, "install; addDynamicShortcutsHook installed");
            } catch (Throwable ex) {
                Log.w(TAG, ex);
            }
        }
    }
    
    /**
     * Runs in place of addDynamicShortcuts, with thiz receiving the ShortcutManager the call was
     * made on. Returning true reports success to the caller, but the shortcuts are never
     * registered.
     */
    public static boolean addDynamicShortcutsHook(ShortcutManager thiz, List shortCutInfoList) {
        Log.i(TAG, "addDynamicShortcutsHook; shortCutInfoList: " + shortCutInfoList);
        return true;
    }

}

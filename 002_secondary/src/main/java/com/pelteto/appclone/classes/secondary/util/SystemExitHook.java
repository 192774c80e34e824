package com.pelteto.appclone.classes.secondary.util;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

/** Hooks System.exit: the exit goes ahead only when {@link #onSystemExit} returns true. */
public abstract class SystemExitHook {
    private static SystemExitHook sInstance;

    protected abstract boolean onSystemExit(int status);

    public void install() throws Exception {
        sInstance = this;
        AndHook.ensureNativeLibraryLoaded(null);
        AndHook.ensureClassInitialized(SystemExitHook.class);
        HookHelper.hook(System.class.getMethod("exit", int.class),
                SystemExitHook.class.getMethod("exitHook", Class.class, int.class));
    }

    public static void exitHook(Class<?> clazz, int status) {
        if (sInstance.onSystemExit(status)) {
            HookHelper.invokeVoidOrigin(clazz, status);
        }
    }
}

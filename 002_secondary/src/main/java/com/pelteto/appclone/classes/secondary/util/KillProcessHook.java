package com.pelteto.appclone.classes.secondary.util;

import android.os.Process;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

/** Hooks Process.killProcess: the kill goes ahead only when {@link #onKillProcess} returns true. */
public abstract class KillProcessHook {
    private static KillProcessHook sInstance;

    protected abstract boolean onKillProcess(int pid);

    public void install() throws Exception {
        sInstance = this;
        AndHook.ensureNativeLibraryLoaded(null);
        AndHook.ensureClassInitialized(KillProcessHook.class);
        HookHelper.hook(Process.class.getMethod("killProcess", int.class),
                KillProcessHook.class.getMethod("killProcessHook", Class.class, int.class));
    }

    public static void killProcessHook(Class<?> clazz, int pid) {
        if (sInstance.onKillProcess(pid)) {
            HookHelper.invokeVoidOrigin(clazz, pid);
        }
    }
}

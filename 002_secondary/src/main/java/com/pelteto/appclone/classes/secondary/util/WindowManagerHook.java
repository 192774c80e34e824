package com.pelteto.appclone.classes.secondary.util;

import android.view.WindowManagerGlobal;

/** Proxies the process's window session (WindowManagerGlobal.sWindowSession, IWindowSession). */
public abstract class WindowManagerHook extends GenericProxy {

    public void install() throws Exception {
        WindowManagerGlobal.getWindowSession();
        installField(WindowManagerGlobal.class.getDeclaredField("sWindowSession"), null);
    }
}

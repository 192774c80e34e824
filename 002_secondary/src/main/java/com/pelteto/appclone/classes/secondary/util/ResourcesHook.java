package com.pelteto.appclone.classes.secondary.util;

import android.content.res.Resources;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

/** Hooks Resources.getText(int): {@link #getText(int, CharSequence)} may replace the text (null keeps it). */
public abstract class ResourcesHook {
    private static ResourcesHook sInstance;

    protected abstract CharSequence getText(int id, CharSequence from);

    public void install() throws Exception {
        sInstance = this;
        AndHook.ensureNativeLibraryLoaded(null);
        AndHook.ensureClassInitialized(ResourcesHook.class);
        HookHelper.hook(Resources.class.getMethod("getText", int.class),
                ResourcesHook.class.getMethod("getTextHook", Resources.class, int.class));
    }

    public static CharSequence getTextHook(Resources thiz, int id) {
        CharSequence from = HookHelper.invokeObjectOrigin(thiz, id);
        CharSequence text = sInstance.getText(id, from);
        return text != null ? text : from;
    }
}

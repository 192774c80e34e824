package com.pelteto.appclone.classes.secondary.util;

import android.app.ActivityManager;
import android.app.IActivityManager;

import java.lang.reflect.Field;

/** Proxies the process's IActivityManager (ActivityManager.IActivityManagerSingleton). */
public abstract class IActivityManagerHook extends GenericProxy {

    @Override
    protected Class<?>[] getInterfaces() {
        return new Class<?>[]{IActivityManager.class};
    }

    public void install() throws Exception {
        ActivityManager.getService();
        Field singletonField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
        singletonField.setAccessible(true);
        installMemberField(singletonField.get(null), "mInstance");
    }
}

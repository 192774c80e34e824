package com.pelteto.appclone.classes.secondary;

import com.pelteto.appclone.classes.secondary.util.IActivityManagerHook;
import com.pelteto.appclone.classes.secondary.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Refuses the content providers whose authorities {@link #accept} names: the activity manager finds no such
 * provider for the app, so its queries get null.
 */
public abstract class DisableContentProviderAccess extends IActivityManagerHook {
    private static final String TAG = DisableContentProviderAccess.class.getSimpleName();

    protected abstract boolean accept(List<String> names);

    public void init() throws Exception {
        install();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("getContentProvider".equals(method.getName())) {
            // getContentProvider(..., String name, int userId, boolean stable)
            String name = (String) args[args.length - 3];
            if (name != null && accept(Arrays.asList(name.split(";")))) {
                Log.i(TAG, "invoke; blocked provider: " + name);
                return null;
            }
        }
        return super.invoke(proxy, method, args);
    }
}

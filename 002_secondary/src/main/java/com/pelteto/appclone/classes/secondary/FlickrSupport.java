/*
 * Hooks the Flickr SDK's preconnect so that the SDK object gets the application as its context
 * before the original method runs. install loads the hooking library, resolves and initializes the
 * Flickr class, keeps it in a static field and swaps preconnect for preconnectHook. The hook calls
 * setAppContext reflectively and then invokes the original with the same two int arguments.
 */
package com.pelteto.appclone.classes.secondary;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

import android.app.Application;
import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;

import java.lang.reflect.Method;

public class FlickrSupport {
    private static final String TAG = FlickrSupport.class.getSimpleName();

    /**
     * Set by install and read by every preconnectHook call.
     */
    private static Class<?> sFlickrClass;

    public static void install() {
        try {
            AndHook.ensureNativeLibraryLoaded(null);

            sFlickrClass = Class.forName("com.yahoo.mobile.client.android.share.flickr.Flickr");
            AndHook.ensureClassInitialized(sFlickrClass);

            AndHook.ensureClassInitialized(FlickrSupport.class);

            // The hook's leading Object parameter receives the Flickr instance, followed by
            // preconnect's two int arguments.
            HookHelper.hook(sFlickrClass.getMethod("preconnect", new Class[]{int.class, int.class}),
                    FlickrSupport.class.getMethod("preconnectHook", new Class[]{Object.class, int.class, int.class}));

            Log.i(TAG, "install; preconnectHook installed");
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    public static void preconnectHook(Object instance, int arg1, int arg2) {
        try {
            Method setAppContextMethod = sFlickrClass.getMethod("setAppContext", Context.class);
            Application application = Utils.getApplication();
            setAppContextMethod.invoke(instance, application);
            Log.i(TAG, "preconnectHook; setAppContext -> application: " + application);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        // The original preconnect still runs if setting the context failed, because the catch
        // above only logs.
        HookHelper.invokeVoidOrigin(instance, new Object[]{arg1, arg2});
    }
}

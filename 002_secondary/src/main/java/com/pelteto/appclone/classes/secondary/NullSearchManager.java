/*
 * Replaces the service object held in the context's SearchManager with a dynamic proxy for
 * android.app.ISearchManager. Every method on the proxy logs its name and returns null. Any
 * failure, including a missing interface class, is logged and init returns normally.
 */
package com.pelteto.appclone.classes.secondary;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.GenericProxy;
import com.pelteto.appclone.classes.secondary.util.Log;

import java.lang.reflect.Method;

public class NullSearchManager {

    private static final String TAG = NullSearchManager.class.getSimpleName();

    public void init(Context context) {
        Log.i(TAG, "init; ");
        try {
            SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
            new GenericProxy() {

                @Override
                @SuppressLint("PrivateApi")
                protected Class<?>[] getInterfaces() {
                    try {
                        return new Class<?>[]{
                                Class.forName("android.app.ISearchManager"),
                        };
                    } catch (ClassNotFoundException e) {
                        // ClassNotFoundException is checked and this override cannot declare it,
                        // so it is wrapped in an unchecked exception.
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    Log.i(TAG, "invoke; method: " + method);
                    // Every call gets null, whatever the method.
                    return null;
                }
            }.installMemberField(searchManager, "mService");
            Log.i(TAG, "init; NullSearchManager installed");
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }
}

/*
 * Turns off app indexing in the host process by two independent routes. Right away, if the legacy
 * AppIndex class is present, its static AppIndexApi field is replaced with a dynamic proxy that
 * only logs each call. On a background thread, on SDK levels below O_MR1, Firebase is initialized,
 * FirebaseAppIndex.update is redirected to updateHook through AndHook, and removeAll is called on
 * the instance. A missing class is silently ignored on either route, so a route does nothing when
 * its library isn't bundled.
 */
package com.pelteto.appclone.classes.secondary;

import andhook.lib.AndHook;
import andhook.lib.HookHelper;

import android.content.Context;
import android.os.Build;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Indexable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class DisableInAppSearch {
    private static final String TAG = DisableInAppSearch.class.getSimpleName();

    public void init(final Context context) {
        Log.i(TAG, "init; ");

        try {
            initAppIndex();

            // Firebase setup runs off the calling thread and catches its own failures, so the
            // surrounding catch only covers initAppIndex and starting the thread.
            new Thread() {
                @Override
                public void run() {
                    initFirebaseAppIndex(context);
                }
            }.start();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void initAppIndex() {
        Log.i(TAG, "initAppIndex; ");

        try {
            Class<?> appIndexApiClass = Class.forName("com.google.android.gms.appindexing.AppIndexApi");
            // The handler never forwards anywhere: every call on the proxy, whatever the method,
            // is logged with its arguments and answered with null.
            Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{appIndexApiClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object o, Method method, Object[] objects) {
                    Log.i(TAG, "invoke; method: " + method);
                    if (objects != null) {
                        Log.i(TAG, "invoke; args: " + Arrays.asList(objects));
                    }
                    return null;
                }
            });

            Class<?> appIndexClass = Class.forName("com.google.android.gms.appindexing.AppIndex");
            // getField sees only public fields; the static field is set with a null receiver, so
            // later reads of AppIndex.AppIndexApi get the proxy.
            Field appIndexApiField = appIndexClass.getField("AppIndexApi");
            appIndexApiField.setAccessible(true);
            appIndexApiField.set(null, proxy);
            Log.i(TAG, "initAppIndex; AppIndexApi proxy installed");
        } catch (ClassNotFoundException e) {
            // ignore
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    private void initFirebaseAppIndex(Context context) {
        Log.i(TAG, "initFirebaseAppIndex; ");

        // On O_MR1 and above the whole Firebase route is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            try {
                Class<?> firebaseAppClass = Class.forName("com.google.firebase.FirebaseApp");
                Method initializeApp = firebaseAppClass.getMethod("initializeApp", Context.class);
                // The default FirebaseApp is initialized before FirebaseAppIndex.getInstance is
                // asked for an instance.
                initializeApp.invoke(null, context);

                AndHook.ensureNativeLibraryLoaded(null);

                Class<?> firebaseAppIndexClass = Class.forName("com.google.firebase.appindexing.FirebaseAppIndex");
                Method getInstance = firebaseAppIndexClass.getMethod("getInstance");
                Object instance = getInstance.invoke(null);

                // The hook is placed on the concrete runtime class of the returned instance rather
                // than on the declared FirebaseAppIndex type.
                Class<?> clazz = instance.getClass();

                AndHook.ensureClassInitialized(clazz);
                AndHook.ensureClassInitialized(getClass());

                Method target = clazz.getMethod("update", Indexable[].class);
                Method hook = DisableInAppSearch.class.getMethod("updateHook", Object.class, Indexable[].class);
                HookHelper.hook(target, hook);
                Log.i(TAG, "init; FirebaseAppIndex hook installed");

                // Runs after the hook is in place; the Task that removeAll returns is ignored.
                Method removeAll = clazz.getMethod("removeAll");
                removeAll.invoke(instance);
            } catch (ClassNotFoundException e) {
                // ignore
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }
    }

    /**
     * Stands in for update: the first parameter receives the instance the call was made on.
     * Nothing is indexed, and the returned Task reports success with a null result and no
     * exception.
     */
    public static Task<Void> updateHook(Object o, Indexable... indexables) {
        Log.i(TAG, "updateHook; skipping update of indexables");
        return new Task<Void>() {

            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public Void getResult() {
                return null;
            }

            @Override
            public Exception getException() {
                return null;
            }

        };
    }

}

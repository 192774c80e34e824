package com.pelteto.appclone.classes.secondary.util;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.HashSet;
import java.util.Set;

/**
 * Networking is off while any key has it disabled: the process is then bound to netd's dummy network, which has no routes.
 */
public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();
    private static final Network DEAD_NETWORK = new Network(51);
    private static final Set<String> sDisabledKeys = new HashSet<>();

    public static synchronized void disableNetworking(String key, ConnectivityManager connectivityManager) {
        sDisabledKeys.add(key);
        bind(connectivityManager);
    }

    public static synchronized void enableNetworking(String key, ConnectivityManager connectivityManager) {
        sDisabledKeys.remove(key);
        bind(connectivityManager);
    }

    private static void bind(ConnectivityManager connectivityManager) {
        Log.i(TAG, "bind; sDisabledKeys: " + sDisabledKeys);
        connectivityManager.bindProcessToNetwork(sDisabledKeys.isEmpty() ? null : DEAD_NETWORK);
    }
}

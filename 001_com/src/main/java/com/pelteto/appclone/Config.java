package com.pelteto.appclone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import util.RemoteFileUpdater;

/** The app's remote configuration, a JSON file downloaded from the config server when the main screen starts. */
public class Config {
    private static final String TAG = "Config";
    private static final String ACTION_CONFIG_UPDATED = "com.pelteto.appclone.action.CONFIG_UPDATED";

    public static Config CURRENT = new Config();
    private static boolean updateStarted;

    public Map<String, String> welcomeMessages;
    public boolean disableTestApp;
    public int discountCreditCard;
    public int minimumVersion;
    public Version availableProductionVersion;

    public static class Version {
        public int versionCode;
        public String versionName;
    }

    // The app's config server; the setting points runs and tests at another one.
    static String getConfigUrl() {
        return System.getProperty("config.url", "https://store.example/config.json");
    }

    public int getMinimumVersion(Context context) {
        return minimumVersion;
    }

    public Version getAvailableProductionVersion(Context context) {
        return availableProductionVersion;
    }

    public static void registerOnConfigUpdatedReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_CONFIG_UPDATED));
        synchronized (Config.class) {
            if (updateStarted) {
                return;
            }
            updateStarted = true;
        }
        final Context appContext = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                update(appContext);
            }
        }.start();
    }

    public static void unregisterOnConfigUpdatedReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    static void update(Context context) {
        File file = new File(context.getFilesDir(), "config.json");
        RemoteFileUpdater.updateFile(context, getConfigUrl(), file, null);
        try {
            if (file.exists()) {
                Config config = new Gson().fromJson(FileUtils.readFileToString(file, "UTF-8"), Config.class);
                if (config != null) {
                    CURRENT = config;
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CONFIG_UPDATED));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}

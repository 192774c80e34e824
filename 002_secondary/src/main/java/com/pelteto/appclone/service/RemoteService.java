package com.pelteto.appclone.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Runs inside a clone: lets App Cloner's preferences editor read and write the clone's own SharedPreferences.
// Entries travel as "type:value", the types being the editor's ("String", "Integer", ..., "String set", one item a line).
public class RemoteService extends Service {
    private static final String TAG = RemoteService.class.getSimpleName();
    private static final int INTERFACE_VERSION = 1;

    private final IRemoteService.RemoteServiceStub binder = new IRemoteService.RemoteServiceStub() {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int getInterfaceVersion() {
            return INTERFACE_VERSION;
        }

        @Override
        public String[] listNames() {
            List<String> names = new ArrayList<>();
            String[] files = new File(getApplicationInfo().dataDir, "shared_prefs").list();
            for (String file : files != null ? files : new String[0]) {
                if (file.endsWith(".xml"))
                    names.add(file);
            }
            return names.toArray(new String[0]);
        }

        @Override
        public Map getSettingsMap(String name) {
            Map<String, String> settings = new HashMap<>();
            for (Map.Entry<String, ?> entry : open(name).getAll().entrySet()) {
                Object value = entry.getValue();
                settings.put(entry.getKey(), value instanceof Set ? "String set:" + TextUtils.join("\n", (Set) value)
                        : value.getClass().getSimpleName() + ":" + value);
            }
            return settings;
        }

        @Override
        public void putEntry(String name, String key, String entry) {
            Log.i(TAG, "putEntry; name: " + name + ", key: " + key);
            SharedPreferences.Editor editor = open(name).edit();
            if (entry == null) {
                editor.remove(key);
            } else {
                String[] typeAndValue = entry.split(":", 2);
                String type = typeAndValue[0];
                String value = typeAndValue.length > 1 ? typeAndValue[1] : "";
                if ("Integer".equals(type))
                    editor.putInt(key, Integer.parseInt(value));
                else if ("Long".equals(type))
                    editor.putLong(key, Long.parseLong(value));
                else if ("Float".equals(type))
                    editor.putFloat(key, Float.parseFloat(value));
                else if ("Boolean".equals(type))
                    editor.putBoolean(key, Boolean.parseBoolean(value));
                else if ("String set".equals(type))
                    editor.putStringSet(key, value.isEmpty() ? new HashSet<String>() : new HashSet<>(Arrays.asList(value.split("\n"))));
                else
                    editor.putString(key, value);
            }
            editor.commit();
        }

        // restarts the app (after this call has returned), so that it reads the edited preferences
        @Override
        public void reset() {
            Log.i(TAG, "reset; ");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.killAppProcesses(RemoteService.this);
                }
            }, 500);
        }
    };

    SharedPreferences open(String name) {
        return getSharedPreferences(name.endsWith(".xml") ? name.substring(0, name.length() - 4) : name, MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

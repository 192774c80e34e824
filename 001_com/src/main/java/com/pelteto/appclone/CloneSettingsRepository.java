package com.pelteto.appclone;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.TreeSet;

import util.GsonSharedPreferences;

/** Named clone settings profiles ("DEFAULT", "DEFAULT_<package>", "CUSTOM_<name>"), kept in their own preferences. */
public class CloneSettingsRepository {
    private final GsonSharedPreferences preferences;

    public CloneSettingsRepository(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("clone_settings_repository", Context.MODE_PRIVATE);
        preferences = new GsonSharedPreferences(prefs);
    }

    public Collection<String> listCloneSettings(String prefix) {
        Collection<String> names = new TreeSet<>();
        for (String name : preferences.getAll().keySet()) {
            if (name.startsWith(prefix)) {
                names.add(name);
            }
        }
        return names;
    }

    public boolean hasCloneSettings(String name) {
        return preferences.contains(name);
    }

    public CloneSettings loadCloneSettings(String name) {
        return preferences.getObject(name, new CloneSettings());
    }

    public void saveCloneSettings(String name, CloneSettings cloneSettings) {
        if (cloneSettings == null) {
            preferences.newEditor().removeKey(name).apply();
        } else {
            preferences.newEditor().putObject(name, cloneSettings).apply();
        }
    }
}

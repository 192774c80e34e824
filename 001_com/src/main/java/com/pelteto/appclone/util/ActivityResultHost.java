/*
 * Lets a host register and unregister listeners for activity results, using the preference
 * manager's listener interface.
 */
package com.pelteto.appclone.util;

import android.preference.PreferenceManager;

public interface ActivityResultHost {

    void addActivityResultListener(PreferenceManager.OnActivityResultListener onActivityResultListener);

    void removeActivityResultListener(PreferenceManager.OnActivityResultListener onActivityResultListener);
}

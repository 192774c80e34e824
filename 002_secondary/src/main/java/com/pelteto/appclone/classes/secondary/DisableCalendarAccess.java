/*
 * Blocks the app's access to the calendar content provider by installing a
 * DisableContentProviderAccess whose accept matches any name list containing
 * "com.android.calendar".
 */
package com.pelteto.appclone.classes.secondary;

import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.Log;

import java.util.List;

public class DisableCalendarAccess {
    private static final String TAG = DisableCalendarAccess.class.getSimpleName();

    public void init(final Context context) {
        Log.i(TAG, "init; ");
        try {
            new DisableContentProviderAccess() {
                @Override
                protected boolean accept(final List<String> names) {
                    return names.contains("com.android.calendar");
                }
            }.init();
            Log.i(TAG, "init; DisableCalendarAccess installed");
        } catch (final Throwable t) {
            Log.w(TAG, t);
        }
    }
}

/*
 * Blocks the app's access to the call log content provider by installing a
 * DisableContentProviderAccess whose accept matches any name list containing "call_log".
 */
package com.pelteto.appclone.classes.secondary;

import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.Log;

import java.util.List;

public class DisableCallLogAccess {
    private static final String TAG = DisableCallLogAccess.class.getSimpleName();

    public void init(final Context context) {
        Log.i(TAG, "init; ");
        try {
            new DisableContentProviderAccess() {
                @Override
                protected boolean accept(final List<String> names) {
                    return names.contains("call_log");
                }
            }.init();
            Log.i(TAG, "init; DisableCallLogAccess installed");
        } catch (final Throwable t) {
            // Any Throwable is logged and the app keeps its call log access.
            Log.w(TAG, t);
        }
    }
}

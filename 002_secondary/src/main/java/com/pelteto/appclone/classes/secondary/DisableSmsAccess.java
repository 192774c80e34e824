/*
 * Supplies DisableContentProviderAccess with a predicate accepting URIs whose path segments
 * include "sms" or "mms-sms", then initializes it.
 */
package com.pelteto.appclone.classes.secondary;

import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.Log;

import java.util.List;

public class DisableSmsAccess {
    private static final String TAG = DisableSmsAccess.class.getSimpleName();

    public void init(Context context) {
        Log.i(TAG, "init; ");

        try {
            new DisableContentProviderAccess() {
                @Override
                protected boolean accept(List<String> pathSegments) {
                    // Whole segments are compared, not substrings: segments [sms, inbox] match,
                    // while [smsx] does not.
                    return pathSegments.contains("sms") || pathSegments.contains("mms-sms");
                }
            }.init();

            Log.i(TAG, "init; DisableSmsAccess installed");
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

}

/*
 * Blocks the app's access to contacts by installing a DisableContentProviderAccess whose accept
 * matches name lists naming a contacts provider.
 */
package com.pelteto.appclone.classes.secondary;

import android.content.Context;

import com.pelteto.appclone.classes.secondary.util.Log;

import java.util.List;

public class DisableContactsAccess {
    private static final String TAG = DisableContactsAccess.class.getSimpleName();

    public void init(final Context context) {
        Log.i(TAG, "init; ");
        try {
            new DisableContentProviderAccess() {
                @Override
                protected boolean accept(final List<String> names) {
                    // Both the older "contacts" authority and "com.android.contacts" are matched,
                    // so either name in the list is enough.
                    return names.contains("contacts") ||
                            names.contains("com.android.contacts");
                }
            }.init();
            Log.i(TAG, "init; DisableContactsAccess installed");
        } catch (final Throwable t) {
            Log.w(TAG, t);
        }
    }
}

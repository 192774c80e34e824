/*
 * Carries the context and the clone package name that UpdateReceiver uses to build one update
 * notification. Both fields are public and fixed at construction, and TAG labels that code's log
 * output.
 */
package com.pelteto.appclone.update;

import android.content.Context;

public class UpdateNotificationParams {

    public static final String TAG = UpdateNotificationParams.class.getSimpleName();

    public final Context context;
    public final String packageName;

    public UpdateNotificationParams(final Context context, final String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

}

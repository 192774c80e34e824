// Stand-in for Fabric Crashlytics: records the exception in the log, sends nothing.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}

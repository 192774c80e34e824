package com.pelteto.appclone;

import android.os.SystemClock;

/** Remembers when the system installer was last started for one of our APKs. */
public class InstallService {
    static long startTime;

    public static void markStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }
}

/*
 * Wipes this app's user data through ActivityManager on API 19 and above, then ends the process;
 * on older versions it only ends the process.
 */
package com.pelteto.appclone.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

final class ClearAppDataRunnable implements Runnable {
    final ApkSaveShareFragment fragment;
    final Context context;

    ClearAppDataRunnable(ApkSaveShareFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        // clearApplicationUserData exists only from KITKAT, so below that only the exit happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.clearApplicationUserData();
        }
        System.exit(1);
    }
}

package com.pelteto.appclone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/** What an APK file says about its app. */
final class ApkInfo {
    final String applicationLabel;

    ApkInfo(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(), 0);
        if (info == null || info.applicationInfo == null) {
            applicationLabel = null;
            return;
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = apkFile.getPath();
        app.publicSourceDir = apkFile.getPath();
        applicationLabel = app.loadLabel(pm).toString();
    }
}

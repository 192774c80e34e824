package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;

public final class ApkUtils {

    /** The minSdkVersion declared by the APK, or -1 when it cannot be read. */
    public static int getMinSdkVersion(File apkFile) {
        Context context = AppContext.getApplication();
        if (Build.VERSION.SDK_INT < 24 || context == null) {
            return -1;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
        return info != null && info.applicationInfo != null ? info.applicationInfo.minSdkVersion : -1;
    }
}

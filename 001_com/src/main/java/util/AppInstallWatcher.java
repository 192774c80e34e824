package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.File;

/** Waits for the app of an APK file to be installed, then calls onAppInstalled once. */
public abstract class AppInstallWatcher {
    private static final String TAG = "AppInstallWatcher";
    private final Context context;
    private final String packageName;
    private BroadcastReceiver receiver;

    public AppInstallWatcher(Context context, File apkFile) {
        this.context = context.getApplicationContext();
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
        this.packageName = info != null ? info.packageName : null;
    }

    public abstract void onAppInstalled(String packageName);

    public synchronized void start() {
        if (receiver != null || packageName == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    stop();
                    onAppInstalled(packageName);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    public synchronized void stop() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            receiver = null;
        }
    }
}

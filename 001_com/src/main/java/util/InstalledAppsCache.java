/*
 * Keeps a process-wide cache of installed applications and their scaled icons. A broadcast
 * receiver for package add, replace and remove either patches the list for one package or clears
 * everything. getApplications loads the list on demand, reloads it when the system-app flag
 * changes, and can start a background thread that prefetches icons through getIcon. Every method
 * that reads or writes the list or icon map synchronizes on the instance. The list is held as a
 * CopyOnWriteArrayList so the prefetch loop can iterate while it is replaced, and callers always
 * receive their own copy.
 */
package util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstalledAppsCache {

    @SuppressLint("StaticFieldLeak")
    private static InstalledAppsCache instance;
    private static final String TAG = InstalledAppsCache.class.getSimpleName();

    private Context context;
    private Map<String, Drawable> iconCache = new HashMap<>();
    private List<ApplicationInfo> apps;
    private boolean includeSystem;
    private PackageManager packageManager;
    private Thread loaderThread;

    public static InstalledAppsCache getInstance(Context context) {
        synchronized (InstalledAppsCache.class) {
            // Storing the application context keeps the singleton from holding on to whichever
            // activity first asked for it.
            if (instance == null) instance = new InstalledAppsCache(context.getApplicationContext());
            return instance;
        }
    }

    private InstalledAppsCache(Context context) {
        this.context = context;
        packageManager = this.context.getPackageManager();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // The package name comes from the intent's "package:" data URI; an empty one falls
                // back to dropping the whole cache.
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                Log.i(TAG, "onReceive; intent: " + intent + ", packageName: " + packageName);
                if (!TextUtils.isEmpty(packageName)) {
                    onPackageChanged(packageName, intent.getAction());
                } else {
                    clearCache();
                }
            }
        };
        context.registerReceiver(receiver, filter);
    }

    /**
     * Icons are cached by package name only, so the size of the first successful request is reused
     * for later calls with other sizes. A failed lookup is logged, returns null and caches
     * nothing, so it is retried next time.
     */
    public final Drawable getIcon(String packageName, int iconSize) {
        synchronized (this) {
            Drawable icon = null;
            try {
                if (packageName != null) {
                    icon = iconCache.get(packageName);

                    if (icon == null) {
                        icon = packageManager.getApplicationIcon(packageName);
                        icon = PackageUtils.scaleDrawable(context, icon, iconSize);
                        iconCache.put(packageName, icon);
                    }
                }
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
            return icon;
        }
    }

    public final List<ApplicationInfo> getApplications(boolean includeSystem, final Integer iconSize) {
        synchronized (this) {
            // Changing the flag discards the list but keeps already cached icons.
            if (includeSystem != this.includeSystem) {
                apps = null;
                this.includeSystem = includeSystem;
            }

            if (apps == null) {
                List<ApplicationInfo> apps = PackageUtils.getInstalledApps(context, includeSystem);
                this.apps = new CopyOnWriteArrayList<>(apps);

                if (iconSize != null) {
                    // Interrupting the previous prefetch lets it stop at its next check or sleep.
                    if (loaderThread != null) {
                        loaderThread.interrupt();
                    }
                    loaderThread = new Thread() {
                        @Override
                        public void run() {
                            PackageUtils.clearIconCache();
                            try {
                                for (ApplicationInfo app : InstalledAppsCache.this.apps) {
                                    if (isInterrupted()) {
                                        break;
                                    }
                                    // getIcon takes the instance lock for each icon, and the 10 ms
                                    // pause between icons gives other callers a chance to acquire
                                    // it during a long prefetch.
                                    getIcon(app.packageName, iconSize);
                                    Thread.sleep(10);
                                }
                            } catch (InterruptedException ignored) {
                            } catch (Exception e) {
                                Log.w(TAG, e);
                            }
                            loaderThread = null;
                        }
                    };
                    loaderThread.start();
                }
            }
            // A plain copy is returned so callers can modify or hold it without affecting the
            // cache.
            return new ArrayList<>(this.apps);
        }
    }

    public final synchronized void clearCache() {
        Log.i(TAG, "reset; ");
        apps = null;
        iconCache.clear();
    }

    /**
     * Rebuilds the list without the package, then appends fresh info and re-sorts by name when the
     * package is still installed, so a removal just drops it. If the list has not been loaded yet,
     * iterating it throws, and the catch clears the whole cache without sending the local
     * broadcast.
     */
    public final synchronized void onPackageChanged(String packageName, String action) {
        Log.i(TAG, "reset; packageName: " + packageName + ", action: " + action);
        try {
            List<ApplicationInfo> list = new ArrayList<>();
            for (ApplicationInfo info : apps) {
                if (!packageName.equals(info.packageName)) {
                    list.add(info);
                }
            }
            iconCache.remove(packageName);
            ApplicationInfo app = PackageUtils.getApplicationInfo(context, packageName);
            if (app != null) {
                list.add(app);
                Collections.sort(list, PackageUtils.APP_NAME_COMPARATOR);
            }
            this.apps = new CopyOnWriteArrayList<>(list);

            // In-process listeners receive the changed package name and the original broadcast
            // action as extras.
            Intent intent = new Intent("util.ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED");
            intent.putExtra("package_name", packageName);
            intent.putExtra("action", action);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            Log.w(TAG, e);
            clearCache();
        }
    }
}

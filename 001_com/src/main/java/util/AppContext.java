package util;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import dalvik.system.DexClassLoader;

/** The application object of this process, and small intent helpers. */
public final class AppContext {
    private static final String TAG = "AppContext";
    public static final String PREF_ONBOARDING_COMPLETED = "onboarding_completed";
    private static Application application;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static synchronized void init() {
        if (application == null) {
            try {
                setApplication((Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }
    }

    public static synchronized void init(Context context) {
        if (application == null) {
            setApplication((Application) context.getApplicationContext());
        }
    }

    private static void setApplication(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            public void onActivityPaused(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            public void onActivityStarted(Activity activity) {}

            public void onActivityStopped(Activity activity) {}

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static Application getApplication() {
        init();
        return application;
    }

    /** The activity in the foreground, or null. */
    static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature("android.software.leanback");
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /** Apps can be multi-selected and edited by long press on touch devices; not on a TV. */
    public static boolean canEditApps(Context context) {
        return !isTelevision(context);
    }

    public static boolean isOnboardingDone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ONBOARDING_COMPLETED, false);
    }

    /** Loads a dex shipped as a raw resource. */
    public static ClassLoader createClassLoader(Context context, int rawResId) throws Exception {
        File dir = context.getDir("dex", Context.MODE_PRIVATE);
        long updated = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        File dex = new File(dir, "raw_" + rawResId + "_" + updated + ".dex");
        if (!dex.exists()) {
            File tmp = new File(dir, dex.getName() + ".tmp");
            InputStream in = context.getResources().openRawResource(rawResId);
            try {
                FileUtils.copyInputStreamToFile(in, tmp);
            } finally {
                in.close();
            }
            if (!tmp.renameTo(dex)) {
                throw new IOException("Cannot rename " + tmp);
            }
            dex.setReadOnly();
        }
        return new DexClassLoader(dex.getPath(), dir.getPath(), null, context.getClassLoader());
    }

    public static void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, subject));
    }

    public static void sendEmail(Context context, String address) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    public static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void installApp(Activity activity, String packageName) {
        openStorePage(activity, packageName);
    }

    public static void openPackageDetails(Activity activity, String packageName) {
        start(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }

    private static void start(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.report("Failed to start activity.", e);
        }
    }
}

/*
 * Holds a process-wide language and country override and writes it into each activity's resource
 * configuration. Lifecycle callbacks apply the current values whenever an activity is created,
 * started or resumed and track live activities until they are destroyed. setLocale parses a
 * "language_country" string and, only when it differs from the stored values, stores it and
 * reapplies it to every tracked activity with a recreate. An empty or null language falls back to
 * the system locale. registerLifecycle has to run first, or setLocale has no activities to reach.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LocaleManager {

    private static final String TAG = LocaleManager.class.getSimpleName();
    /**
     * Activities between create and destroy; a synchronized set still needs a manual lock around
     * iteration, which setLocale provides.
     */
    private static final Set<Activity> activities = Collections.synchronizedSet(new HashSet<Activity>());
    /**
     * Null until the first setLocale call, which applyLocale treats like an empty language.
     */
    private static String language;
    private static String country;

    /**
     * Reads the locale from the framework's "android" package resources because the app's own
     * configuration may already carry the override, and falls back to Locale.getDefault if that
     * lookup fails.
     */
    private static Locale getSystemLocale(Context context) {
        try {
            Resources resources = context.getPackageManager()
                    .getResourcesForApplication("android");
            return resources.getConfiguration().locale;

        } catch (Exception e) {
            return Locale.getDefault();
        }
    }

    public static void registerLifecycle(Application application) {
        try {
            application.registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            // These calls pass recreate as false because the activity is already
                            // being set up with the new configuration.
                            applyLocale(activity, language, country, false);
                            activities.add(activity);
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            applyLocale(activity, language, country, false);
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            applyLocale(activity, language, country, false);
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            activities.remove(activity);
                        }
                    });

        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }


    public static void setLocale(String locale) {

        String language;
        String country;
        try {
            // "pt_BR" gives pt and BR, "en" gives en and an empty country after the index error,
            // and null gives two empty strings.
            String[] parts = locale.split("_");
            language = parts[0];
            try {
                country = parts[1];
            } catch (Exception e) {
                country = "";
            }
        } catch (Exception e) {
            language = "";
            country = "";
        }

        // TextUtils.equals treats null and "" as different, so a first call with an empty string
        // still updates and reapplies.
        if (!TextUtils.equals(LocaleManager.language, language) ||
                !TextUtils.equals(LocaleManager.country, country)) {
            LocaleManager.language = language;
            LocaleManager.country = country;

            synchronized (activities) {
                for (Activity activity : activities) {
                    // Running activities are recreated so their views are rebuilt with the new
                    // resources.
                    applyLocale(activity, LocaleManager.language, LocaleManager.country, true);
                }
            }
        }
    }

    private static void applyLocale(Activity activity, String language, String country, boolean recreate) {
        Resources resources = activity.getResources();
        Configuration configurationOld = resources.getConfiguration();

        Configuration configuration = new Configuration(configurationOld);
        try {
            if (!TextUtils.isEmpty(language)) {
                configuration.locale = new Locale(language, country);
            } else {
                configuration.locale = getSystemLocale(activity);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            configuration.locale = getSystemLocale(activity);
        }
        // Layout direction on Configuration exists only from API 17, so older devices get just the
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(configuration.locale);
        }
        // Passing null display metrics keeps the current metrics and changes only the
        // configuration.
        resources.updateConfiguration(configuration, null);
        if (recreate) {
            activity.recreate();
        }
    }
}

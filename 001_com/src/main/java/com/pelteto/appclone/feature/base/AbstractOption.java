/*
 * Base class for one settings option shown as a preference row for a clone. createPreference
 * copies the context, fragment, settings key and clone settings from the OptionHost, then builds a
 * plain clickable row or a switch row, depending on whether getCheckedState returns null, and
 * styles it from class annotations. refreshPreferences does nothing until createPreference has set
 * cloneSettings. After that it re-reads the enabled state, summary and checked state from the
 * subclass hooks, and refreshes child options one level deep. Clicks go through showDetailDialog,
 * and dialogs opened with showDialog call broadcastUpdate when they are dismissed.
 */
package com.pelteto.appclone.feature.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.Config;
import com.pelteto.appclone.R;
import com.pelteto.appclone.fragment.MyDetailFragment;
import com.pelteto.appclone.util.Analytics;
import com.pelteto.appclone.util.preference.IconPreference;
import com.pelteto.appclone.util.preference.MultiLineSwitchPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.ErrorReporter;
import util.PackageUtils;
import util.PreferenceUtils;

public abstract class AbstractOption {

    private static final String TAG = AbstractOption.class.getSimpleName();

    /**
     * Shared by every option: filled on the first getCurrentVersionName call, using that caller's
     * context, and never reset.
     */
    private static String cachedVersionName;



    protected final int iconRes;

    protected final int titleRes;



    /**
     * Null until createPreference runs; it is sent with each click to Analytics.
     */
    protected String prefKey;

    /**
     * This field and the three below are assigned only in createPreference, so toString,
     * isAvailable and the dialogs need that call first.
     */
    public Context context;

    public MyDetailFragment fragment;

    public OptionHost host;

    public CloneSettings cloneSettings;

    /**
     * Static, so it affects all options at once: when false, refreshPreferences still calls
     * onUpdate but leaves every row and child untouched.
     */
    public static boolean updatesEnabled = true;

    /**
     * Each createPreference call appends a row, so one option can back several rows; refreshes and
     * setPreferencesEnabled act on all of them.
     */
    protected List<Preference> preferences = new ArrayList<>();

    /**
     * Refreshed with refreshPreferences(false), so a child's own children are not reached; null
     * entries are skipped.
     */
    private List<AbstractOption> children = new ArrayList<>();



    public AbstractOption(int iconRes, int titleRes) {

        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }



    /**
     * Calling this again overwrites the host-derived fields and adds another row to preferences.
     */
    public Preference createPreference(OptionHost host) {

        this.host = host;
        this.context = host.getContext();
        this.fragment = host.getFragment();
        this.prefKey = host.getSettingsKey();
        this.cloneSettings = host.getCloneSettings();

        Preference preference;

        // The checked state is read once here to pick the widget type; a later change between null
        // and non-null does not swap the widget.
        if (getCheckedState() == null) {

            preference = createWidget();

            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    showDetailDialog();
                    return false;
                }
            });
        } else {

            preference = new MultiLineSwitchPreference(context);

            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    showDetailDialog();
                    // Returning false rejects the change, so the switch does not flip on its own;
                    // onClick or the dialog decides what is stored.
                    return false;
                }
            });
        }

        preferences.add(preference);

        // On a screen 320dp wide or narrower no icon is set; a failing setIcon is only logged.
        if (shouldShowIcon()) {

            try {

                preference.setIcon(iconRes);
            } catch (Exception e) {

                Log.w(TAG, e);
            }
        }

        String title = context.getString(titleRes);

        // The title goes through host.formatTitle only when the class's VersionTag matches the
        // running app's version name.
        preference.setTitle(isTaggedWithCurrentVersion() ? host.formatTitle(title) : title);

        // Runs at once so the summary, enabled state and children's rows are filled before the row
        // is returned.
        refreshPreferences(true);

        // A restricted option is greyed but stays clickable; clicking it opens the explanation
        // dialog instead of onClick.
        if (!isAvailable()) {

            PreferenceUtils.setTitleColor(preference, Color.GRAY);
            PreferenceUtils.setSummaryColor(preference, Color.GRAY);
        }

        // Only the concrete class is checked, because @Deprecated is not inherited.
        boolean deprecated = getClass().getAnnotation(Deprecated.class) != null;

        if (deprecated) {

            PreferenceUtils.markDeprecated(preference);
        }



        return preference;
    }

    /**
     * Used only when getCheckedState is null; subclasses override it to supply another row type.
     */
    @NonNull
    protected Preference createWidget() {

        return new IconPreference(context);
    }

    public final void setPreferencesEnabled(boolean enabled) {

        for (Preference preference : preferences) {

            preference.setEnabled(enabled);
        }
    }



    public final void addChildren(AbstractOption... options) {

        children.addAll(Arrays.asList(options));
    }



    /**
     * Null means the option has no on/off state; any non-null value selects the switch row.
     */
    public Boolean getCheckedState() {

        return null;
    }



    /**
     * Null clears the summary on each refresh.
     */
    protected CharSequence getSummary() {

        return null;
    }



    /**
     * Runs on every refresh after createPreference, even when updatesEnabled is false.
     */
    protected void onUpdate() {

    }

    public final void refreshPreferences(boolean refreshChildren) {

        if (cloneSettings == null) {

            Log.w(TAG, "notifyDataSetChanged; no clone settings available; maybe option was not added?");
            return;
        }



        onUpdate();



        if (!updatesEnabled) {

            return;
        }



        for (Preference preference : preferences) {

            preference.setEnabled(isEnabledOption());
            preference.setSummary(getSummary());

            // The checked state is pushed only to CheckBoxPreference rows; a null state leaves the
            // row as it is.
            if (preference instanceof CheckBoxPreference) {

                Boolean checked = getCheckedState();

                if (checked != null) {

                    ((CheckBoxPreference) preference).setChecked(checked);
                }
            }
        }

        if (refreshChildren) {

            for (AbstractOption option : children) {

                if (option != null) {

                    option.refreshPreferences(false);
                }
            }
        }
    }



    public boolean isEnabledOption() {

        return true;
    }



    /**
     * Example: a width of 320dp hides the icon and 360dp shows it; if reading the configuration
     * throws, the icon is shown.
     */
    protected boolean shouldShowIcon() {

        boolean show = true;

        try {

            show = context.getResources().getConfiguration().screenWidthDp > 320;
        } catch (Exception ignored) {

        }

        return show;
    }



    /**
     * Called from showDetailDialog only when isAvailable is true.
     */
    protected abstract void onClick();

    /**
     * Merges Tagged values from the concrete class and its direct superclass only; the set removes
     * duplicates.
     */
    @NonNull
    public Set<String> getTags() {

        Set<String> out = new HashSet<>();

        Tagged annotation = getClass().getAnnotation(Tagged.class);

        if (annotation != null) {

            Collections.addAll(out, annotation.values());
        }


        annotation = getClass().getSuperclass().getAnnotation(Tagged.class);

        if (annotation != null) {

            Collections.addAll(out, annotation.values());
        }

        return out;
    }

    public final int getIconRes() {

        return iconRes;
    }

    public final int getTitleRes() {

        return titleRes;
    }

    /**
     * Example: a resource name "pkg:string/label_wifi_title" becomes "label_wifi_title" after the
     * slash, then "wifi" once the prefix and suffix are removed. An empty name or any exception
     * falls back to the class's simple name.
     */
    public final String getResourceKey() {

        try {

            String result = context.getResources().getResourceName(titleRes);

            if (!TextUtils.isEmpty(result)) {

                int start = result.indexOf('/');

                if (start != -1) {

                    result = result.substring(start + 1);
                }

                if (result.startsWith("label_")) {

                    result = result.substring("label_".length());
                }

                if (result.endsWith("_title")) {

                    result = result.substring(0, result.length() - "_title".length());
                }

                return result;
            }
        } catch (Exception e) {

            Log.w(TAG, e);
        }

        return getClass().getSimpleName();
    }

    @Override
    public String toString() {

        return context.getString(titleRes);
    }



    /**
     * The text must be non-null.
     */
    public static String asString(CharSequence text) {

        return text.toString();
    }



    /**
     * Refreshes this option's rows and children, then sends an in-process broadcast so that
     * receivers of the update action can refresh their option indicators.
     */
    public final void broadcastUpdate() {

        refreshPreferences(true);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.pelteto.appclone.intent.action.UPDATE_OPTIONS_INDICATORS"));
    }



    // Shows the option's dialog; the option's row follows what the dialog stored.
    protected final void showDialog(AlertDialog.Builder dialog) {

        // Dismiss fires on any close, whether by a button or by cancelling, so the rows refresh
        // whatever the user chose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                broadcastUpdate();
            }
        }).show();
    }



    /**
     * Every click is tracked, whether or not the option is available.
     */
    public final void showDetailDialog() {

        Analytics.trackOptionClick(getResourceKey(), this.prefKey);

        if (isAvailable()) {

            onClick();
        } else {

            try {

                View populateView = LayoutInflater.from(context).inflate(R.layout.option_unavailable_dialog, null);
                TextView textView = (TextView) populateView.findViewById(R.id.text_view);

                // When the config disables it, the explanatory text is hidden; otherwise its
                // {{TEST_APP}} placeholder is replaced by a link.
                if (Config.CURRENT.disableTestApp) {

                    textView.setVisibility(View.GONE);
                } else {

                    // Without a link movement method the anchor would not respond to taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(TextUtils.replace(textView.getText(), new String[] { "{{TEST_APP}}" }, new CharSequence[] { Html.fromHtml(String.format("<a href=\"%s\">Device Info</a>", "https://play.google.com/store/apps/details?id=com.alphabetlabs.deviceinfo")) }));
                }

                new AlertDialog.Builder(context)
                    .setTitle(titleRes)
                    .setView(populateView)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            } catch (Exception e) {

                // Inflation or dialog errors are logged and reported to the user instead of
                // propagating.
                Log.w(TAG, e);
                ErrorReporter.showError(R.string.option_help_error);
            }
        }
    }

    /**
     * Only the concrete class's own annotation counts.
     */
    public final boolean isAdvanced() {

        return getClass().getAnnotation(Advanced.class) != null;
    }



    private String getCurrentVersionName() {

        if (cachedVersionName == null) {

            cachedVersionName = PackageUtils.getCurrentVersionName(context);
        }

        return cachedVersionName;
    }



    public final boolean isTaggedWithCurrentVersion() {

        VersionTag annotation = getClass().getAnnotation(VersionTag.class);

        if (annotation != null) {

            // False when the class has no VersionTag.
            return annotation.version().equals(getCurrentVersionName());
        }

        return false;
    }



    // Restricted options are only usable when the host is unlocked.
    private boolean isAvailable() {

        // The host is consulted only for restricted options.
        return !isRestricted() || host.isUnlocked();
    }

    /**
     * Unlike the other annotation checks, this walks the whole superclass chain, so marking a base
     * class restricts every subclass.
     */
    public final boolean isRestricted() {

        Class clazz = getClass();

        while (clazz != null) {

            if (clazz.getAnnotation(Restricted.class) != null) {

                return true;
            }

            clazz = clazz.getSuperclass();
        }


        return false;
    }

    /**
     * A disabled option reports false even when its state is true; a null state also gives false.
     */
    public boolean isChecked() {

        if (!isEnabledOption()) {

            return false;
        }

        Boolean flag = getCheckedState();

        return flag != null && flag;
    }
}

package util;

import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import java.util.ArrayList;
import java.util.List;

/** Helpers for android.preference preferences. */
public final class PreferenceUtils {

    public static void addPreference(Preference preference, PreferenceGroup group) {
        group.addPreference(preference);
    }

    public static void addToGroup(Preference preference, PreferenceGroup group) {
        addPreference(preference, group);
    }

    /** Removes the preference from the group or from any group below it. */
    public static boolean removePreference(PreferenceGroup group, Preference preference) {
        if (preference == null) {
            return false;
        }
        if (group.removePreference(preference)) {
            return true;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference child = group.getPreference(i);
            if (child instanceof PreferenceGroup && removePreference((PreferenceGroup) child, preference)) {
                return true;
            }
        }
        return false;
    }

    /** Every preference below the group that is not itself a group. */
    public static List<Preference> getAllPreferences(PreferenceGroup group) {
        List<Preference> result = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference child = group.getPreference(i);
            if (child instanceof PreferenceGroup) {
                result.addAll(getAllPreferences((PreferenceGroup) child));
            } else {
                result.add(child);
            }
        }
        return result;
    }

    public static void setTitleColor(Preference preference, int color) {
        preference.setTitle(span(preference.getTitle(), new ForegroundColorSpan(color)));
    }

    public static void setSummaryColor(Preference preference, int color) {
        preference.setSummary(span(preference.getSummary(), new ForegroundColorSpan(color)));
    }

    public static void markDeprecated(Preference preference) {
        preference.setTitle(span(preference.getTitle(), new StrikethroughSpan()));
    }

    private static CharSequence span(CharSequence text, Object span) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}

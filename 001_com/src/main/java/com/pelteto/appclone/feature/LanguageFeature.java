/*
 * List setting for the clone's language, built from the locales the app's assets report.
 * createPreference fills the keys and names arrays that getValues and getEntries return, so it
 * must run before those are read. The empty key stands for the system default. Choosing any other
 * language shows a remembered info dialog but is never refused.
 */
package com.pelteto.appclone.feature;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.Log;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.ListSetting;
import com.pelteto.appclone.feature.base.OptionHost;
import com.pelteto.appclone.feature.base.Restricted;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import util.MapSorter;
import util.appcompat.RememberChoiceDialogBuilder;

@FeatureMarker
@Restricted
@Advanced
public class LanguageFeature extends ListSetting {

	private static final String TAG = LanguageFeature.class.getSimpleName();

	/**
	 * Parallel arrays: keys[i] is the stored locale string and names[i] its display label. Both
	 * are null until createPreference runs.
	 */
	private Object[] keys;
	private CharSequence[] names;

	public LanguageFeature() {
		super(R.drawable.feature_language, R.string.language, "language", null, 0);
	}

	@Override public final Preference createPreference(final OptionHost host) {
		final Map<String, String> languages = new LinkedHashMap<>();
		try {
			Context context = host.getContext();
			final Map<String, String> unsortedLanguages = new HashMap<>();
			// Splits each locale at its first '-', or else at its first '_'. For example, "pt-BR"
			// and "pt_BR" both become language "pt" and country "BR". Entries with neither
			// separator, such as "en", are skipped.
			for (String loc : context.getResources().getAssets().getLocales()) {
				int index = loc.indexOf("-");
				if (index == -1) {
					index = loc.indexOf("_");
				}
				if (index != -1) {
					Locale locale = new Locale(loc.substring(0, index), loc.substring(index + 1));
					unsortedLanguages.put(loc, locale.getDisplayLanguage() + " (" + locale.getDisplayCountry() + ")");
				}
			}
			// The LinkedHashMap keeps insertion order, so the system-default entry comes first and
			// the sorted languages follow it.
			languages.put("", context.getString(R.string.system_default));
			languages.putAll(MapSorter.sortByValue(unsortedLanguages));
		}
		catch (Exception e) {
			Log.w(TAG, e);
		}
		keys = languages.keySet().toArray(new Object[]{ });
		names = languages.values().toArray(new CharSequence[]{ });
		return super.createPreference(host);
	}

	@Override public final boolean canSelect(final Object newValue, final DialogInterface dialog) {
		// Only a non-empty value triggers the notice. The empty system-default key returns without
		// a dialog.
		if (!TextUtils.isEmpty(newValue + "")) {
			new RememberChoiceDialogBuilder(context, "language_info", R.string.do_not_show_this_message_again)
					.setTitle(R.string.language)
					.setMessage(R.string.i_the_developer_cannot_provide_any_translations_to_the_application_due_to_i)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
		// Always true, so the dialog is informational and the selection always goes through.
		return true;
	}

	@Override public final CharSequence getSummary() {
		if (getCheckedState()) {
			return super.getSummary();
		} else {
			return null;
		}
	}

	@Override public final Object[] getValues() {
		return keys;
	}

	@Override public final CharSequence[] getEntries() {
		return names;
	}

}

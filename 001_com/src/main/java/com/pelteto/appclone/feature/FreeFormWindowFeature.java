/*
 * Boolean setting saved under freeFormWindow. It is greyed out while floatingApp is on. Turning it
 * on checks the Android release and warns that the option is experimental.
 */
package com.pelteto.appclone.feature;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.4")
@FeatureMarker
@Restricted
public final class FreeFormWindowFeature extends BooleanSetting {
	
	public FreeFormWindowFeature() {
		super(R.drawable.window, R.string.free_form_window, 0, "freeFormWindow");
	}
	
	@Override
	public final boolean isEnabledOption() {
		return !cloneSettings.floatingApp;
	}
	
	@Override
	public final void onClick() {
		// Checks run only when switching on. Turning the setting off goes straight to the base
		// handler.
		if (!cloneSettings.freeFormWindow) {
			// Below Android N, the click ends after the notice, so the base handler never runs and
			// the flag stays off.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				new AlertDialog.Builder(context)
						.setTitle(R.string.free_form_window)
						.setMessage(context.getString(R.string.option_requires_android_n_or_later, "7.0"))
						.setPositiveButton(android.R.string.ok, null)
						.show();
				return;
			}
			new AlertDialog.Builder(context)
					.setTitle(R.string.free_form_window)
					.setMessage(R.string.note_this_option_may_cause_an_app_crash_and_is_considered_experimental)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
		// Reached when turning off, or when turning on with Android N or later after the warning
		// has been shown.
		super.onClick();
	}
}

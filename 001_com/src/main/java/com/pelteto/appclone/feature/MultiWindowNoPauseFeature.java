/*
 * Boolean setting saved under multiWindowNoPause. It is forced off while a floating or free-form
 * window is on. Switching it on requires Android N or later.
 */
package com.pelteto.appclone.feature;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.18")
@FeatureMarker
@Restricted
@Advanced
public final class MultiWindowNoPauseFeature extends BooleanSetting {

	public MultiWindowNoPauseFeature() {
		super(R.drawable.multi_window, R.string.semi_multi_window_mode, R.string.allows_two_that_do_not_support_to_switch_apps_in_the_old_way_without_fully_visible, "multiWindowNoPause");
	}

	@Override
	public final boolean isEnabledOption() {
		if (cloneSettings.floatingApp || cloneSettings.freeFormWindow) {
			// Clears the flag as a side effect whenever either window mode is active.
			cloneSettings.multiWindowNoPause = false;
			return false;
		}
		return true;
	}

	@Override
	public final void onClick() {
		// Only the off-to-on switch is blocked on releases below N. Turning it off always reaches
		// the base handler.
		if (!cloneSettings.multiWindowNoPause && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.semi_multi_window_mode)
					.setMessage(context.getString(R.string.option_requires_android_n_or_later, "7.0"))
					.setPositiveButton(android.R.string.ok, null)
					.show();
			// Leaves without calling the base handler, so the flag stays false.
			return;
		}
		super.onClick();
	}
}

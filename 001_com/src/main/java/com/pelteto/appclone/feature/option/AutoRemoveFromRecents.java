/*
 * Boolean option keyed "autoRemoveFromRecents". It disables itself and forces its flag false while
 * any of excludeFromRecents, floatingApp or freeFormWindow is set. Below API 21 it shows an
 * "Android 5.0 required" notice instead of turning on.
 */
package com.pelteto.appclone.feature.option;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
public final class AutoRemoveFromRecents extends BooleanSetting {
	public AutoRemoveFromRecents() {
		super(R.drawable.ic_remove_from_recents, R.string.auto_remove_from_recents,
				0, "autoRemoveFromRecents");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		if (cloneSettings.excludeFromRecents
				|| cloneSettings.floatingApp |
				cloneSettings.freeFormWindow) {
			cloneSettings.autoRemoveFromRecents = false;
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick() {
		// Only turning the option on is blocked on old versions, so a flag that is already set can
		// still be turned off anywhere.
		if (!cloneSettings.autoRemoveFromRecents
				&& Build.VERSION.SDK_INT < 21) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.auto_remove_from_recents)
					.setMessage(
							context.getString(R.string.option_requires_android_version,
									"5.0"))
					.setPositiveButton(android.R.string.ok, null).show();
		} else {
			super.onClick();
		}
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		// Conflicting options
		if (cloneSettings.excludeFromRecents) {
			cloneSettings.autoRemoveFromRecents = false;
		}
	}
}

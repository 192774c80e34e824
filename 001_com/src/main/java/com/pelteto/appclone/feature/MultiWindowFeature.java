/*
 * Boolean setting saved under multiWindow for forcing multi-window mode. A floating or free-form
 * window turns it off, and enabling it shows a remembered info dialog.
 */
package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;

import util.appcompat.RememberChoiceDialogBuilder;

@Restricted
public final class MultiWindowFeature extends BooleanSetting {

	public MultiWindowFeature() {
		super(R.drawable.multi_window2, R.string.forced_multi_window_mode, R.string.allows_two_that_do_not_support_to_switch_apps_in_the_old_way, "multiWindow");
	}

	@Override
	public final boolean isEnabledOption() {
		if (cloneSettings.floatingApp || cloneSettings.freeFormWindow) {
			// The availability check itself writes false, so the setting cannot stay on alongside
			// either window mode.
			cloneSettings.multiWindow = false;
			return false;
		}
		return true;
	}

	@Override
	public final void onClick() {
		// The dialog test runs after the base handler, so it sees the flag's new value.
		super.onClick();
		if (cloneSettings.multiWindow) {
			new RememberChoiceDialogBuilder(context, "multi_window_info", R.string.do_not_show_this_message_again)
					.setTitle(R.string.forced_multi_window_mode)
					.setMessage(R.string.error_launching_new_activity_from_multi_window_fragment)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
	}
}

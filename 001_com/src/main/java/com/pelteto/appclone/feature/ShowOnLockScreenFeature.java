/*
 * Boolean clone setting saved under showOnLockScreen. Its summary says it sets both the
 * show-when-locked and the turn-screen-on window flags.
 */
package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class ShowOnLockScreenFeature extends BooleanSetting {
	
	public ShowOnLockScreenFeature() {
		super(R.drawable.lock_screen, R.string.show_on_lock_screen, R.string.sets_window_flag_show_when_locked_and_sets_window_flag_turn_screen_on, "showOnLockScreen");
	}
	
}

/*
 * Boolean clone setting saved under the key keepScreenOn. Its summary says it sets the
 * keep-screen-on window flag.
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
public final class KeepScreenOnFeature extends BooleanSetting {
	
	public KeepScreenOnFeature() {
		super(R.drawable.timeout, R.string.keep_screen_on, R.string.sets_window_flag_keep_screen_on, "keepScreenOn");
	}
	
}

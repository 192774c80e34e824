/*
 * Boolean clone setting saved under the key hideNotch. Its summary says it hides the screen notch
 * in landscape on Android P and above.
 */
package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.17")
@FeatureMarker
@Restricted
@Advanced
public final class HideNotchFeature extends BooleanSetting {
	
	public HideNotchFeature() {
		super(R.drawable.notch, R.string.hide_notch, R.string.hides_the_screen_notch_in_landscape_mode_with_android_p_and_above, "hideNotch");
	}
	
}

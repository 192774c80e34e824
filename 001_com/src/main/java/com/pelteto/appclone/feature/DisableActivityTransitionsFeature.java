/*
 * Boolean clone setting saved under the key disableActivityTransitions, shown with an icon and a
 * title but no summary text, since it passes 0 as the summary resource.
 */
package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.9")
@FeatureMarker
@Restricted
@Advanced
public final class DisableActivityTransitionsFeature extends BooleanSetting {
	
	public DisableActivityTransitionsFeature() {
		super(R.drawable.activities, R.string.disable_activity_transitions, 0, "disableActivityTransitions");
	}
	
}

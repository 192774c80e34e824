/*
 * Boolean clone setting saved under the key allowScreenshots. It is offered only while the clone's
 * preventScreenshots flag is clear, so the two settings cannot both be switched on from this
 * screen.
 */
package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.13")
@FeatureMarker
@Restricted
@Advanced
public final class AllowScreenshotsFeature extends BooleanSetting {
	
	public AllowScreenshotsFeature() {
		super(R.drawable.screenshots, R.string.allow_screenshots, R.string.allow_screenshots_summary, "allowScreenshots");
	}
	
	@Override
	public final boolean isEnabledOption() {
		return !cloneSettings.preventScreenshots;
	}
	
}

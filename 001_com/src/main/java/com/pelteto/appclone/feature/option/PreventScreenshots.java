/*
 * Boolean option keyed "preventScreenshots" that is unavailable while allowScreenshots is set.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class PreventScreenshots extends BooleanSetting {
	public PreventScreenshots() {
		super(R.drawable.ic_screenshot_off, R.string.prevent_screenshots_title,
				R.string.prevent_screenshots_summary, "preventScreenshots");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.allowScreenshots;
	}
}

package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class PreventScreenshots extends BooleanSetting {
	public PreventScreenshots() {
		super(2130837842, 2131362311,
				2131362310, "preventScreenshots");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.allowScreenshots;
	}
}

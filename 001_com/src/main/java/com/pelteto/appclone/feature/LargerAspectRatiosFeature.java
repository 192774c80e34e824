package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;

/**
 * Boolean setting saved under largerAspectRatios. It is unavailable while a floating or free-form
 * window mode is on.
 */
public final class LargerAspectRatiosFeature extends BooleanSetting {

	public LargerAspectRatiosFeature() {
		super(R.drawable.feature_aspect_ratio, R.string.larger_aspect_ratios,
				R.string.allows_you_to_change_the_default_aspect_ratio_to_fill_the_screen, "largerAspectRatios");
	}

	@Override
	public final boolean isEnabledOption() {
		// Checking availability also clears largerAspectRatios, so either window mode forces this
		// setting off.
		if (cloneSettings.floatingApp || cloneSettings.freeFormWindow) {
			cloneSettings.largerAspectRatios = false;
			return false;
		}
		return true;
	}
}

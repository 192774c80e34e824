/*
 * Boolean option keyed "stealthMode" that is unavailable while fakeCalculator is set.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.15")
@FeatureMarker
@Restricted
public final class StealthMode extends BooleanSetting {
	public StealthMode() {
		super(R.drawable.ic_stealth_mode, R.string.launcher_stealth_mode,
				R.string.stealth_mode_summary, "stealthMode");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.fakeCalculator;
	}
}

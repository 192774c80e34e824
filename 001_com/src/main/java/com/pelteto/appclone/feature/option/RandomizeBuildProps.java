package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.17")
@FeatureMarker
@Restricted
@Advanced
public final class RandomizeBuildProps extends BooleanSetting {
	public RandomizeBuildProps() {
		super(2130837675,
				2131362954,
				2131362953, "randomizeBuildProps");
	}
}

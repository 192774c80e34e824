/*
 * Plain boolean option keyed "randomizeBuildProps" with a title and summary, relying entirely on
 * the base class toggle.
 */
package com.pelteto.appclone.feature.option;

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
public final class RandomizeBuildProps extends BooleanSetting {
	public RandomizeBuildProps() {
		super(R.drawable.ic_build_props,
				R.string.randomize_build_props_title,
				R.string.randomize_build_props_summary, "randomizeBuildProps");
	}
}

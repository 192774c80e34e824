/*
 * Plain boolean option keyed "disableInAppSearch" with no summary text (0), relying entirely on
 * the base class toggle.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.9")
@FeatureMarker
@Restricted
public final class DisableInAppSearch extends BooleanSetting {
	public DisableInAppSearch() {
		super(R.drawable.ic_search_off, R.string.disable_in_app_search, 0,
				"disableInAppSearch");
	}
}

package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.7")
@FeatureMarker
@Restricted
@Advanced
public final class DisableCalendarAccess extends BooleanSetting {
	public DisableCalendarAccess() {
		super(2130837713, 2131362460, 0,
				"disableCalendarAccess");
	}
}

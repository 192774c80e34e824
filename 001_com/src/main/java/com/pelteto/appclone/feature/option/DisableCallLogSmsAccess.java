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
public final class DisableCallLogSmsAccess extends BooleanSetting {
	public DisableCallLogSmsAccess() {
		super(2130837679, 2131362461, 0,
				"disableCallLogSmsAccess");
	}
}

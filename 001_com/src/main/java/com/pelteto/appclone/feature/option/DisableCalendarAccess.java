/*
 * Plain boolean option keyed "disableCalendarAccess" with no summary text (0), relying entirely on
 * the base class toggle.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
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
		super(R.drawable.ic_calendar_off, R.string.disable_calendar_access, 0,
				"disableCalendarAccess");
	}
}

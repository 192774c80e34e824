/*
 * Plain boolean option keyed "disableLogcatLogging" with a title and summary, relying entirely on
 * the base class toggle.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.2")
@FeatureMarker
@Restricted
@Advanced
public final class DisableLogcatLogging extends BooleanSetting {
	public DisableLogcatLogging() {
		super(R.drawable.ic_logcat_off, R.string.disable_logcat_logging_title,
				R.string.disable_logcat_logging_summary, "disableLogcatLogging");
	}
}

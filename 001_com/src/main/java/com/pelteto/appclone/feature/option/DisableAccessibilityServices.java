package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.4")
@Restricted
public final class DisableAccessibilityServices extends BooleanSetting {
	public DisableAccessibilityServices() {
		super(2130837641, 2131361955,
				2131361968, "disableAccessibilityServices");
	}
}

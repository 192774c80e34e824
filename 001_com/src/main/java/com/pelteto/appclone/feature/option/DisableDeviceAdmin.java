package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
public final class DisableDeviceAdmin extends BooleanSetting {
	public DisableDeviceAdmin() {
		super(2130837756,
				2131361969, 2131361968,
				"disableDeviceAdmin");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.disableCameras;
	}
}

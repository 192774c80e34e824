/*
 * Boolean option keyed "disableDeviceAdmin" that is unavailable while disableCameras is set.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
public final class DisableDeviceAdmin extends BooleanSetting {
	public DisableDeviceAdmin() {
		super(R.drawable.ic_device_admin_off,
				R.string.disable_device_admin, R.string.clone_removes_components_summary,
				"disableDeviceAdmin");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.disableCameras;
	}
}

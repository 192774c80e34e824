/*
 * Boolean clone setting saved under the key disableHardwareAcceleration, shown with its own icon,
 * title and explanatory message.
 */
package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.9")
@Restricted
public final class DisableHardwareAccelerationFeature extends BooleanSetting {
	
	public DisableHardwareAccelerationFeature() {
		super(R.drawable.hardware, R.string.disable_hardware_acceleration, R.string.disable_hardware_acceleration_message, "disableHardwareAcceleration");
	}
	
}

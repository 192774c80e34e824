package com.pelteto.appclone.feature.option;

import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Related;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.10")
@FeatureMarker
@Restricted
@Related(values = "com.pelteto.appclone.action.ENABLE_CAMERAS@com.pelteto.appclone.classes.DisableCameras$EnableCamerasReceiver")
public final class DisableCameras extends BooleanSetting {
	public DisableCameras() {
		super(2130837680, 2131362791,
				2131362790, "disableCameras");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.disableDeviceAdmin;
	}

	@Override
	public void onClick2() {
		if (!cloneSettings.disableCameras) {
			new AlertDialog.Builder(context)
					.setTitle(2131362791)
					.setMessage(
							context.getString(2131362778) +
									"\n\n" +
									context.getString(2131362779))
					.setPositiveButton(android.R.string.ok, null)
					.setCancelable(false).show();
		}
		super.onClick2();
	}
}

/*
 * Boolean option keyed "disableAutoFill". Below API 26 it shows an "Android 8.0 required" notice
 * instead of turning on.
 */
package com.pelteto.appclone.feature.option;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.13")
@FeatureMarker
@Restricted
@Advanced
public final class DisableAutoFill extends BooleanSetting {
	public DisableAutoFill() {
		super(R.drawable.ic_autofill_off, R.string.disable_auto_fill_title,
				R.string.disable_auto_fill_summary, "disableAutoFill");
	}

	@Override
	public void onClick() {
		// Only switching on is blocked on older versions. If the flag is already true, the base
		// toggle runs so it can be switched off.
		if (!cloneSettings.disableAutoFill && Build.VERSION.SDK_INT < 26) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.disable_auto_fill_title)
					.setMessage(
							context.getString(R.string.option_requires_android_version,
									"8.0"))
					.setPositiveButton(android.R.string.ok, null).show();
		} else {
			super.onClick();
		}
	}
}

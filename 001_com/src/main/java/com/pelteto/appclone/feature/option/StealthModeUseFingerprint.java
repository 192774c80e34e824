/*
 * Boolean option keyed "stealthModeUseFingerprint". It is available only while one of the two
 * stealth modes is on, and below API 23 it shows an "Android 6.0 required" notice instead of
 * turning on.
 */
package com.pelteto.appclone.feature.option;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.15")
@FeatureMarker
@Restricted
@Tagged(values = "android.permission.USE_FINGERPRINT")
public final class StealthModeUseFingerprint extends BooleanSetting {
	public StealthModeUseFingerprint() {
		super(R.drawable.ic_fingerprint, R.string.stealth_mode_use_fingerprint_title,
				R.string.stealth_mode_use_fingerprint_summary,
				"stealthModeUseFingerprint");
	}

	@Override
	public boolean isEnabledOption() {
		// Only available together with a stealth mode
		return cloneSettings.stealthMode || cloneSettings.appPasswordStealthMode;
	}

	@Override
	public void onClick() {
		// Only switching on is blocked on older versions, so an already-set flag can still be
		// turned off through the base toggle.
		if (!cloneSettings.stealthModeUseFingerprint
				&& Build.VERSION.SDK_INT < 23) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.stealth_mode_use_fingerprint_title)
					.setMessage(
							context.getString(R.string.option_requires_android_version,
									"6.0"))
					.setPositiveButton(android.R.string.ok, null).show();
		} else {
			super.onClick();
		}
	}
}

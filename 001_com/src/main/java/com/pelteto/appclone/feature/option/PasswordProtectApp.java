/*
 * Boolean option keyed "passwordProtectApp" that is unavailable while fakeCalculator is set.
 * Turning it on goes through PasswordDialog, while turning it off uses the plain toggle.
 */
package com.pelteto.appclone.feature.option;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.PasswordDialog;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.15")
@FeatureMarker
@Restricted
public final class PasswordProtectApp extends BooleanSetting {
	public PasswordProtectApp() {
		super(R.drawable.ic_password, R.string.password_protect_app,
				0, "passwordProtectApp");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.fakeCalculator;
	}

	@Override
	public void onClick() {
		// When the option is off, the dialog decides whether it gets turned on. Its dismissal
		// broadcasts an update so the shown state follows whatever was saved.
		if (!cloneSettings.passwordProtectApp) {
			new PasswordDialog(context, cloneSettings)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							broadcastUpdate();
						}
					}).show();
		} else {
			super.onClick();
		}
	}
}

/*
 * Boolean setting saved under pictureInPictureNotification, which shows an action to re-enter
 * picture-in-picture. Switching it on requires Android O or later.
 */
package com.pelteto.appclone.feature;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class PictureInPictureNotificationFeature extends BooleanSetting {
	
	public PictureInPictureNotificationFeature() {
		super(R.drawable.picture_in_picture, R.string.picture_in_picture_notification, R.string.show_action_to_reenter_pip_in_notification, "pictureInPictureNotification");
	}
	
	@Override
	public final void onClick() {
		// Blocks only turning it on below Android O. The message passes "8.0" into the shared
		// requires-a-later-release string.
		if (!cloneSettings.pictureInPictureNotification && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.picture_in_picture_notification)
					.setMessage(context.getString(R.string.option_requires_android_n_or_later, "8.0"))
					.setPositiveButton(android.R.string.ok, null)
					.show();
			// The base handler is skipped, so the flag stays off.
			return;
		}
		super.onClick();
	}
}

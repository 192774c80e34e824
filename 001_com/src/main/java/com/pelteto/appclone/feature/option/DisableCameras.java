/*
 * Boolean option keyed "disableCameras". It is unavailable while disableDeviceAdmin is set,
 * mirroring the reverse check in DisableDeviceAdmin. Turning it on first shows a non-cancelable
 * two-part information dialog.
 */
package com.pelteto.appclone.feature.option;

import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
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
		super(R.drawable.ic_camera_off, R.string.disable_cameras_title,
				R.string.disable_cameras_summary, "disableCameras");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.disableDeviceAdmin;
	}

	@Override
	public void onClick() {
		// The notice appears only when switching on. It joins its two message strings with a blank
		// line between them.
		if (!cloneSettings.disableCameras) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.disable_cameras_title)
					.setMessage(
							context.getString(R.string.disable_cameras_message1) +
									"\n\n" +
									context.getString(R.string.disable_cameras_message2))
					.setPositiveButton(android.R.string.ok, null)
					.setCancelable(false).show();
		}
		// The toggle runs in both cases and does not wait for the dialog, because show() does not
		// block, so the flag flips as the notice appears.
		super.onClick();
	}
}

/*
 * List setting for forcing a rotation lock, saved under rotationLock. Its values come from
 * CloneSettings.RotationLock and its labels from the rotationLockValues array. A click opens a
 * RotationLockDialog and broadcasts when it closes. The overlay permission is added to the tags
 * only when the lock is enforced through an overlay.
 */
package com.pelteto.appclone.feature;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.RotationLockDialog;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.ListSetting;
import com.pelteto.appclone.feature.base.Restricted;

import java.util.Set;

@FeatureMarker
@Restricted
public final class RotationLockFeature extends ListSetting {

	public RotationLockFeature() {
		super(R.drawable.rotation, R.string.force_rotation_lock, "rotationLock", CloneSettings.RotationLock.values(), R.array.rotationLockValues);
	}

	@Override
	public final void onClick() {
		new RotationLockDialog(context, cloneSettings)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						// Broadcasts after every dismissal, whether or not a new lock was chosen.
						broadcastUpdate();
					}
				})
				.show();
	}

	@NonNull
	@Override
	public final Set<String> getTags() {
		Set<String> tags = super.getTags();
		// The permission tag depends on the current settings, so the tags can change after the
		// dialog is used.
		if (cloneSettings.forceRotationLockUsingOverlay) {
			tags.add("android.permission.SYSTEM_ALERT_WINDOW");
		}
		return tags;
	}

}

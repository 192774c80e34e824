/*
 * Floating-window setting saved under floatingApp and tagged with the overlay, task-reordering and
 * vibrate permissions. A click opens a FloatingAppDialog instead of toggling directly, and the
 * screen is refreshed when that dialog is dismissed.
 */
package com.pelteto.appclone.feature;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.FloatingAppDialog;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.14")
@FeatureMarker
@Restricted
@Tagged(values = {
	"android.permission.SYSTEM_ALERT_WINDOW",
	"android.permission.REORDER_TASKS",
	"android.permission.VIBRATE"
})
public final class FloatingAppFeature extends BooleanSetting {
	
	public FloatingAppFeature() {
		super(R.drawable.window, R.string.floating_application, 0, "floatingApp");
	}
	
	@Override
	public final boolean isEnabledOption() {
		// Greyed out while freeFormWindow is on. FreeFormWindowFeature checks floatingApp the same
		// way, which keeps the two modes exclusive.
		return !cloneSettings.freeFormWindow;
	}

	@Override
	public final void onClick() {
		new FloatingAppDialog(context, cloneSettings)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						broadcastUpdate();
					}
				})
				.show();
	}
}

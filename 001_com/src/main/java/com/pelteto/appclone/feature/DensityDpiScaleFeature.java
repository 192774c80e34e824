/*
 * Option driven by the clone's densityDpiScale factor. The factor is edited in a DensityDialog
 * instead of being toggled, and the screen is refreshed when that dialog closes.
 */
package com.pelteto.appclone.feature;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.DensityDialog;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

import java.util.Locale;

@VersionTag(version = "1.4.6")
@FeatureMarker
@Restricted
@Advanced
public final class DensityDpiScaleFeature extends AbstractOption {
	
	public DensityDpiScaleFeature() {
		super(R.drawable.density_dpi, R.string.density_dpi_scale);
	}
	
	@Override
	public final Boolean getCheckedState() {
		// A factor of 1.0 means unscaled, so any other value counts as checked.
		return cloneSettings.densityDpiScale != 1.0f;
	}
	
	@Override
	public final CharSequence getSummary() {
		if (getCheckedState()) {
			// Shows the factor as a whole percent. For example, 1.25 gives 125% and 0.874 rounds
			// to 87%. Locale.ENGLISH keeps the digits ASCII.
			return String.format(Locale.ENGLISH, "%d", Math.round(cloneSettings.densityDpiScale * 100)) + "%";
		}
		return null;
	}
	
	@Override
	public final void onClick() {
		new DensityDialog(context, cloneSettings)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						// Broadcasts on every dismissal, whether or not the dialog changed the
						// value.
						broadcastUpdate();
					}
				})
				.show();
	}
}

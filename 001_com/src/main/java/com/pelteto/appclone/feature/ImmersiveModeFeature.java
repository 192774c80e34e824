/*
 * Option whose state combines two clone flags, immersiveMode and preventImmersiveMode. A click
 * opens an ImmersiveModeDialog to edit them, and a broadcast follows each dismissal.
 */
package com.pelteto.appclone.feature;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ImmersiveModeDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.17")
@FeatureMarker
@Restricted
@Advanced
public final class ImmersiveModeFeature extends AbstractOption {

	public ImmersiveModeFeature() {
		super(R.drawable.immersive, R.string.immersive_mode);
	}

	@Override
	public final Boolean getCheckedState() {
		// Checked if either flag is set, so turning on only the prevent flag still shows the
		// option as active.
		return cloneSettings.immersiveMode != false || cloneSettings.preventImmersiveMode != false;
	}

	@Override
	public final CharSequence getSummary() {
		// The summary is always the premium-required string, whatever the current flags.
		return context.getString(R.string.premium_required);
	}

	@Override
	public final void onClick() {
		new ImmersiveModeDialog(context, cloneSettings)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						broadcastUpdate();
					}
				})
				.show();
	}

}

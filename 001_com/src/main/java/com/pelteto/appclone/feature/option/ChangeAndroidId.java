/*
 * Boolean option keyed "changeAndroidId" whose click opens AndroidIdDialog on the shared
 * cloneSettings instead of the base toggle. When that dialog is dismissed, broadcastUpdate
 * refreshes the displayed state from whatever the dialog changed.
 */
package com.pelteto.appclone.feature.option;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.AndroidIdDialog;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.17")
@FeatureMarker
@Restricted
@Advanced
public final class ChangeAndroidId extends BooleanSetting {
	public ChangeAndroidId() {
		super(R.drawable.ic_android_id, R.string.change_android_id_title,
				R.string.change_android_id_summary, "changeAndroidId");
	}

	@Override
	public void onClick() {
		// The dismiss listener fires however the dialog closes, so an update is broadcast even if
		// nothing was changed.
		new AndroidIdDialog(context, cloneSettings)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						broadcastUpdate();
					}
				}).show();
	}
}

/*
 * Boolean clone setting saved under the key noRelayoutOnRotation. Its message says windows are not
 * relaid out on rotation.
 */
package com.pelteto.appclone.feature;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.18")
@Restricted
public final class NoRelayoutOnRotationFeature extends BooleanSetting {
	
	public NoRelayoutOnRotationFeature() {
		super(R.drawable.ic_no_relayout, R.string.no_relayout_on_rotation, R.string.do_not_relayout_windows_on_rotation, "noRelayoutOnRotation");
	}
	
}

/*
 * Plain boolean option keyed "disableAccessibilityServices", using the shared "clone removes
 * components" summary string and the base class toggle behaviour.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.4")
@Restricted
public final class DisableAccessibilityServices extends BooleanSetting {
	public DisableAccessibilityServices() {
		super(R.drawable.ic_accessibility_off, R.string.disable_accessibility_services,
				R.string.clone_removes_components_summary, "disableAccessibilityServices");
	}
}

/*
 * Boolean option keyed "clipboardTimeout". It is unavailable, and is forced false, whenever
 * clipboard write access is disabled.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Related;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.7")
@FeatureMarker
@Restricted
@Related(values = "com.pelteto.appclone.classes.DisableClipboardAccess$ClearClipboardReceiver")
@Advanced
public final class ClipboardTimeout extends BooleanSetting {
	public ClipboardTimeout() {
		super(R.drawable.ic_clipboard_timeout, R.string.clipboard_timeout_title,
				R.string.clipboard_timeout_summary, "clipboardTimeout");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting settings
		if (cloneSettings.disableClipboardWriteAccess) {
			cloneSettings.clipboardTimeout = false;
			return false;
		} else {
			return true;
		}
	}
}

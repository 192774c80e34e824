/*
 * Plain boolean option keyed "muteMic", tagged with the MODIFY_AUDIO_SETTINGS permission, relying
 * entirely on the base class toggle.
 */
package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.10")
@FeatureMarker
@Restricted
@Tagged(values = "android.permission.MODIFY_AUDIO_SETTINGS")
public final class MuteMic extends BooleanSetting {
	public MuteMic() {
		super(R.drawable.ic_mic_off, R.string.mute_mic_title,
				R.string.mute_mic_summary, "muteMic");
	}
}

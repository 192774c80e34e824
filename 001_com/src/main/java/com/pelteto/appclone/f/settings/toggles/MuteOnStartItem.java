/*
 * On/off entry for muting audio when the clone starts, handled fully by the shared boolean setting
 * base class.
 */
package com.pelteto.appclone.f.settings.toggles;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@Advanced
@Restricted
@FeatureMarker
public final class MuteOnStartItem
        extends BooleanSetting
{

    public MuteOnStartItem()
    {
        // Passes the icon, title, summary and the "muteOnStart" setting key to the base class.
        super(R.drawable.ic_music_off_white_48dp, R.string.mute, R.string.mute_summary, "muteOnStart");
    }
}

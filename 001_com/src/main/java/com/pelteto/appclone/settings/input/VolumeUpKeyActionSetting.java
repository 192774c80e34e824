/*
 * The action option for the volume up key, stored under volumeUpKeyAction and
 * volumeUpKeyActionParam.
 */
package com.pelteto.appclone.settings.input;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.ActionSetting;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@Advanced
@FeatureMarker
@VersionTag(version = "1.5.21")
public final class VolumeUpKeyActionSetting extends ActionSetting {

    @Override
    public final boolean isEnabledOption() {
        // Mirrors the volume down option: it is disabled whenever volumeUpDownKeyAction is not
        // NONE. A single-key action therefore cannot be picked here while a combined one is set.
        return cloneSettings.volumeUpDownKeyAction == CloneSettings.Action.NONE;
    }

    public VolumeUpKeyActionSetting() {
        super(
                R.drawable.ic_volume_up_key_action,
                R.string.volume_up_key_action,
                "volumeUpKeyAction",
                "volumeUpKeyActionParam"
        );
    }
}

/*
 * List-choice entry for the volume rocker option, built entirely on the shared list setting base
 * class.
 */
package com.pelteto.appclone.f.settings.toggles;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.ListSetting;
import com.pelteto.appclone.feature.base.Restricted;

@Advanced
@Restricted
@FeatureMarker
public final class VolumeRockerItem
        extends ListSetting
{

    public VolumeRockerItem()
    {
        // The setting key, the VolumeRockerLocker enum values and the label array resource are
        // passed to the base class together.
        super(R.drawable.ic_settings_accessibility_white_48dp, R.string.volume_rocker,
                "volumeRockerLocker", CloneSettings.VolumeRockerLocker.values(),
                R.array.volume_rocker_lockers);
    }
}

/*
 * A list setting stored under "cloningMode" whose choices are the CloneSettings.CloningMode
 * values, labeled by the cloning_modes array. It is disabled whenever mergeOriginalClassesDex is
 * set.
 */
package com.pelteto.appclone.f.settings;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.ListSetting;
import com.pelteto.appclone.feature.base.RequiredFeatures;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.12")
@RequiredFeatures(features = {"com.facebook.orca", "com.weieyu.yalla", "it.sky.nowtv"})
public final class CloningModeItem extends ListSetting
{
    public CloningModeItem() {
        super(R.drawable.ic_work, R.string.cloning_mode, "cloningMode", CloneSettings.CloningMode.values(), R.array.cloning_modes);
    }

    @Override
    public final boolean isEnabledOption() {
        return !cloneSettings.mergeOriginalClassesDex;
    }
}

/*
 * Toggles the public CloneSettings field enableTvVersion through BooleanSetting, with its own
 * icon, title and summary resources.
 */
package com.pelteto.appclone.settings.features;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.18")
public final class EnableTvVersionSetting extends BooleanSetting {

    public EnableTvVersionSetting() {
        super(R.drawable.ic_feature_enables_tv_version, R.string.feature_enableTvVersion_title,
                R.string.feature_enableTvVersion_summary, "enableTvVersion");
    }
}

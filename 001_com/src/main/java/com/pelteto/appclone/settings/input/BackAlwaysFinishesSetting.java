/*
 * The backAlwaysFinishes boolean option, with icon, title and summary resources. It overrides
 * nothing, so toggling, storage and enabled state all come from BooleanSetting.
 */
package com.pelteto.appclone.settings.input;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@FeatureMarker
@Advanced
@VersionTag(version = "1.5.21")
public final class BackAlwaysFinishesSetting extends BooleanSetting {

    public BackAlwaysFinishesSetting() {
        super(
                R.drawable.ic_back_always_finishes,
                R.string.back_always_finishes,
                R.string.back_always_finishes_summary,
                "backAlwaysFinishes"
        );
    }

}

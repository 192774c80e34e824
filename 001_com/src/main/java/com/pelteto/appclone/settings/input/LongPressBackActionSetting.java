/*
 * The action option for a long press on back, stored under longPressBackAction with its parameter
 * under longPressBackActionParam. It reuses the confirm-exit icon and adds no behaviour to
 * ActionSetting.
 */
package com.pelteto.appclone.settings.input;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.ActionSetting;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@FeatureMarker
@Advanced
@VersionTag(version = "1.5.21")
public final class LongPressBackActionSetting extends ActionSetting {

    public LongPressBackActionSetting() {
        super(
                R.drawable.ic_confirm_exit,
                R.string.long_press_back_action,
                "longPressBackAction",
                "longPressBackActionParam"
        );
    }
}

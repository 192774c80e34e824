/*
 * The boolean option stored under launchQuickSettingsTile, with an icon, a title and a summary
 * resource. Toggling and storage are left entirely to BooleanSetting.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class QuickSettingsTileSetting extends BooleanSetting {

    public QuickSettingsTileSetting() {
        super(
                R.drawable.ic_launch_quick_settings_tile,
                R.string.launch_quick_settings_tile,
                R.string.launch_quick_settings_tile_summary,
                "launchQuickSettingsTile"
        );
    }

}

/*
 * The boolean option for the disableWidgets key, built from an icon and a title resource, with 0
 * passed where sibling settings pass a summary string resource; all click and update handling
 * comes from BooleanSetting.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
public final class DisableWidgetsSetting extends BooleanSetting {

    public DisableWidgetsSetting() {
        super(
                R.drawable.ic_disable_widgets,
                R.string.disable_widgets,
                0,
                "disableWidgets"
        );
    }

}

/*
 * The bringAppToFrontNotification boolean option, with an icon and a title, passing 0 where
 * sibling settings pass a summary string resource. All click and update handling is inherited from
 * BooleanSetting.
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
@VersionTag(version = "1.5.6")
public final class BringAppToFrontNotificationSetting extends BooleanSetting {

    public BringAppToFrontNotificationSetting() {
        super(
                R.drawable.ic_bring_app_to_front_notification,
                R.string.bring_app_to_front_notification,
                0,
                "bringAppToFrontNotification"
        );
    }

}

/*
 * Boolean setting for removing the notification icon, stored under removeNotificationIcon with 0
 * in place of a summary resource. After each update it clears replaceNotificationIcon whenever
 * removal is on.
 */
package com.pelteto.appclone.notification;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.7")
@FeatureMarker
@Restricted
@Advanced
public final class RemoveNotificationIconPreference extends BooleanSetting {
    public RemoveNotificationIconPreference() {
        super(R.drawable.ic_no_notification_icon_24dp, R.string.action_remove_notification_icon, 0,
                "removeNotificationIcon");
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // Removing and replacing the notification icon exclude each other.
        if (cloneSettings.removeNotificationIcon) {
            // Turning removal off leaves replaceNotificationIcon unchanged.
            cloneSettings.replaceNotificationIcon = false;
        }
    }
}

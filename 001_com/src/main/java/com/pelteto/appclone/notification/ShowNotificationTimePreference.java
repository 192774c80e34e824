/*
 * Boolean setting on the showNotificationTime key that controls showing the time in the clone's
 * notifications, passing 0 for its summary resource.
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
public final class ShowNotificationTimePreference extends BooleanSetting {
    public ShowNotificationTimePreference() {
        super(R.drawable.ic_time_24dp, R.string.action_show_notification_time, 0, "showNotificationTime");
    }
}

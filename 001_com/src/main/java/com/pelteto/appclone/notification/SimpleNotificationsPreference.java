/*
 * Boolean setting on the simpleNotifications key that turns simple notifications for the clone on
 * or off, with its own summary string resource.
 */
package com.pelteto.appclone.notification;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.21")
@FeatureMarker
@Restricted
@Advanced
public final class SimpleNotificationsPreference extends BooleanSetting {

    public SimpleNotificationsPreference() {
        super(R.drawable.ic_simple_notification_24dp, R.string.feature_simple_notification,
                R.string.summary_simple_notification, "simpleNotifications");
    }
}

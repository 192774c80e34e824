/*
 * Boolean setting on the removeNotificationActions key that turns removal of notification actions
 * in the clone on or off. It passes a summary string resource where some sibling toggles pass 0.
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
public final class RemoveNotificationActionsPreference extends BooleanSetting {
    public RemoveNotificationActionsPreference() {
        super(R.drawable.ic_remove_notification_actions_24dp, R.string.feature_remove_notification_actions,
                R.string.summary_remove_notification_actions, "removeNotificationActions");
    }
}

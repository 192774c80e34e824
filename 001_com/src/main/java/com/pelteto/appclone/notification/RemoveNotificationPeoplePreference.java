/*
 * Boolean setting on the removeNotificationPeople key that turns removal of people from the
 * clone's notifications on or off, with its own summary text.
 */
package com.pelteto.appclone.notification;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.18")
@FeatureMarker
@Restricted
@Advanced
public final class RemoveNotificationPeoplePreference extends BooleanSetting {
    public RemoveNotificationPeoplePreference() {
        super(R.drawable.ic_remove_notification_people_24dp, R.string.feature_remove_notification_people,
                R.string.summary_remove_notification_people, "removeNotificationPeople");
    }
}

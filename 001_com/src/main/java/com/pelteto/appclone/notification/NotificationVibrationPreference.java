/*
 * List setting that picks the clone's notification vibration from the NotificationVibration enum
 * values, stored under the notificationVibration key, with labels taken from the
 * notification_vibration array resource.
 */
package com.pelteto.appclone.notification;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.ListSetting;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class NotificationVibrationPreference extends ListSetting {
    public NotificationVibrationPreference() {
        super(R.drawable.ic_vibration_24dp, R.string.feature_notification_vibration, "notificationVibration",
                CloneSettings.NotificationVibration.values(), R.array.notification_vibration);
    }
}

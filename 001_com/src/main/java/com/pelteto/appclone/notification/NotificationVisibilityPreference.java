/*
 * List setting that picks the clone's notification visibility from the NotificationVisibility
 * values, stored under the notificationVisibility key. Choosing PRIVATE also opens an explanatory
 * hint dialog, but the choice itself is never blocked.
 */
package com.pelteto.appclone.notification;

import android.content.DialogInterface;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.ListSetting;
import com.pelteto.appclone.feature.base.Restricted;

import util.appcompat.RememberChoiceDialogBuilder;

@FeatureMarker
@Restricted
@Advanced
public final class NotificationVisibilityPreference extends ListSetting {
    public NotificationVisibilityPreference() {
        super(R.drawable.ic_lock_24dp, R.string.feature_notification_visibility,
                "notificationVisibility", CloneSettings.NotificationVisibility.values(),
                R.array.notification_visibility);
    }

    @Override
    public boolean canSelect(Object item, DialogInterface dialog) {
        // The hint only informs the user. canSelect returns true for every item, PRIVATE included,
        // so the selection goes ahead while the dialog is showing.
        if (CloneSettings.NotificationVisibility.PRIVATE.equals(item))
            new RememberChoiceDialogBuilder(context, "notification_visibility_warning", R.string.dialog_hint)
                    .setTitle(R.string.feature_notification_visibility)
                    .setMessage(R.string.description_notification_privacy)
                    .setPositiveButton(android.R.string.ok, null).show();

        return true;
    }
}

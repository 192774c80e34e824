package com.pelteto.appclone.notification;

import android.text.TextUtils;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.NotificationDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class BlockNotificationsPreference extends AbstractOption {

    public BlockNotificationsPreference() {
        super(R.drawable.ic_notifications_none_white_48dp, R.string.notifications);
    }

    @Override
    public final Boolean getCheckedState() {
        return cloneSettings.blockAllNotifications || !TextUtils.isEmpty(cloneSettings.notificationFilter);
    }

    @Override
    public final void onClick() {
        showDialog(new NotificationDialog(context, cloneSettings));
    }
}

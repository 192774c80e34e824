/*
 * Option for the notification snooze timeout, a number in cloneSettings where zero means off. The
 * summary is the duration formatted by IntervalDialog, with a generic summary text when that
 * formatting gives nothing. A tap opens an IntervalDialog for the notificationSnoozeTimeout
 * setting and broadcasts an update when it is dismissed.
 */
package com.pelteto.appclone.notification;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.IntervalDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.6")
@FeatureMarker
@Restricted
@Advanced
public final class NotificationSnoozeTimeoutPreference extends AbstractOption {
    public NotificationSnoozeTimeoutPreference() {
        super(R.drawable.ic_snooze_notification_24dp, R.string.feature_snooze_notification);
    }

    @Override
    public Boolean getCheckedState() {
        // Only zero is off; every other value, negative ones too, counts as on.
        return cloneSettings.notificationSnoozeTimeout != 0;
    }

    @Override
    public CharSequence getSummary() {
        final String summary = IntervalDialog.formatDuration(context, cloneSettings.notificationSnoozeTimeout);
        // TextUtils.isEmpty covers both a null and an empty formatted string, so either one falls
        // back to the static summary.
        if (TextUtils.isEmpty(summary))
            return context.getString(R.string.summary_snooze_notification);
        return summary;
    }

    @Override
    public void onClick() {
        // The key string names the same setting that getCheckedState and getSummary read.
        new IntervalDialog(context, cloneSettings, R.string.feature_snooze_notification,
                "notificationSnoozeTimeout").setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }
}

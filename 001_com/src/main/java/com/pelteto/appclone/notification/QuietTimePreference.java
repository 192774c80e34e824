/*
 * Option for notification quiet time. The boolean notificationQuietTime decides on or off, and
 * while it is on the summary shows the start and end values joined by " - ". A tap opens a
 * QuietTimeDialog over the shared settings and broadcasts an update when it is dismissed.
 */
package com.pelteto.appclone.notification;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.QuietTimeDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class QuietTimePreference extends AbstractOption {
    public QuietTimePreference() {
        super(R.drawable.ic_quiet_time_24dp, R.string.feature_quiet_time);
    }

    @Override
    public Boolean getCheckedState() {
        return cloneSettings.notificationQuietTime;
    }

    @Override
    public CharSequence getSummary() {
        // getCheckedState's Boolean is unboxed here. When quiet time is off the summary is an
        // empty string instead of the range.
        if (getCheckedState())
            return cloneSettings.notificationQuietTimeStart + " - " + cloneSettings.notificationQuietTimeEnd;
        return "";
    }

    @Override
    public void onClick() {
        new QuietTimeDialog(context, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }
}

/*
 * Feature option for blocking toast messages in a clone. It reads as on when all toasts are
 * blocked or a toast filter is set, shows a fixed summary, and on a tap opens a ToastDialog that
 * works on the shared cloneSettings, broadcasting an update once that dialog is dismissed.
 */
package com.pelteto.appclone.notification;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ToastDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class BlockToastsPreference extends AbstractOption {
    public BlockToastsPreference() {
        super(R.drawable.ic_toast_notification_24, R.string.feature_block_toast_notifications);
    }

    @Override
    public Boolean getCheckedState() {
        // Either setting counts as on; TextUtils.isEmpty treats a null filter as empty, so a null
        // filter alone reads as off.
        return cloneSettings.blockAllToasts || !TextUtils.isEmpty(cloneSettings.toastFilter);
    }

    @Override
    public CharSequence getSummary() {
        int summaryId = R.string.summary_block_toast_notifications;
        return context.getString(summaryId);
    }

    @Override
    public void onClick() {
        // The update is sent from the dismiss listener, so it follows every way the dialog can
        // close.
        new ToastDialog(context, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }
}

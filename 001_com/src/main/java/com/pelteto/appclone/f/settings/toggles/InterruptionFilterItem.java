/*
 * Settings entry for an interruption (do-not-disturb) filter the clone sets. Any non-null
 * interruptionFilter marks the entry as checked. Clicking opens a dialog that writes into
 * cloneSettings. broadcastUpdate then runs whenever that dialog is dismissed, so the change is
 * published.
 */
package com.pelteto.appclone.f.settings.toggles;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.InterruptionFilterDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;

@Restricted
@Tagged(values = "android.permission.ACCESS_NOTIFICATION_POLICY")
@FeatureMarker
public final class InterruptionFilterItem
        extends AbstractOption
{

    public InterruptionFilterItem()
    {
        super(R.drawable.ic_notifications_none_white_48dp, R.string.set_interruption_filter);
    }

    @Override
    public Boolean getCheckedState()
    {
        return cloneSettings.interruptionFilter != null;
    }

    @Override
    public void onClick()
    {
        new InterruptionFilterDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Runs on every dismissal, including cancel, so listeners always re-read
                        // the settings.
                        broadcastUpdate();
                    }
                }).show();
    }
}

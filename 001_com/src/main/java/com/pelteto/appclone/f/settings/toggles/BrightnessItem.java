/*
 * Settings entry for a screen brightness to set when the clone starts. setBrightnessOnStart is a
 * nullable number, and null means brightness is not changed. The summary shows the value times 100
 * as a rounded percentage. The dialog edits cloneSettings, and broadcastUpdate runs when it is
 * dismissed.
 */
package com.pelteto.appclone.f.settings.toggles;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.BrightnessDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.Tagged;

@FeatureMarker
@Restricted
@Advanced
@Tagged(values =
        {
                "android.permission.READ_SETTINGS",
                "android.permission.WRITE_SETTINGS"
        })
public final class BrightnessItem
        extends AbstractOption
{

    public BrightnessItem()
    {
        super(R.drawable.ic_settings_brightness_white_48dp,
                R.string.preference_set_screen_brightness_title);
    }

    @Override
    public Boolean getCheckedState()
    {
        return cloneSettings.setBrightnessOnStart != null;
    }

    @Override
    public CharSequence getSummary()
    {
        // getCheckedState guarantees the value is non-null, so the unboxing on the next line
        // cannot throw.
        if (getCheckedState())
        {
            // For example, 0.456 becomes Math.round(45.6) = 46 and displays as "46%".
            return Math.round(cloneSettings.setBrightnessOnStart * 100) + "%";
        }
        // No summary is shown while brightness is left unchanged.
        return null;
    }

    @Override
    public void onClick()
    {
        new BrightnessDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // This fires on any dismissal, so the dialog's stored value always reaches
                        // listeners.
                        broadcastUpdate();
                    }
                }).show();
    }
}

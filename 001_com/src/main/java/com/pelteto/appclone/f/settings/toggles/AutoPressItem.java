/*
 * Settings entry for buttons that are pressed automatically. It is checked only when the button
 * list exists and has at least one entry. Clicking opens a dialog that edits cloneSettings
 * directly, and broadcastUpdate runs once that dialog is dismissed.
 */
package com.pelteto.appclone.f.settings.toggles;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.AutoPressButtonsDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class AutoPressItem
        extends AbstractOption
{

    public AutoPressItem()
    {
        super(R.drawable.ic_touch_app_white_48dp, R.string.auto_press_buttons);
    }

    @Override
    public Boolean getCheckedState()
    {
        return cloneSettings.autoPressButtons != null &&
                !cloneSettings.autoPressButtons.isEmpty();
    }

    @Override
    public void onClick()
    {
        new AutoPressButtonsDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // This runs on every dismissal, however the dialog was closed, so edits
                        // the dialog made are always broadcast.
                        broadcastUpdate();
                    }
                }).show();
    }
}

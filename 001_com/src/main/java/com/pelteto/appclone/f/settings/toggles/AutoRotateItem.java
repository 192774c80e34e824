/*
 * Settings entry for the screen auto-rotation state the clone applies. The autoRotate Boolean has
 * three states: null means any state, true means on and false means off. The entry shows as
 * checked for any non-null value. Its summary names the current state. Clicking opens a dialog
 * that edits cloneSettings, and broadcastUpdate runs when that dialog is dismissed.
 */
package com.pelteto.appclone.f.settings.toggles;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.AutoRotateDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;

@FeatureMarker
@Restricted
@Advanced
@Tagged(values =
        {
                "android.permission.READ_SETTINGS",
                "android.permission.WRITE_SETTINGS"
        })
public final class AutoRotateItem
        extends AbstractOption
{

    public AutoRotateItem()
    {
        super(R.drawable.ic_screen_rotation_white_48dp, R.string.assign_screen_rotation);
    }

    @Override
    public Boolean getCheckedState()
    {
        return cloneSettings.autoRotate != null;
    }

    @Override
    public CharSequence getSummary()
    {
        // The null check has to come first, because unboxing a null autoRotate in the inner test
        // would throw.
        if (cloneSettings.autoRotate != null)
        {
            if (cloneSettings.autoRotate)
            {
                return context.getString(R.string.autorotation_on);
            }
            return context.getString(R.string.autorotation_off);
        }
        // Null falls through to the "any state" text, matching the unchecked entry.
        return context.getString(R.string.any_state);
    }

    @Override
    public void onClick()
    {
        new AutoRotateDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Runs on any dismissal, so whatever the dialog wrote is broadcast.
                        broadcastUpdate();
                    }
                }).show();
    }
}

/*
 * Settings entry for the Bluetooth state the clone applies. The bluetoothState Boolean has three
 * states: null means leave it alone, true means on and false means off. The entry is checked
 * whenever a state is chosen. Its summary names that state, or the "any state" text when none is
 * chosen. The dialog edits cloneSettings itself, and broadcastUpdate follows on dismissal.
 */
package com.pelteto.appclone.f.settings.toggles;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.BluetoothStateDialog;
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
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN"
        })
public final class BluetoothItem
        extends AbstractOption
{

    public BluetoothItem()
    {
        super(R.drawable.ic_settings_bluetooth_white_48dp, R.string.bluetooth);
    }

    @Override
    public Boolean getCheckedState()
    {
        return cloneSettings.bluetoothState != null;
    }

    @Override
    public CharSequence getSummary()
    {
        // Checking for null before the inner test avoids a NullPointerException when the Boolean
        // is unboxed.
        if (cloneSettings.bluetoothState != null)
        {
            if (cloneSettings.bluetoothState)
            {
                return context.getString(R.string.bluetooth_on);
            }
            return context.getString(R.string.bluetooth_off);
        }
        // The unset (null) case shows the "any state" text.
        return context.getString(R.string.any_state);
    }

    @Override
    public void onClick()
    {
        new BluetoothStateDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Runs for every way of closing the dialog, so any change it stored is
                        // broadcast.
                        broadcastUpdate();
                    }
                }).show();
    }
}

/*
 * Settings entry for the Wi-Fi state the clone applies. The wifiState Boolean has three states:
 * null means any state, true means on and false means off. The entry is checked whenever a state
 * is chosen. Its summary names that state. The dialog edits cloneSettings directly, and
 * broadcastUpdate runs on dismissal.
 */
package com.pelteto.appclone.f.settings.toggles;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.WifiStateDialog;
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
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE"
        })
public final class WifiItem
        extends AbstractOption
{

    public WifiItem()
    {
        super(R.drawable.ic_settings_wifi_white_48dp, R.string.wifi);
    }

    @Override
    public Boolean getCheckedState()
    {
        return cloneSettings.wifiState != null;
    }

    @Override
    public CharSequence getSummary()
    {
        // The null check must come first, since the inner test unboxes wifiState.
        if (cloneSettings.wifiState != null)
        {
            if (cloneSettings.wifiState)
            {
                return context.getString(R.string.wifi_on);
            }
            return context.getString(R.string.wifi_off);
        }
        // The unset case shows the "any state" text, matching the unchecked entry.
        return context.getString(R.string.any_state);
    }

    @Override
    public void onClick()
    {
        new WifiStateDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Runs however the dialog closes, so any change it stored is broadcast.
                        broadcastUpdate();
                    }
                }).show();
    }
}

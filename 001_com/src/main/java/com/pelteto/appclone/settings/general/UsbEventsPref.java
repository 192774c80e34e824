/*
 * Opens a UsbModeDialog over cloneSettings for the clone's USB host-mode and accessory-mode events
 * and refreshes through broadcastUpdate once it closes.
 */
package com.pelteto.appclone.settings.general;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.UsbModeDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.19")
@Restricted
public final class UsbEventsPref extends AbstractOption {

    // Constructor

    public UsbEventsPref() {
        super(R.drawable.ic_usb_grey_24dp, R.string.usb_events);
    }

    // Options

    @Override
    public final Boolean getCheckedState() {
        // On while either host-mode or accessory-mode events are disabled.
        return cloneSettings.disableUsbHostModeEvents || cloneSettings.disableUsbAccessoryModeEvents;
    }

    @Override
    public final CharSequence getSummary() {
        return context.getString(R.string.usb_events_summary);
    }

    // Options clicks

    @Override
    public final void onClick() {
        new UsbModeDialog(context, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }

}

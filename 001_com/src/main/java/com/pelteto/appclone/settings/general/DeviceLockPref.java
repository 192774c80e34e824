/*
 * Manages the device identifiers stored for the clone's device lock. A DeviceIdDialog edits
 * cloneSettings directly, and broadcastUpdate runs on dismiss so the option refreshes whatever the
 * user did.
 */
package com.pelteto.appclone.settings.general;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.DeviceIdDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.18")
@Advanced
@Restricted
public final class DeviceLockPref extends AbstractOption {

    // Constructor

    public DeviceLockPref() {
        super(R.drawable.ic_phone_iphone_grey_24dp, R.string.device_lock);
    }

    // Options

    @Override
    public final Boolean getCheckedState() {
        // A null list and an empty list both read as off. The null check comes first, so isEmpty
        // is never called on null.
        return cloneSettings.deviceLockDeviceIdentifiers != null && !cloneSettings.deviceLockDeviceIdentifiers.isEmpty();
    }

    @Override
    public final CharSequence getSummary() {
        return context.getString(R.string.device_lock_summary);
    }

    // Options clicks

    @Override
    public final void onClick() {
        new DeviceIdDialog(context, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }

}

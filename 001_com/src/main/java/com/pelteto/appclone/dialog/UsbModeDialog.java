/*
 * Edits two switches that disable USB host and accessory mode events for a clone. Both values are
 * copied into a plain model for the layout and written back only when OK is pressed.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.TwoToggleBaseBinding;

public final class UsbModeDialog extends AlertDialog.Builder {
    private UsbModeModel model = new UsbModeModel();

    public UsbModeDialog(Context context, CloneSettings settings) {
        super(context);
        // The model holds copies, so Cancel leaves the settings unchanged.
        model.usbHostModeDisabled = settings.disableUsbHostModeEvents;
        model.usbAccessoryModeDisabled = settings.disableUsbAccessoryModeEvents;
        TwoToggleBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.disable_usb_events_dialog, null, false);
        binding.setDialog(model);
        setTitle(R.string.disable_usb_events);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both switches are written back together, and this is the only place the settings
                // change.
                settings.disableUsbHostModeEvents = model.usbHostModeDisabled;
                settings.disableUsbAccessoryModeEvents = model.usbAccessoryModeDisabled;
            }
        });
    }

    /**
     * Plain booleans bound to the two toggles in the layout.
     */
    public static final class UsbModeModel {
        public boolean usbHostModeDisabled;
        public boolean usbAccessoryModeDisabled;
    }
}

/*
 * Builds a dialog for editing the device identifiers stored in
 * CloneSettings.deviceLockDeviceIdentifiers. The constructor splits the saved list into a flag for
 * this device's serial and a comma-separated text of the other identifiers, then binds both to the
 * layout through a shared model. Pressing OK rebuilds the settings list from the model's current
 * values, while Cancel leaves the settings unchanged.
 */
package com.pelteto.appclone.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.DeviceIdDialogBaseBinding;

import java.util.ArrayList;
import java.util.TreeSet;

import util.BillingHelper;

@SuppressLint("HardwareIds")
public final class DeviceIdDialog extends AlertDialog.Builder {
    private DeviceIdModel model = new DeviceIdModel();

    public DeviceIdDialog(Context context, CloneSettings settings) {
        super(context);
        // The TreeSet sorts the identifiers and drops duplicates, so each one is shown once, in
        // order; a null list gives empty text and a cleared flag.
        TreeSet<String> identifiers = new TreeSet<>();
        if (settings.deviceLockDeviceIdentifiers != null) {
            identifiers.addAll(settings.deviceLockDeviceIdentifiers);
        }
        String deviceSerial = BillingHelper.getDeviceSerial();
        // This device is shown as a flag, all other identifiers as a comma separated list
        for (String deviceIdentifier : identifiers) {
            if (deviceIdentifier.equals(deviceSerial)) {
                model.includesThisDevice = true;
            } else {
                // The separator goes before every identifier except the first, so "a" then "b"
                // becomes "a, b".
                if (!model.identifiersText.isEmpty()) model.identifiersText += ", ";
                model.identifiersText += deviceIdentifier;
            }
        }
        DeviceIdDialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.device_lock_dialog, null, false);
        binding.setData(model);
        setTitle(R.string.device_lock_dialog_title);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (settings.deviceLockDeviceIdentifiers == null) {
                    settings.deviceLockDeviceIdentifiers = new ArrayList<>();
                }
                // The list is rebuilt from scratch: "b, ,c" splits into "b", " " and "c", and
                // after trimming the blank entry is dropped, leaving [b, c].
                settings.deviceLockDeviceIdentifiers.clear();
                String[] identifiers = model.identifiersText.split(",");
                for (String identifier : identifiers) {
                    identifier = identifier.trim();
                    if (!TextUtils.isEmpty(identifier)) {
                        settings.deviceLockDeviceIdentifiers.add(identifier);
                    }
                }
                // The serial captured when the dialog was built is added after all typed
                // identifiers.
                if (model.includesThisDevice) {
                    settings.deviceLockDeviceIdentifiers.add(deviceSerial);
                }
            }
        });
    }

    /**
     * The dialog and the bound layout share this one instance, and the OK handler reads its fields
     * when the button is pressed.
     */
    public static final class DeviceIdModel {
        public String identifiersText = "";
        public boolean includesThisDevice;
    }
}

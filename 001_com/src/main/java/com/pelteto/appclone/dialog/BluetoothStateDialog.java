package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.SecondRadioDialogBinding;

public final class BluetoothStateDialog extends AlertDialog.Builder {
    private final BluetoothState state = new BluetoothState();

    public BluetoothStateDialog(Context context, final CloneSettings settings) {
        super(context);
        state.bluetoothEnabled = settings.bluetoothState;
        state.restoreOnExit = settings.restoreBluetoothStateOnExit;
        SecondRadioDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bluetooth_controls_dialog, null, false);
        binding.setModel(state);
        setTitle(R.string.bluetooth);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.bluetoothState = state.bluetoothEnabled;
                settings.restoreBluetoothStateOnExit = state.restoreOnExit;
            }
        });
    }
}

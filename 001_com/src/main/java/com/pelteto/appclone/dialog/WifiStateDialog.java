package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.BooleanOptionsBaseBinding;

public final class WifiStateDialog extends AlertDialog.Builder {
    private final WifiState state = new WifiState();

    public WifiStateDialog(Context context, final CloneSettings settings) {
        super(context);
        state.wifiEnabled = settings.wifiState;
        state.restoreOnExit = settings.restoreWifiStateOnExit;
        BooleanOptionsBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.wifi_controls_dialog, null, false);
        binding.setViewModel(state);
        setTitle(R.string.wifi);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.wifiState = state.wifiEnabled;
                settings.restoreWifiStateOnExit = state.restoreOnExit;
            }
        });
    }

    public static final class WifiState {
        public Boolean wifiEnabled;
        public boolean restoreOnExit;
    }
}

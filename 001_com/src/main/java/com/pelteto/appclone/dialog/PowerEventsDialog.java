package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.binding.ActionDialogBindingBase;

public final class PowerEventsDialog extends AlertDialog.Builder {
    private PowerEventsState state = new PowerEventsState();

    public PowerEventsDialog(Context context, final CloneSettings settings) {
        super(context);

        state.powerConnected.a(settings.powerConnectedEventAction);
        state.powerDisconnected.a(settings.powerDisconnectedEventAction);
        state.dockUndock = settings.powerEventsDockUndockEvents;

        final ActionDialogBindingBase binding = (ActionDialogBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context), 2130968730, null, false);
        binding.setViewModel(state);

        setTitle(2131362940);
        setView(binding.b);

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d, int which) {
                settings.powerConnectedEventAction = state.powerConnected.a;
                settings.powerDisconnectedEventAction = state.powerDisconnected.a;
                settings.powerEventsDockUndockEvents = state.dockUndock;
            }
        });
    }

    public final class PowerEventsState {
        public android.databinding.j<CloneSettings.StartExitAction> powerConnected = new android.databinding.j<>();
        public android.databinding.j<CloneSettings.StartExitAction> powerDisconnected = new android.databinding.j<>();
        public boolean dockUndock;

        public final void applyPowerConnected(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                powerConnected.a(value);
            }
        }

        public final void applyPowerDisconnected(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                powerDisconnected.a(value);
            }
        }
    }
}

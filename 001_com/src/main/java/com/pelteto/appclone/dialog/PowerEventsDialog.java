/*
 * Edits the actions for power-connected and power-disconnected events plus a dock and undock flag.
 * Values are copied from CloneSettings into PowerEventsState, the layout binds to that state, and
 * the OK button writes all three back. Cancel discards the edits.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.ActionDialogBindingBase;

public final class PowerEventsDialog extends AlertDialog.Builder {
    private PowerEventsState state = new PowerEventsState();

    public PowerEventsDialog(Context context, final CloneSettings settings) {
        super(context);

        state.powerConnected.set(settings.powerConnectedEventAction);
        state.powerDisconnected.set(settings.powerDisconnectedEventAction);
        // A plain boolean rather than an observable one, so changing it does not notify the bound
        // views; OK reads it back as it stands.
        state.dockUndock = settings.powerEventsDockUndockEvents;

        final ActionDialogBindingBase binding = (ActionDialogBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.power_events_dialog, null, false);
        binding.setViewModel(state);

        setTitle(R.string.power_events_dialog_title);
        setView(binding.getRoot());

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d, int which) {
                settings.powerConnectedEventAction = state.powerConnected.get();
                settings.powerDisconnectedEventAction = state.powerDisconnected.get();
                settings.powerEventsDockUndockEvents = state.dockUndock;
            }
        });
    }

    public final class PowerEventsState {
        public android.databinding.ObservableField<CloneSettings.StartExitAction> powerConnected = new android.databinding.ObservableField<>();
        public android.databinding.ObservableField<CloneSettings.StartExitAction> powerDisconnected = new android.databinding.ObservableField<>();
        public boolean dockUndock;

        /**
         * Only a checked option writes its value; unchecking calls are ignored, so the most
         * recently checked option wins.
         */
        public final void applyPowerConnected(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                powerConnected.set(value);
            }
        }

        public final void applyPowerDisconnected(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                powerDisconnected.set(value);
            }
        }
    }
}

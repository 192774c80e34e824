package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.binding.DialogContentBinding;

public final class PenEventsDialog extends AlertDialog.Builder {
    private PenEventsState state = new PenEventsState();

    public PenEventsDialog(Context context, final CloneSettings settings) {
        super(context);

        state.penDetached.a(settings.penDetachedEventAction);
        state.penInserted.a(settings.penInsertedEventAction);
        state.penButtonPressed.a(settings.penButtonPressedEventAction);

        final DialogContentBinding binding = (DialogContentBinding) DataBindingUtil.inflate(LayoutInflater.from(context), 2130968725, null, false);
        binding.setDialog(state);

        setTitle(2131362932);
        setView(binding.b);

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d, int which) {
                settings.penDetachedEventAction = state.penDetached.a;
                settings.penInsertedEventAction = state.penInserted.a;
                settings.penButtonPressedEventAction = state.penButtonPressed.a;
            }
        });
    }

    public final class PenEventsState {
        public android.databinding.j<CloneSettings.StartExitAction> penDetached = new android.databinding.j<>();
        public android.databinding.j<CloneSettings.StartExitAction> penInserted = new android.databinding.j<>();
        public android.databinding.j<CloneSettings.StartExitAction> penButtonPressed = new android.databinding.j<>();

        public final void applyPenDetached(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                penDetached.a(value);
            }
        }

        public final void applyPenInserted(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                penInserted.a(value);
            }
        }

        public final void applyPenButtonPressed(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                penButtonPressed.a(value);
            }
        }
    }
}

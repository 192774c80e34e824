/*
 * Edits the actions run on three pen events: detached, inserted and button pressed. The
 * constructor copies each action from CloneSettings into an observable field of PenEventsState,
 * which the inflated layout binds to. The apply methods update a field when an option is checked.
 * Only the OK button copies all three back into the settings, so cancel leaves them as they were.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.DialogContentBinding;

public final class PenEventsDialog extends AlertDialog.Builder {
    private PenEventsState state = new PenEventsState();

    public PenEventsDialog(Context context, final CloneSettings settings) {
        super(context);

        state.penDetached.set(settings.penDetachedEventAction);
        state.penInserted.set(settings.penInsertedEventAction);
        state.penButtonPressed.set(settings.penButtonPressedEventAction);

        final DialogContentBinding binding = (DialogContentBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pen_events_dialog, null, false);
        binding.setDialog(state);

        setTitle(R.string.pen_events_dialog_title);
        setView(binding.getRoot());

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d, int which) {
                // Copies whatever the fields hold, so a setting that was null and got no checked
                // option is written back as null.
                settings.penDetachedEventAction = state.penDetached.get();
                settings.penInsertedEventAction = state.penInserted.get();
                settings.penButtonPressedEventAction = state.penButtonPressed.get();
            }
        });
    }

    public final class PenEventsState {
        public android.databinding.ObservableField<CloneSettings.StartExitAction> penDetached = new android.databinding.ObservableField<>();
        public android.databinding.ObservableField<CloneSettings.StartExitAction> penInserted = new android.databinding.ObservableField<>();
        public android.databinding.ObservableField<CloneSettings.StartExitAction> penButtonPressed = new android.databinding.ObservableField<>();

        /**
         * Calls with checked false are ignored, so when one option is unchecked and another
         * checked, the checked one's value is kept whatever the order of the two calls.
         */
        public final void applyPenDetached(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                penDetached.set(value);
            }
        }

        public final void applyPenInserted(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                penInserted.set(value);
            }
        }

        public final void applyPenButtonPressed(boolean checked, CloneSettings.StartExitAction value) {
            if (checked) {
                penButtonPressed.set(value);
            }
        }
    }
}

/*
 * Shows a switch dialog for the notification options of a CloneSettings object and writes them
 * back only when OK is pressed. The constructor copies the three settings into a
 * NotificationState, which is handed to the bound switch_dialog layout. The OK handler copies the
 * state's current values back into the same settings object, while Cancel, having no listener,
 * leaves it unchanged.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.AbstractSwitchDialogBinding;

public final class NotificationDialog extends AlertDialog.Builder {
    private NotificationState state = new NotificationState();

    public NotificationDialog(Context context, final CloneSettings settings) {
        super(context);

        final boolean blockAllNotifications = settings.blockAllNotifications;
        // Unlike the other two plain fields, this one is wrapped in an ObservableBoolean, so OK
        // reads it through get().
        state.blockAllNotifications = new ObservableBoolean(blockAllNotifications);
        state.allowNotificationsWhenRunning = settings.allowNotificationsWhenRunning;
        state.notificationFilter = settings.notificationFilter;

        AbstractSwitchDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.switch_dialog, null, false);
        binding.setDialog(state);

        setTitle(R.string.notifications);
        setView(binding.getRoot());

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Writes into the settings object passed to the constructor, so the caller sees
                // the change through its own reference.
                settings.blockAllNotifications = state.blockAllNotifications.get();
                settings.allowNotificationsWhenRunning = state.allowNotificationsWhenRunning;
                settings.notificationFilter = state.notificationFilter;
            }
        });
    }

    public static final class NotificationState {
        public boolean allowNotificationsWhenRunning;
        public String notificationFilter;
        public ObservableBoolean blockAllNotifications;
    }
}

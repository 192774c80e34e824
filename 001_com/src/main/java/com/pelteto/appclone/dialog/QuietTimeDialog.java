/*
 * Shows a time dialog for a CloneSettings quiet-time window, made of an on/off flag plus start and
 * end times stored as "HH:MM" strings. The constructor splits those strings into hour and minute
 * ints held in a QuietTimeState, binds the state to the time_dialog layout and puts every
 * TimePicker in it into 24-hour mode. OK formats the ints back into strings on the same settings
 * object, and Cancel changes nothing.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.AbstractTimeDialogBinding;

import java.util.Locale;

public class QuietTimeDialog extends AlertDialog.Builder {
    private static final String TAG = QuietTimeDialog.class.getSimpleName();
    private QuietTimeState state = new QuietTimeState();

    public QuietTimeDialog(Context context, final CloneSettings settings) {
        super(context);

        state.notificationQuietTime = new ObservableBoolean(settings.notificationQuietTime);

        // A parse failure is logged and the fields not yet set keep 0; for example, a start of
        // "22:30" with a null end gives 22, 30 and 0, 0, so OK would save an end of "00:00".
        try {
            String[] startStrings = settings.notificationQuietTimeStart.split(":");
            state.startHour = Integer.parseInt(startStrings[0]);
            state.startMinute = Integer.parseInt(startStrings[1]);

            String[] endStrings = settings.notificationQuietTimeEnd.split(":");
            state.endHour = Integer.parseInt(endStrings[0]);
            state.endMinute = Integer.parseInt(endStrings[1]);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        AbstractTimeDialogBinding timeDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.time_dialog, null, false);
        timeDialogBinding.setDialog(state);

        setTitle(R.string.not_during_quiet_time);

        View contentView = timeDialogBinding.getRoot();

        for (TimePicker timePicker : util.ViewUtils.findViewsOfType(contentView, TimePicker.class)) {
            // Matches the 0 to 23 hours held in the state, so no AM/PM conversion is needed.
            timePicker.setIs24HourView(true);
        }

        setView(contentView);

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                settings.notificationQuietTime = state.notificationQuietTime.get();
                // %02d pads each part to two digits, so hour 7 and minute 5 give "07:05";
                // Locale.ENGLISH keeps ASCII digits whatever the device language.
                settings.notificationQuietTimeStart = String.format(Locale.ENGLISH, "%02d:%02d", state.startHour, state.startMinute);
                settings.notificationQuietTimeEnd = String.format(Locale.ENGLISH, "%02d:%02d", state.endHour, state.endMinute);
            }
        });
    }

    public static final class QuietTimeState {
        public int endHour;
        public int endMinute;
        public int startHour;
        public int startMinute;
        public ObservableBoolean notificationQuietTime;
    }
}

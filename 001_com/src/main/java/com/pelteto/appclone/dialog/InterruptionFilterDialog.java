/*
 * Edits whether a clone sets an alarms-only interruption filter and whether the filter is restored
 * on exit. The constructor reads both settings into a plain model for the layout, and OK writes
 * them back.
 */
package com.pelteto.appclone.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.ToggleBaseBinding;

public final class InterruptionFilterDialog extends AlertDialog.Builder {
    private InterruptionModel model = new InterruptionModel();

    public InterruptionFilterDialog(Context context, CloneSettings settings) {
        super(context);
        // The switch is on only when a filter is stored and it equals INTERRUPTION_FILTER_ALARMS;
        // null or any other filter shows as off.
        model.priorityOnly = settings.interruptionFilter != null &&
                settings.interruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALARMS;
        model.restoreOnExit = settings.restoreInterruptionFilterOnExit;
        ToggleBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.do_not_disturb_controls_dialog, null, false);
        binding.setDialog(model);
        setTitle(R.string.do_not_disturb_controls);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On OK, on stores INTERRUPTION_FILTER_ALARMS and off stores null, so any other
                // stored filter value is replaced by null.
                settings.interruptionFilter = model.priorityOnly ?
                        NotificationManager.INTERRUPTION_FILTER_ALARMS : null;
                settings.restoreInterruptionFilterOnExit = model.restoreOnExit;
            }
        });
    }

    public static final class InterruptionModel {
        public boolean priorityOnly;
        public boolean restoreOnExit;
    }
}

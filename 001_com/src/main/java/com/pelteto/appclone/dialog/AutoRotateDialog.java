package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.AutoRotateDialogBaseBinding;

public final class AutoRotateDialog extends AlertDialog.Builder {
    private final AutoRotateState state = new AutoRotateState();

    public AutoRotateDialog(Context context, final CloneSettings settings) {
        super(context);
        state.autoRotate = settings.autoRotate;
        state.restoreOnExit = settings.restoreAutoRotateOnExit;
        AutoRotateDialogBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.auto_rotate_controls_dialog, null, false);
        binding.setModel(state);
        setTitle(R.string.assign_screen_rotation);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.autoRotate = state.autoRotate;
                settings.restoreAutoRotateOnExit = state.restoreOnExit;
            }
        });
    }
}

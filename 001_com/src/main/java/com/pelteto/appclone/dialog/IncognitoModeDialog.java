/*
 * Edits the incognito and automatic incognito flags of CloneSettings in a data-bound dialog,
 * copying them into observable fields first and back only when OK is pressed.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.BaseAlternateDialogBinding;

public final class IncognitoModeDialog extends AlertDialog.Builder {

    private IncognitoModeModel model = new IncognitoModeModel();

    public static final class IncognitoModeModel {
        public android.databinding.ObservableBoolean incognitoMode = new android.databinding.ObservableBoolean();
        public android.databinding.ObservableBoolean autoIncognitoMode = new android.databinding.ObservableBoolean();
    }

    public IncognitoModeDialog(Context context, CloneSettings settings) {
        super(context);

        // The model is filled before inflating, so the bound views start with the saved values.
        model.incognitoMode.set(settings.incognitoMode);
        model.autoIncognitoMode.set(settings.autoIncognitoMode);

        BaseAlternateDialogBinding dialogBinding = (BaseAlternateDialogBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.incognito_mode_dialog, null, false);
        dialogBinding.setState(model);
        setTitle(R.string.app_incognito_mode);
        setView(dialogBinding.getRoot());

        setNegativeButton(android.R.string.cancel, null);

        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel has no listener, so only this path changes the settings.
                settings.incognitoMode = model.incognitoMode.get();
                settings.autoIncognitoMode = model.autoIncognitoMode.get();
            }
        });
    }
}

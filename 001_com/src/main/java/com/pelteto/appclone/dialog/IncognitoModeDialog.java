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
        public android.databinding.i incognitoMode = new android.databinding.i();
        public android.databinding.i autoIncognitoMode = new android.databinding.i();
    }

    public IncognitoModeDialog(Context context, CloneSettings settings) {
        super(context);

        model.incognitoMode.a(true);
        model.autoIncognitoMode.a(settings.autoIncognitoMode);

        BaseAlternateDialogBinding dialogBinding = (BaseAlternateDialogBinding) android.databinding.f.a(LayoutInflater.from(context), 2130968676, null, false);
        dialogBinding.setState(model);
        setTitle(R.string.app_incognito_mode);
        setView(dialogBinding.b);

        setNegativeButton(android.R.string.cancel, null);

        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                settings.incognitoMode = model.incognitoMode.a;
                settings.autoIncognitoMode = model.autoIncognitoMode.a;
            }
        });
    }
}

package com.pelteto.appclone.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.BaseRadioDialogBinding;

public final class ImmersiveModeDialog extends AlertDialog.Builder {

    private ImmersiveModeModel model = new ImmersiveModeModel();

    public static final class ImmersiveModeModel {
        public final boolean isPieOrNewer = Build.VERSION.SDK_INT >= 28;

        public final android.databinding.i immersiveMode = new android.databinding.i();
        public final android.databinding.i immersiveModeIgnoreNotch = new android.databinding.i();
        public final android.databinding.i transparentNavigationBar = new android.databinding.i();
        public final android.databinding.i preventImmersiveMode = new android.databinding.i();
    }

    @SuppressLint("SetTextI18n")
    public ImmersiveModeDialog(Context context, CloneSettings settings) {
        super(context);

        model.immersiveMode.a(settings.immersiveMode);
        model.immersiveModeIgnoreNotch.a(settings.immersiveModeIgnoreNotch);
        model.transparentNavigationBar.a(settings.transparentNavigationBar);
        model.preventImmersiveMode.a(settings.preventImmersiveMode);

        // ignoring the notch and a transparent navigation bar exclude each other
        model.immersiveModeIgnoreNotch.a(new android.databinding.h.a_2() {
            @Override
            public void a(android.databinding.h observable, int id) {
                if (model.immersiveModeIgnoreNotch.a) {
                    model.transparentNavigationBar.a(false);
                }
            }
        });

        model.transparentNavigationBar.a(new android.databinding.h.a_2() {
            @Override
            public void a(android.databinding.h observable, int id) {
                if (model.transparentNavigationBar.a) {
                    model.immersiveModeIgnoreNotch.a(false);
                }
            }
        });

        BaseRadioDialogBinding dialogBinding = (BaseRadioDialogBinding) android.databinding.f.a(LayoutInflater.from(context), 2130968675, null, false);
        dialogBinding.setState(model);
        setTitle(R.string.edit_settings_immersive_mode);
        setView(dialogBinding.b);

        TextView tv = (TextView) dialogBinding.b.findViewById(R.id.master_text);
        tv.setText(tv.getText() + " (*)");

        ((TextView) dialogBinding.b.findViewById(R.id.description)).setText("(*) " + context.getString(R.string.option_requires_android_os, "9 Pie"));

        setNegativeButton(android.R.string.cancel, null);

        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                settings.immersiveMode = model.immersiveMode.a;
                settings.immersiveModeIgnoreNotch = model.immersiveModeIgnoreNotch.a;
                settings.transparentNavigationBar = model.transparentNavigationBar.a;
                settings.preventImmersiveMode = model.preventImmersiveMode.a;
            }
        });
    }
}

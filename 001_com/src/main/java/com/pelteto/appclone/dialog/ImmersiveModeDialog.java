/*
 * Edits four immersive-mode flags of CloneSettings in a data-bound dialog. The constructor copies
 * the settings into observable fields, wires two callbacks that keep notch-ignoring and a
 * transparent navigation bar from both being on, and inflates the layout bound to the model. Only
 * the OK button copies the fields back; cancel leaves the settings untouched.
 */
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
        /**
         * True on API level 28 and above, fixed when the model is created.
         */
        public final boolean isPieOrNewer = Build.VERSION.SDK_INT >= 28;

        public final android.databinding.ObservableBoolean immersiveMode = new android.databinding.ObservableBoolean();
        public final android.databinding.ObservableBoolean immersiveModeIgnoreNotch = new android.databinding.ObservableBoolean();
        public final android.databinding.ObservableBoolean transparentNavigationBar = new android.databinding.ObservableBoolean();
        public final android.databinding.ObservableBoolean preventImmersiveMode = new android.databinding.ObservableBoolean();
    }

    @SuppressLint("SetTextI18n")
    public ImmersiveModeDialog(Context context, CloneSettings settings) {
        super(context);

        // Values are set before the callbacks are added, so settings loaded with both exclusive
        // flags true keep both until one of them changes.
        model.immersiveMode.set(settings.immersiveMode);
        model.immersiveModeIgnoreNotch.set(settings.immersiveModeIgnoreNotch);
        model.transparentNavigationBar.set(settings.transparentNavigationBar);
        model.preventImmersiveMode.set(settings.preventImmersiveMode);

        // ignoring the notch and a transparent navigation bar exclude each other
        model.immersiveModeIgnoreNotch.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable observable, int id) {
                if (model.immersiveModeIgnoreNotch.get()) {
                    // Turning the other flag off fires its callback, which sees false and does
                    // nothing, so the two callbacks cannot loop; for example ticking ignore-notch
                    // while the bar is transparent leaves ignore-notch true and the bar false.
                    model.transparentNavigationBar.set(false);
                }
            }
        });

        model.transparentNavigationBar.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable observable, int id) {
                if (model.transparentNavigationBar.get()) {
                    model.immersiveModeIgnoreNotch.set(false);
                }
            }
        });

        BaseRadioDialogBinding dialogBinding = (BaseRadioDialogBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.immersive_mode_dialog, null, false);
        dialogBinding.setState(model);
        setTitle(R.string.edit_settings_immersive_mode);
        setView(dialogBinding.getRoot());

        TextView tv = (TextView) dialogBinding.getRoot().findViewById(R.id.master_text);
        // Marks the master option with an asterisk, which the description line below explains as
        // needing Android 9 Pie.
        tv.setText(tv.getText() + " (*)");

        ((TextView) dialogBinding.getRoot().findViewById(R.id.description)).setText("(*) " + context.getString(R.string.option_requires_android_os, "9 Pie"));

        setNegativeButton(android.R.string.cancel, null);

        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Writes all four flags together, so the values last shown, after the exclusion
                // rule, are the ones saved.
                settings.immersiveMode = model.immersiveMode.get();
                settings.immersiveModeIgnoreNotch = model.immersiveModeIgnoreNotch.get();
                settings.transparentNavigationBar = model.transparentNavigationBar.get();
                settings.preventImmersiveMode = model.preventImmersiveMode.get();
            }
        });
    }
}

package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.FifthDialogBinding;

public final class AndroidIdDialog extends AlertDialog.Builder {
    private final AndroidIdState state = new AndroidIdState();

    public AndroidIdDialog(Context context, final CloneSettings settings) {
        super(context);
        state.changeAndroidId.set(settings.changeAndroidId);
        state.randomAndroidId.set(settings.randomAndroidId);
        state.seedEnabled.set(settings.androidIdSeed != null);
        state.seed.set(settings.androidIdSeed);
        FifthDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.change_android_id_dialog, null, false);
        binding.setDialog(state);
        setTitle(R.string.change_android_id_title);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.changeAndroidId = state.changeAndroidId.get();
                settings.randomAndroidId = state.randomAndroidId.get();
                settings.androidIdSeed = state.seedEnabled.get() ? state.seed.get() : null;
            }
        });
    }

    public static final class AndroidIdState {
        public final ObservableBoolean changeAndroidId = new ObservableBoolean();
        public final ObservableField<String> seed = new ObservableField<>();
        public final ObservableBoolean randomAndroidId = new ObservableBoolean();
        public final ObservableBoolean seedEnabled = new ObservableBoolean();
    }
}

package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.BaseOptionDialogBinding;

public final class ImeiImsiDialog extends AlertDialog.Builder {
    private final ImeiImsiState state = new ImeiImsiState();

    public ImeiImsiDialog(Context context, final CloneSettings settings) {
        super(context);
        state.random.set(settings.changeImei == CloneSettings.ChangeImeiImsi.RANDOM
                || settings.changeImsi == CloneSettings.ChangeImeiImsi.RANDOM);
        BaseOptionDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.change_imei_imsi_dialog, null, false);
        binding.setOptionState(state);
        setTitle(R.string.change_imei_imsi);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setNeutralButton(R.string.reset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.changeImei = CloneSettings.ChangeImeiImsi.NO_CHANGE;
                settings.changeImsi = CloneSettings.ChangeImeiImsi.NO_CHANGE;
            }
        });
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CloneSettings.ChangeImeiImsi change = state.random.get() ?
                        CloneSettings.ChangeImeiImsi.RANDOM : CloneSettings.ChangeImeiImsi.NO_CHANGE;
                settings.changeImei = change;
                settings.changeImsi = change;
            }
        });
    }

    public static final class ImeiImsiState {
        public final ObservableBoolean random = new ObservableBoolean();
    }
}

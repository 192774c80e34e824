package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.AbstractPanelBinding;

public final class FloatingAppDialog extends AlertDialog.Builder {
    private final PreferenceDialogState state = new PreferenceDialogState();
    private final CloneSettings settings;

    public FloatingAppDialog(Context context, final CloneSettings settings) {
        super(context);
        this.settings = settings;
        state.enabled.set(settings.floatingApp);
        state.progress.set(Math.round(settings.densityDpiScale * 100));
        // the extra options have no setting: their panel stays hidden
        state.hidden = true;
        AbstractPanelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.floating_app_dialog, null, false);
        binding.setDialog(state);
        setTitle(R.string.floating_application);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.floatingApp = state.enabled.get();
            }
        });
    }

    public final class PreferenceDialogState {
        public final ObservableBoolean enabled = new ObservableBoolean();
        public final ObservableBoolean secondOption = new ObservableBoolean();
        public final ObservableBoolean thirdOption = new ObservableBoolean();
        public final ObservableInt progress = new ObservableInt();
        public boolean hidden;

        // the window scale of the floating app is the clone's display size
        public void onClick() {
            new DensityDialog(getContext(), settings).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    progress.set(Math.round(settings.densityDpiScale * 100));
                }
            }).show();
        }
    }
}

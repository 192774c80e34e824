/*
 * Shows a check dialog for protecting an app described by a CloneSettings object. The constructor
 * loads the password, stealth mode and ask-once flags into the observable fields of a
 * PasswordState, which is bound to the check_dialog layout. OK copies the values back into the
 * same settings object and derives the protection flag from the password. Cancel leaves the
 * settings untouched.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.AbstractCheckDialogBinding;

public final class PasswordDialog extends AlertDialog.Builder {
    private PasswordState state = new PasswordState();

    public PasswordDialog(Context context, final CloneSettings settings) {
        super(context);

        state.password.set(settings.appPassword);
        state.stealthMode.set(settings.stealthMode);
        state.askOnlyOnce.set(settings.appPasswordAskOnlyOnce);

        AbstractCheckDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.check_dialog, null, false);
        binding.setDialog(state);

        setTitle(R.string.protect_app);
        setView(binding.getRoot());

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                settings.appPassword = state.password.get();
                // Protection is derived rather than edited: a null or empty password turns it off,
                // so "" gives false and "abc" gives true.
                settings.passwordProtectApp = !TextUtils.isEmpty(settings.appPassword);
                settings.stealthMode = state.stealthMode.get();
                settings.appPasswordAskOnlyOnce = state.askOnlyOnce.get();
            }
        });
    }

    /**
     * The observable fields carry live values between the bound layout and this dialog; OK reads
     * them with get().
     */
    public static final class PasswordState {
        public ObservableField<String> password = new ObservableField<>();
        public ObservableBoolean passwordProtect = new ObservableBoolean();
        public ObservableBoolean stealthMode = new ObservableBoolean();
        public ObservableBoolean askOnlyOnce = new ObservableBoolean();
    }
}

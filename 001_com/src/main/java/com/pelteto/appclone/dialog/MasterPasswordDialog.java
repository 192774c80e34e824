package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;

import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.SimpleDialogBindingBase;

public class MasterPasswordDialog extends AlertDialog.Builder {

    private static final String TAG = "an";

    private MasterPasswordModel model = new MasterPasswordModel();

    public static final class MasterPasswordModel extends android.databinding.a_2 {
        public boolean fingerprintAvailable;

        public android.databinding.j<String> password = new android.databinding.j<>();

        public android.databinding.j<String> confirmPassword = new android.databinding.j<>();

        public android.databinding.i fingerprintUnlockEnabled = new android.databinding.i();
    }

    public MasterPasswordDialog(final Context context) {
        super(context);

        if (Build.VERSION.SDK_INT >= 23) {
            try {
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    model.fingerprintAvailable = true;
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        SimpleDialogBindingBase dialogBinding = (SimpleDialogBindingBase) android.databinding.f.a(LayoutInflater.from(context), 2130968680, null, false);
        dialogBinding.setDialog(model);
        setTitle(R.string.new_master_password);
        setView(dialogBinding.b);

        setNegativeButton(android.R.string.cancel, null);

        setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString("master_password", model.password.a)
                    .putBoolean("unlock_using_fingerprint", model.fingerprintAvailable && model.fingerprintUnlockEnabled.a)
                    .apply();
        });
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();

        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setEnabled(false);

        // empty passwords are only accepted when fingerprint unlock is enabled
        android.databinding.h.a_2 onChangedCallback = new android.databinding.h.a_2() {
            @Override
            public void a(android.databinding.h observable, int id) {
                String password = model.password.a;
                String confirmPassword = model.confirmPassword.a;

                if (TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPassword)) {
                    button.setEnabled(model.fingerprintAvailable && model.fingerprintUnlockEnabled.a);
                } else {
                    button.setEnabled(TextUtils.equals(password, confirmPassword));
                }
            }
        };

        model.password.a(onChangedCallback);
        model.confirmPassword.a(onChangedCallback);
        model.fingerprintUnlockEnabled.a(onChangedCallback);

        return (AlertDialog) dialog;
    }
}

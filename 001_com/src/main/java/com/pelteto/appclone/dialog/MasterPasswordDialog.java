/*
 * Builds a dialog that sets a new master password and, on devices with fingerprint hardware, a
 * preference to unlock by fingerprint. The constructor checks for the hardware, binds a shared
 * model to the layout and wires OK to save both settings to the default shared preferences. show()
 * then keeps OK enabled only while the entries are acceptable. Passwords are saved in salted
 * PBKDF2 form, and isMasterPassword checks a typed password against the saved value.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;

import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.SimpleDialogBindingBase;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * A builder rather than a dialog: the enable rule for OK is attached only when show() is called on
 * it, not when the dialog is created any other way.
 */
public class MasterPasswordDialog extends AlertDialog.Builder {

    private static final String TAG = MasterPasswordDialog.class.getSimpleName();

    /**
     * Salt size in bytes; isMasterPassword treats a stored value as hashed only when its decoded
     * salt has exactly this length.
     */
    private static final int SALT_LENGTH = 16;

    /**
     * One model per builder, shared by the bound layout, the OK handler and the callbacks added in
     * show().
     */
    private MasterPasswordModel model = new MasterPasswordModel();

    /**
     * fingerprintAvailable is a plain field set in the constructor before the model is bound; the
     * other three are observable, so show() can react to edits.
     */
    public static final class MasterPasswordModel extends android.databinding.BaseObservable {
        public boolean fingerprintAvailable;

        public android.databinding.ObservableField<String> password = new android.databinding.ObservableField<>();

        public android.databinding.ObservableField<String> confirmPassword = new android.databinding.ObservableField<>();

        public android.databinding.ObservableBoolean fingerprintUnlockEnabled = new android.databinding.ObservableBoolean();
    }

    public MasterPasswordDialog(final Context context) {
        super(context);

        // FingerprintManager exists from API 23; any failure while querying it is logged and
        // leaves fingerprint unavailable.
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

        SimpleDialogBindingBase dialogBinding = (SimpleDialogBindingBase) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.master_password_dialog, null, false);
        dialogBinding.setDialog(model);
        setTitle(R.string.new_master_password);
        setView(dialogBinding.getRoot());

        setNegativeButton(android.R.string.cancel, null);

        // Fingerprint unlock is saved as true only if hardware was detected and the switch is on,
        // so a device without the hardware always saves false.
        setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString("master_password", hashPassword(model.password.get()))
                    .putBoolean("unlock_using_fingerprint", model.fingerprintAvailable && model.fingerprintUnlockEnabled.get())
                    .apply();
        });
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();

        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Starts disabled because both fields begin empty and the switch begins off, which the
        // callback would also reject; the callback runs only on later changes.
        button.setEnabled(false);

        // empty passwords are only accepted when fingerprint unlock is enabled
        android.databinding.Observable.OnPropertyChangedCallback onChangedCallback = new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable observable, int id) {
                String password = model.password.get();
                String confirmPassword = model.confirmPassword.get();

                // Example: "abc" with "ab" disables OK, while "abc" with "abc" enables it whatever
                // the switch says.
                if (TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPassword)) {
                    button.setEnabled(model.fingerprintAvailable && model.fingerprintUnlockEnabled.get());
                } else {
                    button.setEnabled(TextUtils.equals(password, confirmPassword));
                }
            }
        };

        // One callback watches all three inputs, so each edit re-evaluates the whole rule.
        model.password.addOnPropertyChangedCallback(onChangedCallback);
        model.confirmPassword.addOnPropertyChangedCallback(onChangedCallback);
        model.fingerprintUnlockEnabled.addOnPropertyChangedCallback(onChangedCallback);

        return (AlertDialog) dialog;
    }

    /** The master password is stored as a random salt and its PBKDF2 hash ("salt:hash" in Base64), never as typed; an empty one stays empty. */
    private static String hashPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return password;
        }
        byte[] salt = new byte[SALT_LENGTH];
        new SecureRandom().nextBytes(salt);
        return hashPassword(password, salt);
    }

    private static String hashPassword(String password, byte[] salt) {
        try {
            // 10000 iterations with a 256-bit result give 32 hash bytes; the algorithm and
            // iteration count must stay unchanged for saved values to keep matching.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // Example: 16 salt bytes encode to 24 characters and 32 hash bytes to 44, giving a
            // 69-character value with one colon.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the typed password is the stored master password; one stored before passwords were hashed is compared as it stands. */
    public static boolean isMasterPassword(String stored, String password) {
        // Limit -1 keeps empty trailing parts, so "salt:" still splits into two parts.
        String[] parts = stored.split(":", -1);
        try {
            byte[] salt = Base64.decode(parts[0], Base64.NO_WRAP);
            // Re-hashes the typed password with the stored salt and compares the whole strings,
            // salt included.
            if (parts.length == 2 && salt.length == SALT_LENGTH) {
                return stored.equals(hashPassword(password, salt));
            }
        } catch (IllegalArgumentException e) {
            // no Base64 salt: a password stored as typed
        }
        // An empty stored value decodes to a zero-length salt, ends up here, and matches only an
        // empty password.
        return stored.equals(password);
    }
}

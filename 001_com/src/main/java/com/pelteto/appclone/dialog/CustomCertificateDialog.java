package com.pelteto.appclone.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelteto.appclone.AppCloner;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.CloneDialogDataBinding;
import com.pelteto.appclone.keystore.KeyStoreInfo;
import com.pelteto.appclone.keystore.KeyStoreStorage;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.DonateHugeItem;
import com.pelteto.appclone.util.FilePicker;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.commons.io.IOUtils;

/** The app's own signing key for clones (KeyStoreStorage), opened from SettingsActivity; a huge donation is required. */
public final class CustomCertificateDialog extends AlertDialog.Builder {

    private static final String TAG = "CustomCertificateDialog";
    private static final int REQUEST_KEYSTORE_FILE = 2614;

    private final Activity activity;
    private final Data data = new Data();

    public static final class Data {
        public final ObservableField<String> alias = new ObservableField<>();
        public final ObservableField<String> keyPassword = new ObservableField<>();
        public final ObservableField<String> storePassword = new ObservableField<>();
        public final ObservableField<String> dataBase64 = new ObservableField<>();
        public final ObservableBoolean aliasError = new ObservableBoolean();
        public final ObservableBoolean keyPasswordError = new ObservableBoolean();
        public final ObservableBoolean storePasswordError = new ObservableBoolean();
        public final ObservableBoolean donationHugeRequiredError = new ObservableBoolean();
        public final ObservableField<KeyStoreInfo.StoreType> storeType = new ObservableField<>();

        public void setStoreType(boolean checked, KeyStoreInfo.StoreType type) {
            if (checked) {
                storeType.set(type);
            }
        }
    }

    public CustomCertificateDialog(final Activity activity) {
        super(activity);
        this.activity = activity;
        KeyStoreInfo info = KeyStoreStorage.load(activity);
        data.storeType.set(info.getStoreType());
        data.dataBase64.set(info.getDataBase64());
        data.storePassword.set(info.getStorePassword());
        data.alias.set(info.getAlias());
        data.keyPassword.set(info.getKeyPassword());

        CloneDialogDataBinding binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.custom_certificate_dialog, null, false);
        binding.setData(data);
        View root = binding.getRoot();
        root.findViewById(R.id.keystore_file).setOnClickListener(v -> FilePicker.showFilePicker(activity, REQUEST_KEYSTORE_FILE, R.string.action_pick_file));
        root.findViewById(R.id.keystore_remove).setOnClickListener(v -> data.dataBase64.set(null));
        setTitle(R.string.custom_certificate);
        setView(root);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, null);
    }

    /** The picked keystore file, forwarded by the activity that shows this dialog. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_KEYSTORE_FILE && resultCode == Activity.RESULT_OK) {
            try {
                InputStream in = FilePicker.openInputStream(activity, intent);
                try {
                    data.dataBase64.set(Base64.encodeToString(IOUtils.toByteArray(in), Base64.NO_WRAP));
                } finally {
                    IOUtils.closeQuietly(in);
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    @Override
    public AlertDialog show() {
        final AlertDialog dialog = super.show();
        // stays open while the keystore is refused
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (save()) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    // Opens the keystore the way AppCloner signs with it, and stores it when that works (an empty one clears it).
    private boolean save() {
        KeyStoreInfo info = new KeyStoreInfo();
        info.setStoreType(data.storeType.get());
        info.setDataBase64(data.dataBase64.get());
        info.setStorePassword(data.storePassword.get());
        info.setAlias(TextUtils.isEmpty(data.alias.get()) ? null : data.alias.get());
        if (info.getStoreType() != KeyStoreInfo.StoreType.PKCS12 && !TextUtils.isEmpty(data.keyPassword.get())) {
            info.setKeyPassword(data.keyPassword.get());
        }
        data.donationHugeRequiredError.set(false);
        data.storePasswordError.set(false);
        data.aliasError.set(false);
        data.keyPasswordError.set(false);
        if (!info.isEmpty()) {
            if (!PurchaseManager.getInstance(activity).isPurchased(DonateHugeItem.class, false)) {
                data.donationHugeRequiredError.set(true);
                return false;
            }
            KeyStore keyStore;
            try {
                keyStore = AppCloner.loadKeyStore(info);
            } catch (Exception e) {
                Log.w(TAG, e);
                data.storePasswordError.set(true);
                return false;
            }
            try {
                String alias = AppCloner.getAlias(keyStore, info);
                if (!keyStore.isKeyEntry(alias)) {
                    data.aliasError.set(true);
                    return false;
                }
                AppCloner.getPrivateKey(keyStore, alias, info);
            } catch (Exception e) {
                Log.w(TAG, e);
                data.keyPasswordError.set(true);
                return false;
            }
        }
        KeyStoreStorage.save(activity, info);
        return true;
    }
}

package com.pelteto.appclone.dialog;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.pelteto.appclone.keystore.KeyStoreInfo;

public final class CustomCertificateDialog {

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
}

/*
 * Keeps a certificate dialog's views in step with a CustomCertificateDialog.Data object through
 * Android data binding. Nine observable fields of that object are registered by slot number. A
 * change to any of them, a new object passed to setData, or invalidateAll sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings then rereads only the fields whose bits are
 * set and updates only the views that depend on them. Text typed into the three EditTexts flows
 * back into the object's string fields, and the three store-type radio buttons report through
 * onCheckedChanged by a numeric callback id. mDirtyFlags is shared between these writers and the
 * binding pass, so apart from its initializer every access to it is inside synchronized (this).
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.dialog.CustomCertificateDialog;
import com.pelteto.appclone.keystore.KeyStoreInfo;

/**
 * Implements CheckedChangeCallback so that the three radio listeners built in the constructor,
 * each holding its own id, all call back into onCheckedChanged on this binding.
 */
public final class CertificateDialogBinding extends CloneDialogDataBinding implements com.pelteto.appclone.generated.callback.CheckedChangeListener.CheckedChangeCallback {
    /**
     * Both lookup tables are null, so mapBindings in the public constructor finds each view
     * through its binding tag rather than through an included layout or a plain view id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Reverse half of the two-way alias binding. When the alias EditText's text changes, its text
     * is copied into data.alias. If data or data.alias is null, the edit is dropped and stays only
     * in the view. Setting the field fires onFieldChange for slot 2, which marks bit 0x4 and
     * schedules a pass that writes the same text back into aliasEdit.
     */
    private InverseBindingListener aliasAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Reads the EditText's current content as a String at the moment of the change, not a
            // cached value.
            String aliasName = TextViewBindingAdapter.getTextString(aliasEdit);
            CustomCertificateDialog.Data data = CertificateDialogBinding.this.data;
            if ((data != null)) {
                ObservableField<String> alias = data.alias;
                if ((alias != null)) {
                    alias.set(aliasName);
                }
            }
        }
    };
    /**
     * Same reverse path for the key password: text from keyPasswordEdit goes into
     * data.keyPassword, whose change comes back through slot 1 and bit 0x2.
     */
    private InverseBindingListener keyPasswordAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String keyPasswordName = TextViewBindingAdapter.getTextString(keyPasswordEdit);
            CustomCertificateDialog.Data data = CertificateDialogBinding.this.data;
            if ((data != null)) {
                ObservableField<String> keyPassword = data.keyPassword;
                if ((keyPassword != null)) {
                    keyPassword.set(keyPasswordName);
                }
            }
        }
    };
    /**
     * Same reverse path for the store password: text from storePasswordEdit goes into
     * data.storePassword, whose change comes back through slot 3 and bit 0x8.
     */
    private InverseBindingListener storePasswordAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String storePasswordName = TextViewBindingAdapter.getTextString(storePasswordEdit);
            CustomCertificateDialog.Data data = CertificateDialogBinding.this.data;
            if ((data != null)) {
                ObservableField<String> storePassword = data.storePassword;
                if ((storePassword != null)) {
                    storePassword.set(storePasswordName);
                }
            }
        }
    };
    // Bits 0x1-0x100: observable fields of data, 0x200: data itself, 0x400: initial bind
    private long mDirtyFlags = -1l;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final RadioButton jksRadio;
    @NonNull
    private final EditText aliasEdit;
    @NonNull
    private final TextView aliasErrorText;
    @NonNull
    private final LinearLayout nonPkcs12Layout;
    @NonNull
    private final EditText keyPasswordEdit;
    @NonNull
    private final TextView keyPasswordErrorText;
    @NonNull
    private final RadioButton bksRadio;
    @NonNull
    private final RadioButton pkcs12Radio;
    @NonNull
    private final Button fileButton;
    @NonNull
    private final TextView donationErrorText;
    @NonNull
    private final Button pasteButton;
    @NonNull
    private final LinearLayout nonJksLayout;
    @NonNull
    private final EditText storePasswordEdit;
    @NonNull
    private final TextView storePasswordErrorText;
    /**
     * The three radio listeners are built once in the constructor with ids 3, 2 and 1. They are
     * attached to the buttons only by a pass that carries bit 0x400.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener pkcs12CheckListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener bksCheckListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener jksCheckListener;

    /**
     * mapBindings collects the 15 tagged views of the inflated layout into an array. The private
     * constructor then casts them by index, so a layout whose view at an index has a different
     * type fails there with ClassCastException.
     */
    public CertificateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CertificateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching the local ids 0 to 8 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 9);
        this.scrollRoot = (ScrollView) bindings[0];
        // Clearing each tag after capture removes the binding marker that mapBindings used to find
        // that view.
        this.scrollRoot.setTag(null);
        this.jksRadio = (RadioButton) bindings[1];
        this.jksRadio.setTag(null);
        this.aliasEdit = (EditText) bindings[10];
        this.aliasEdit.setTag(null);
        this.aliasErrorText = (TextView) bindings[11];
        this.aliasErrorText.setTag(null);
        this.nonPkcs12Layout = (LinearLayout) bindings[12];
        this.nonPkcs12Layout.setTag(null);
        this.keyPasswordEdit = (EditText) bindings[13];
        this.keyPasswordEdit.setTag(null);
        this.keyPasswordErrorText = (TextView) bindings[14];
        this.keyPasswordErrorText.setTag(null);
        this.bksRadio = (RadioButton) bindings[2];
        this.bksRadio.setTag(null);
        this.pkcs12Radio = (RadioButton) bindings[3];
        this.pkcs12Radio.setTag(null);
        this.fileButton = (Button) bindings[4];
        this.fileButton.setTag(null);
        this.donationErrorText = (TextView) bindings[5];
        this.donationErrorText.setTag(null);
        this.pasteButton = (Button) bindings[6];
        this.pasteButton.setTag(null);
        this.nonJksLayout = (LinearLayout) bindings[7];
        this.nonJksLayout.setTag(null);
        this.storePasswordEdit = (EditText) bindings[8];
        this.storePasswordEdit.setTag(null);
        this.storePasswordErrorText = (TextView) bindings[9];
        this.storePasswordErrorText.setTag(null);
        // Stores this binding as the root view's tag, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // The ids given here pick the store type in onCheckedChanged: 1 is JKS, 2 is BKS and 3 is
        // PKCS12.
        this.pkcs12CheckListener = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 3);
        this.bksCheckListener = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 2);
        this.jksCheckListener = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 1);
        // Replaces the initializer's -1 with only the initial-bind bit. Every mask in
        // executeBindings includes 0x400, so the first pass still reads all nine fields and also
        // attaches the listeners and text watchers.
        synchronized (this) {
                this.mDirtyFlags = 0x400L;
        }
        // Schedules the first pass instead of running it here, so a data object set right after
        // construction is picked up by that same pass.
        requestRebind();
    }

    /**
     * Slot 0, data.aliasError. Only fieldId 0, meaning the whole observable changed, marks bit 0x1
     * and returns true. Any other property id returns false and marks nothing.
     */
    private boolean onChangeAliasError(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, data.alias. This uses the same pattern and marks bit 0x4. Each bit is 1 shifted left
     * by its slot number.
     */
    private boolean onChangeDataAlias(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, data.keyPassword, marks bit 0x2.
     */
    private boolean onChangeDataKeyPassword(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, data.storePassword, marks bit 0x8.
     */
    private boolean onChangeDataStorePassword(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, data.dataBase64, marks bit 0x10.
     */
    private boolean onChangeDataDataBase64(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, data.donationHugeRequiredError, marks bit 0x20.
     */
    private boolean onChangeDonationHugeRequiredError(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, data.keyPasswordError, marks bit 0x40.
     */
    private boolean onChangeKeyPasswordError(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, data.storeType, marks bit 0x80.
     */
    private boolean onChangeDataStoreType(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, data.storePasswordError, marks bit 0x100.
     */
    private boolean onChangeStorePasswordError(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the callbacks from the three radio listeners. The id picks the store type, and
     * isChecked is passed through unchanged, so both checking and unchecking a button reach
     * data.setStoreType. With no data object the event is ignored, and ids outside 1 to 3 fall out
     * of the switch with no effect.
     */
    @Override
    public final void onCheckedChanged(int id, boolean isChecked) {
        switch(id) {
            case 1: {
                CustomCertificateDialog.Data data = this.data;
                if ((data != null)) {
                    data.setStoreType(isChecked, KeyStoreInfo.StoreType.JKS);
                }
                break;
            }
            case 2: {
                CustomCertificateDialog.Data data = this.data;
                if ((data != null)) {
                    data.setStoreType(isChecked, KeyStoreInfo.StoreType.BKS);
                }
                break;
            }
            case 3: {
                CustomCertificateDialog.Data data = this.data;
                if ((data != null)) {
                    data.setStoreType(isChecked, KeyStoreInfo.StoreType.PKCS12);
                }
                break;
            }
        }

    }

    /**
     * Stores the new object and marks 0x200. Every field mask includes 0x200, so the next pass
     * rereads all nine fields from it. Before scheduling that pass, property id 1 is reported to
     * property listeners; this is the same id that setVariable accepts. Passing null is allowed:
     * the next pass unregisters all nine observables and shows each view in its empty state.
     */
    @Override
    public final void setData(@Nullable CustomCertificateDialog.Data data) {
        this.data = data;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot passed to
     * updateRegistration in executeBindings, and a true return tells the framework to schedule a
     * rebind. Slots map to fields and bits as: 0 aliasError 0x1, 1 keyPassword 0x2, 2 alias 0x4, 3
     * storePassword 0x8, 4 dataBase64 0x10, 5 donationHugeRequiredError 0x20, 6 keyPasswordError
     * 0x40, 7 storeType 0x80, 8 storePasswordError 0x100.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAliasError(fieldId);
            case 1 :
                return onChangeDataKeyPassword(fieldId);
            case 2 :
                return onChangeDataAlias(fieldId);
            case 3 :
                return onChangeDataStorePassword(fieldId);
            case 4 :
                return onChangeDataDataBase64(fieldId);
            case 5 :
                return onChangeDonationHugeRequiredError(fieldId);
            case 6 :
                return onChangeKeyPasswordError(fieldId);
            case 7 :
                return onChangeDataStoreType(fieldId);
            case 8 :
                return onChangeStorePasswordError(fieldId);
        }
        return false;
    }

    /**
     * Runs one binding pass in two phases. First, for each field whose mask matches, it reads the
     * field from data, registers it under its slot and computes the view values. Then it applies
     * those values only to the views whose mask matches. Registering at read time means the
     * observable listened to is always the one held by the current data object, so a replaced
     * object's fields stop triggering rebinds.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change arriving during the pass
        // sets a fresh bit and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomCertificateDialog.Data data = this.data;
        // These defaults are what the views receive when data or a field is null. Flags stay
        // false, so the error texts are GONE; strings stay null, so the EditTexts are cleared;
        // storeType stays null, so no radio is checked.
        ObservableBoolean aliasErrorGet = null;
        boolean aliasErrorFlag = false;
        int aliasErrorGetAndroidViewViewVISIBLE = 0;
        ObservableField<String> dataKeyPassword = null;
        java.lang.String dataKeyPasswordAndroidDatabindingViewDataBindingSafeUnbox = null;
        ObservableField<String> dataAlias = null;
        java.lang.String dataAliasAndroidDatabindingViewDataBindingSafeUnbox = null;
        ObservableField<String> dataStorePassword = null;
        java.lang.String dataStorePasswordAndroidDatabindingViewDataBindingSafeUnbox = null;
        ObservableField<String> dataDataBase64 = null;
        java.lang.String dataDataBase64AndroidDatabindingViewDataBindingSafeUnbox = null;
        boolean dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxNull = false;
        boolean dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxNot = false;
        int dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewGONE = 0;
        int dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        ObservableBoolean donationHugeRequiredErrorGet = null;
        boolean donationHugeRequiredErrorFlag = false;
        int donationHugeRequiredErrorGetAndroidViewViewVISIBLE = 0;
        ObservableBoolean keyPasswordErrorGet = null;
        boolean keyPasswordErrorFlag = false;
        int keyPasswordErrorGetAndroidViewViewVISIBLE = 0;
        ObservableField<KeyStoreInfo.StoreType> dataStoreType = null;
        KeyStoreInfo.StoreType dataStoreTypeInstance = null;
        boolean dataStoreTypeInstanceJks = false;
        boolean dataStoreTypeInstanceBks = false;
        boolean storeTypeEqualsStoreTypePKCS12 = false;
        int storeTypeEqualsStoreTypePKCS12AndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int dataStoreTypeInstanceJksAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        ObservableBoolean storePasswordErrorGet = null;
        boolean storePasswordErrorFlag = false;
        int storePasswordErrorGetAndroidViewViewVISIBLE = 0;

        // 0x7ff covers every bit from 0x1 through 0x400. With none of them set, no field is read
        // and no view below changes.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // 0x601 means initial bind, new data, or an aliasError change. With data null the
                // read is skipped, so updateRegistration receives null and drops the listener on
                // the previous observable.
                if (((dirtyFlags & 0x601L) != 0)) {

                        if (data != null) {
                            // read data.aliasError
                            aliasErrorGet = data.aliasError;
                        }
                        updateRegistration(0, aliasErrorGet);


                        if (aliasErrorGet != null) {
                            // read data.aliasError.get()
                            aliasErrorFlag = aliasErrorGet.get();
                        }
                    if((dirtyFlags & 0x601L) != 0) {
                        if(aliasErrorFlag) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }


                    // read data.aliasError.get() ? View.VISIBLE : View.GONE
                    aliasErrorGetAndroidViewViewVISIBLE = aliasErrorFlag ? View.VISIBLE : View.GONE;
                }

                // 0x602 means initial bind, new data, or a keyPassword change. A null field leaves
                // the string null, which clears keyPasswordEdit further down.
                if (((dirtyFlags & 0x602L) != 0)) {

                        if (data != null) {
                            // read data.keyPassword
                            dataKeyPassword = data.keyPassword;
                        }
                        updateRegistration(1, dataKeyPassword);


                        if (dataKeyPassword != null) {
                            // read data.keyPassword.get()
                            dataKeyPasswordAndroidDatabindingViewDataBindingSafeUnbox = dataKeyPassword.get();
                        }
                }

                // 0x604 means initial bind, new data, or an alias change. The value read here is
                // written into aliasEdit further down.
                if (((dirtyFlags & 0x604L) != 0)) {

                        if (data != null) {
                            // read data.alias
                            dataAlias = data.alias;
                        }
                        updateRegistration(2, dataAlias);


                        if (dataAlias != null) {
                            // read data.alias.get()
                            dataAliasAndroidDatabindingViewDataBindingSafeUnbox = dataAlias.get();
                        }
                }

                // 0x608 means initial bind, new data, or a storePassword change.
                if (((dirtyFlags & 0x608L) != 0)) {

                        if (data != null) {
                            // read data.storePassword
                            dataStorePassword = data.storePassword;
                        }
                        updateRegistration(3, dataStorePassword);


                        if (dataStorePassword != null) {
                            // read data.storePassword.get()
                            dataStorePasswordAndroidDatabindingViewDataBindingSafeUnbox = dataStorePassword.get();
                        }
                }

                // Only whether dataBase64 holds a string matters here. Null shows fileButton and
                // hides pasteButton, and any non-null value does the reverse. For example, setting
                // data.dataBase64 to a string marks 0x10, and the next pass hides fileButton and
                // shows pasteButton.
                if (((dirtyFlags & 0x610L) != 0)) {

                        if (data != null) {
                            // read data.dataBase64
                            dataDataBase64 = data.dataBase64;
                        }
                        updateRegistration(4, dataDataBase64);


                        if (dataDataBase64 != null) {
                            // read data.dataBase64.get()
                            dataDataBase64AndroidDatabindingViewDataBindingSafeUnbox = dataDataBase64.get();
                        }


                    // read data.dataBase64.get() == null
                    dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxNull = (dataDataBase64AndroidDatabindingViewDataBindingSafeUnbox) == (null);
                    // read data.dataBase64.get() != null
                    dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxNot = (dataDataBase64AndroidDatabindingViewDataBindingSafeUnbox) != (null);
                    if((dirtyFlags & 0x610L) != 0) {
                        if(dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxNull) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if((dirtyFlags & 0x610L) != 0) {
                        if(dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxNot) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }


                    // read data.dataBase64.get() == null ? View.VISIBLE : View.GONE
                    dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewGONE = (dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxNull) ? (View.VISIBLE) : (View.GONE);
                    // read data.dataBase64.get() != null ? View.VISIBLE : View.GONE
                    dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewGONEAndroidViewViewVISIBLE = (dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxNot) ? (View.VISIBLE) : (View.GONE);
                }

                // 0x620 means initial bind, new data, or a donationHugeRequiredError change. The
                // flag becomes the visibility of donationErrorText.
                if (((dirtyFlags & 0x620L) != 0)) {

                        if (data != null) {
                            // read data.donationHugeRequiredError
                            donationHugeRequiredErrorGet = data.donationHugeRequiredError;
                        }
                        updateRegistration(5, donationHugeRequiredErrorGet);


                        if (donationHugeRequiredErrorGet != null) {
                            // read data.donationHugeRequiredError.get()
                            donationHugeRequiredErrorFlag = donationHugeRequiredErrorGet.get();
                        }
                    if((dirtyFlags & 0x620L) != 0) {
                        if(donationHugeRequiredErrorFlag) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }


                    // read data.donationHugeRequiredError.get() ? View.VISIBLE : View.GONE
                    donationHugeRequiredErrorGetAndroidViewViewVISIBLE = (donationHugeRequiredErrorFlag) ? (View.VISIBLE) : (View.GONE);
                }

                // 0x640 means initial bind, new data, or a keyPasswordError change. The flag
                // becomes the visibility of keyPasswordErrorText.
                if (((dirtyFlags & 0x640L) != 0)) {

                        if (data != null) {
                            // read data.keyPasswordError
                            keyPasswordErrorGet = data.keyPasswordError;
                        }
                        updateRegistration(6, keyPasswordErrorGet);


                        if (keyPasswordErrorGet != null) {
                            // read data.keyPasswordError.get()
                            keyPasswordErrorFlag = keyPasswordErrorGet.get();
                        }
                    if((dirtyFlags & 0x640L) != 0) {
                        if(keyPasswordErrorFlag) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    // read data.keyPasswordError.get() ? View.VISIBLE : View.GONE
                    keyPasswordErrorGetAndroidViewViewVISIBLE = (keyPasswordErrorFlag) ? (View.VISIBLE) : (View.GONE);
                }

                // Each radio is checked only when storeType is its enum constant. For example, BKS
                // checks only bksRadio and leaves both layouts VISIBLE; JKS hides nonJksLayout;
                // PKCS12 hides nonPkcs12Layout. A null storeType or null data unchecks all three
                // radios and shows both layouts.
                if (((dirtyFlags & 0x680L) != 0)) {

                        if (data != null) {
                            // read data.storeType
                            dataStoreType = data.storeType;
                        }
                        updateRegistration(7, dataStoreType);


                        if (dataStoreType != null) {
                            // read data.storeType.get()
                            dataStoreTypeInstance = dataStoreType.get();
                        }


                    // read data.storeType == StoreType.PKCS12
                    storeTypeEqualsStoreTypePKCS12 = (dataStoreTypeInstance) == (KeyStoreInfo.StoreType.PKCS12);
                    // read data.storeType == StoreType.BKS
                    dataStoreTypeInstanceBks = (dataStoreTypeInstance) == (KeyStoreInfo.StoreType.BKS);
                    // read data.storeType == StoreType.JKS
                    dataStoreTypeInstanceJks = (dataStoreTypeInstance) == (KeyStoreInfo.StoreType.JKS);
                    if((dirtyFlags & 0x680L) != 0) {
                        if(storeTypeEqualsStoreTypePKCS12) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if((dirtyFlags & 0x680L) != 0) {
                        if(dataStoreTypeInstanceJks) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }


                    // read storeTypeEqualsStoreTypePKCS12 ? View.GONE : View.VISIBLE
                    storeTypeEqualsStoreTypePKCS12AndroidViewViewGONEAndroidViewViewVISIBLE = (storeTypeEqualsStoreTypePKCS12) ? (View.GONE) : (View.VISIBLE);
                    // read dataStoreTypeInstanceJks ? View.GONE : View.VISIBLE
                    dataStoreTypeInstanceJksAndroidViewViewGONEAndroidViewViewVISIBLE = (dataStoreTypeInstanceJks) ? (View.GONE) : (View.VISIBLE);
                }

                // 0x700 means initial bind, new data, or a storePasswordError change. The flag
                // becomes the visibility of storePasswordErrorText.
                if (((dirtyFlags & 0x700L) != 0)) {

                        if (data != null) {
                            // read data.storePasswordError
                            storePasswordErrorGet = data.storePasswordError;
                        }
                        updateRegistration(8, storePasswordErrorGet);


                        if (storePasswordErrorGet != null) {
                            // read data.storePasswordError.get()
                            storePasswordErrorFlag = storePasswordErrorGet.get();
                        }
                    if((dirtyFlags & 0x700L) != 0) {
                        if(storePasswordErrorFlag) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                    // read data.storePasswordError.get() ? View.VISIBLE : View.GONE
                    storePasswordErrorGetAndroidViewViewVISIBLE = (storePasswordErrorFlag) ? (View.VISIBLE) : (View.GONE);
                }
        }
        // All five views here depend only on storeType, so they share the one mask 0x680 and are
        // updated together.
        if ((dirtyFlags & 0x680L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.jksRadio, dataStoreTypeInstanceJks);
            this.nonPkcs12Layout.setVisibility(storeTypeEqualsStoreTypePKCS12AndroidViewViewGONEAndroidViewViewVISIBLE);
            CompoundButtonBindingAdapter.setChecked(this.bksRadio, dataStoreTypeInstanceBks);
            CompoundButtonBindingAdapter.setChecked(this.pkcs12Radio, storeTypeEqualsStoreTypePKCS12);
            this.nonJksLayout.setVisibility(dataStoreTypeInstanceJksAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        // Bit 0x400 is set only by the constructor and invalidateAll, so listeners and watchers
        // are attached on those passes and not on ordinary field changes.
        if ((dirtyFlags & 0x400L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.jksRadio, this.jksCheckListener, null);
            // With the before, on and after callbacks null, only the InverseBindingListener is
            // installed. Each text change therefore goes straight into the matching data field.
            TextViewBindingAdapter.setTextWatcher(this.aliasEdit, null, null, null, this.aliasAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.keyPasswordEdit, null, null, null, this.keyPasswordAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.bksRadio, this.bksCheckListener, null);
            CompoundButtonBindingAdapter.setListeners(this.pkcs12Radio, this.pkcs12CheckListener, null);
            TextViewBindingAdapter.setTextWatcher(this.storePasswordEdit, null, null, null, this.storePasswordAttrChanged);
        }
        // Field-to-view updates run after the listeners are attached, so on the first pass the
        // text watchers are already in place when the initial text is set.
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.aliasEdit, dataAliasAndroidDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.aliasErrorText.setVisibility(aliasErrorGetAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.keyPasswordEdit, dataKeyPasswordAndroidDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.keyPasswordErrorText.setVisibility(keyPasswordErrorGetAndroidViewViewVISIBLE);
        }
        // fileButton and pasteButton share mask 0x610 and always receive opposite visibilities
        // from the same dataBase64 read.
        if ((dirtyFlags & 0x610L) != 0) {

            this.fileButton.setVisibility(dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewGONE);
            this.pasteButton.setVisibility(dataDataBase64AndroidDatabindingViewDataBindingSafeUnboxAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.donationErrorText.setVisibility(donationHugeRequiredErrorGetAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            TextViewBindingAdapter.setText(this.storePasswordEdit, dataStorePasswordAndroidDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            this.storePasswordErrorText.setVisibility(storePasswordErrorGetAndroidViewViewVISIBLE);
        }
    }

    /**
     * Overwrites pending bits with 0x400 rather than adding to them. Since each mask includes
     * 0x400, nothing pending is lost: the next pass rereads every field and reattaches the
     * listeners and watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Variable id 1 is the data object, and the cast throws ClassCastException for an object of
     * any other type. Other ids are rejected with false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setData((CustomCertificateDialog.Data) variable);
            return true;
        }
        return false;
    }

    /**
     * Returns true while any bit is set, which covers the time between a change and its scheduled
     * pass. executeBindings resets the field to 0 at its start.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

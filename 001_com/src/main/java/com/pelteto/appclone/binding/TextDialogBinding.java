/*
 * Binds a MasterPasswordModel in both directions to a dialog with two edit texts and a check box.
 * The model and three of its observables are registered as local fields 0 to 3, and each maps to
 * its own dirty bit; setDialog and invalidateAll add bits 2 and 16. executeBindings takes the bits
 * and refreshes only the views whose masks they hit. The three inverse listeners, attached on the
 * pass that carries bit 16, push typed text and the check state back into the observables, which
 * in turn mark their bits dirty again.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.MasterPasswordDialog.MasterPasswordModel;

public final class TextDialogBinding extends SimpleDialogBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final EditText firstEditText;
    @NonNull
    private final EditText secondEditText;
    @NonNull
    private final CheckBox checkBox;
    /**
     * Each keystroke in the first field sets model.password. That observable is registered at
     * local id 2, so the change comes back as bit 4.
     */
    private InverseBindingListener textListener1 = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(firstEditText);
            MasterPasswordModel model = dialog;
            if ((model != null ? 1 : 0) != 0) {
                ObservableField<String> passwordField = model.password;
                if ((passwordField != null ? 1 : 0) != 0) {
                    passwordField.set(text);
                }
            }
        }
    };
    /**
     * Works like textListener1 for confirmPassword, whose change comes back as bit 1.
     */
    private InverseBindingListener textListener2 = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(secondEditText);
            MasterPasswordModel model = dialog;
            if ((model != null ? 1 : 0) != 0) {
                ObservableField<String> confirmField = model.confirmPassword;
                if ((confirmField != null ? 1 : 0) != 0) {
                    confirmField.set(text);
                }
            }
        }
    };
    /**
     * Writes the check state into fingerprintUnlockEnabled, which comes back as bit 8; nothing is
     * written while the model or that field is null.
     */
    private InverseBindingListener checkListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = checkBox.isChecked();
            MasterPasswordModel model = dialog;
            if ((model != null ? 1 : 0) != 0) {
                ObservableBoolean unlockField = model.fingerprintUnlockEnabled;
                if ((unlockField != null ? 1 : 0) != 0) {
                    unlockField.set(checked);
                }
            }
        }
    };
    /**
     * Dirty bits: 1 is confirmPassword, 2 is the model replaced or changed as a whole, 4 is
     * password, 8 is fingerprintUnlockEnabled, and 16 is a full refresh with listener setup. The
     * masks in executeBindings are sums of these.
     */
    private long mDirtyFlags;

    public TextDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for four views, which the private constructor takes from the array
        // in index order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, EMPTY_INCLUDES, sViewsWithIds));
    }

    private TextDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstEditText = (EditText) bindings[1];
        this.firstEditText.setTag(null);
        this.secondEditText = (EditText) bindings[2];
        this.secondEditText.setTag(null);
        this.checkBox = (CheckBox) bindings[3];
        this.checkBox.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Starts with bit 16 only, which is part of every mask, so the first pass reads all
            // values and attaches the listeners.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to bit 16 alone, so the next pass rereads everything and attaches the
            // listeners again.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false.
        if (variableId == 1) {
            setDialog((MasterPasswordModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 is confirmPassword, 1 is the model, 2
        // is password and 3 is fingerprintUnlockEnabled.
        switch (localFieldId) {
            case 0:
                return onChangeConfirmPassword(fieldId);
            case 1:
                return onChangeDialog(fieldId);
            case 2:
                return onChangePassword(fieldId);
            case 3:
                return onChangeFingerprintUnlock(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeConfirmPassword(int fieldId) {
        // Each of these handlers reacts only to field id 0 and returns false for any other id.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDialog(int fieldId) {
        // Reached when the registered model itself reports a change, as opposed to setDialog
        // swapping in a different model.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePassword(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFingerprintUnlock(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setDialog(@Nullable MasterPasswordModel dialog) {
        // Registering the model at local id 1 means its later notifications mark bit 2. Passing
        // null drops the registration of the previous model.
        updateRegistration(1, dialog);
        this.dialog = dialog;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes a copy of the bits and clears them under the lock, so changes made during this
        // pass queue a new one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String secondText = null;
        String firstText = null;
        boolean fingerPrintAvailable = false;
        boolean fingerPrintEnabled = false;
        MasterPasswordModel model = dialog;
        // Mask 31 covers all five bits, so the nested checks run only when something is pending.
        if ((dirtyFlags & 31) != 0) {
            // 19 = 16|2|1, so the confirm text is reread on a full refresh, a new model or a
            // confirmPassword change. updateRegistration keeps id 0 on the current model's field.
            if ((dirtyFlags & 19) != 0) {
                ObservableField<String> confirmField;
                if (model != null) {
                    confirmField = model.confirmPassword;
                } else {
                    confirmField = null;
                }
                updateRegistration(0, confirmField);
                if (confirmField != null) {
                    secondText = (String) confirmField.get();
                }
            }
            // 18 = 16|2. fingerprintAvailable is a plain value, so it is reread only when the
            // model changes or everything is refreshed.
            if ((dirtyFlags & 18) != 0 && model != null) {
                fingerPrintAvailable = model.fingerprintAvailable;
            }
            // 22 = 16|4|2. For example, a keystroke in the first field sets bit 4 and lands here,
            // so only the password is reread and pushed back to its view.
            if ((dirtyFlags & 22) != 0) {
                ObservableField<String> passwordField;
                if (model != null) {
                    passwordField = model.password;
                } else {
                    passwordField = null;
                }
                updateRegistration(2, passwordField);
                if (passwordField != null) {
                    firstText = (String) passwordField.get();
                }
            }
            // 26 = 16|8|2, which covers the fingerprint unlock check state.
            if ((dirtyFlags & 26) != 0) {
                ObservableBoolean unlockField;
                if (model != null) {
                    unlockField = model.fingerprintUnlockEnabled;
                } else {
                    unlockField = null;
                }
                updateRegistration(3, unlockField);
                if (unlockField != null) {
                    fingerPrintEnabled = unlockField.get();
                }
            }
        }
        // With a null model the locals keep their defaults, so the views receive null text and an
        // unchecked, disabled check box.
        if ((dirtyFlags & 22) != 0) {
            TextViewBindingAdapter.setText(this.firstEditText, firstText);
        }
        // flag 16 is only set on the first pass, when the two-way listeners get attached
        if ((dirtyFlags & 16) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.firstEditText, null, null, null, this.textListener1);
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, this.textListener2);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkListener);
        }
        if ((dirtyFlags & 19) != 0) {
            TextViewBindingAdapter.setText(this.secondEditText, secondText);
        }
        if ((dirtyFlags & 26) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, fingerPrintEnabled);
        }
        // The check box is disabled when fingerprintAvailable is false, or when there is no model
        // and the default false applies.
        if ((dirtyFlags & 18) != 0) {
            this.checkBox.setEnabled(fingerPrintAvailable);
        }
    }
}

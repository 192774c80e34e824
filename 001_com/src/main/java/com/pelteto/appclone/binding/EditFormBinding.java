/*
 * Binds a ProxyDialog.ProxyData to five text fields and a check box, in both directions. host,
 * port and username are plain fields, read only when the state is set or everything is
 * invalidated. password and proxyEnabled are observables registered in slots 0 and 1, and their
 * callbacks set bits 0x1 and 0x2 of mDirtyFlags; 0x4 marks a new state and 0x8 a full rebind.
 * executeBindings applies those bits to the views, and six InverseBindingListener fields copy user
 * input back. addressField and noteField share the password value, and proxyEnabled decides which
 * of the two is visible.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.ProxyDialog;

public final class EditFormBinding extends EditBaseBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final EditText nameField;
    @NonNull
    private final EditText emailField;
    @NonNull
    private final EditText phoneField;
    @NonNull
    private final EditText addressField;
    @NonNull
    private final EditText noteField;
    @NonNull
    private final CheckBox enabledCheck;
    /**
     * Writes nameField's text into host; emailListener and phoneListener do the same for port and
     * username. All three targets are plain fields, so these writes schedule no rebind.
     */
    private android.databinding.InverseBindingListener nameListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(EditFormBinding.this.nameField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {

                state.host = (value);
            }
        }
    };
    private android.databinding.InverseBindingListener emailListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(EditFormBinding.this.emailField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {

                state.port = (value);
            }
        }
    };
    private android.databinding.InverseBindingListener phoneListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(EditFormBinding.this.phoneField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {

                state.username = (value);
            }
        }
    };
    /**
     * Sets password from addressField. The slot 0 callback then rebinds, and noteField, which
     * shows the same value, is updated to match.
     */
    private android.databinding.InverseBindingListener addressListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(EditFormBinding.this.addressField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {
                android.databinding.ObservableField<String> passwordObservable = state.password;
                if (passwordObservable != null) {
                    passwordObservable.set((value));
                }
            }
        }
    };
    /**
     * noteField writes the same password observable, so whichever of the two fields is visible
     * edits the one value.
     */
    private android.databinding.InverseBindingListener noteListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(EditFormBinding.this.noteField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {
                android.databinding.ObservableField<String> passwordObservable = state.password;
                if (passwordObservable != null) {
                    passwordObservable.set((value));
                }
            }
        }
    };
    /**
     * Copies the check box into proxyEnabled. The slot 1 callback then rebinds and swaps which
     * password field is visible.
     */
    private android.databinding.InverseBindingListener enabledListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = EditFormBinding.this.enabledCheck.isChecked();
            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {
                android.databinding.ObservableBoolean proxyEnabledObservable = state.proxyEnabled;
                if (proxyEnabledObservable != null) {
                    proxyEnabledObservable.set((checked));
                }
            }
        }
    };
    // one bit per binding expression that has to be re-evaluated
    private long mDirtyFlags = -1L;

    /**
     * Maps the seven views of the inflated layout, at indexes 0 to 6.
     */
    public EditFormBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is password and slot 1 is proxyEnabled, as registered in executeBindings. Other slots
     * report false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTextChanged(fieldId);
            case 1:
                return onEnabledChanged(fieldId);
        }
        return false;
    }

    /**
     * 0x8 is in every mask executeBindings tests, so the next pass rebuilds all views and
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Id 1 is the state variable. Other ids are refused with false, and a value of the wrong type
     * fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setState((ProxyDialog.ProxyData) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock so that a change arriving mid-pass is kept
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the state or an observable is null:
        // unchecked, null texts and the visibility values derived below.
        boolean enabledCheck = false;
        boolean enabledAddress = false;
        java.lang.String username = null;
        int address = 0;
        java.lang.String password = null;
        java.lang.String noteAddress = null;
        java.lang.String host = null;
        java.lang.String port = null;
        int note = 0;
        com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = this.state;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xc means a new state or a full rebind, the only two cases that reload the three
            // plain fields.
            if ((dirtyFlags & 0xcL) != 0) {

                if (state != null) {

                        username = state.username;
                    host = state.host;
                    port = state.port;
                }
            }
            // 0xd adds bit 0x1, a password change, to those two cases.
            if ((dirtyFlags & 0xdL) != 0) {

                    android.databinding.ObservableField passwordObservable = null;
                    if (state != null) {
                        passwordObservable = state.password;
                    }
                    // Moves slot 0's listener to the current password observable, or removes it
                    // when there is none.
                    updateRegistration(0, passwordObservable);


                if (passwordObservable != null) {
                    noteAddress = (java.lang.String) passwordObservable.get();
                }
            }
            // 0xe adds bit 0x2, a proxyEnabled change, to the same two cases.
            if ((dirtyFlags & 0xeL) != 0) {

                    android.databinding.ObservableBoolean proxyEnabledObservable = null;
                    if (state != null) {
                        proxyEnabledObservable = state.proxyEnabled;
                    }
                    updateRegistration(1, proxyEnabledObservable);


                if (proxyEnabledObservable != null) {
                    enabledCheck = proxyEnabledObservable.get();
                }


                    // Each pass leaves exactly one password field visible. proxyEnabled true shows
                    // noteField and hides addressField, and false does the opposite; with no state
                    // or observable, addressField is the one shown.
                    enabledAddress = (!enabledCheck);

                    note = (enabledCheck) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                    address = (enabledAddress) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                if((dirtyFlags & 0xeL) != 0) {
                    if(enabledCheck) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // nameField, emailField and phoneField show host, port and username, in that order.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameField, host);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailField, port);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneField, username);
        }
        // Text watchers and the check box listener are attached only on a full rebind, which comes
        // from the constructor or invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, nameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, emailListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneField, null, null, null, phoneListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressField, null, null, null, addressListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteField, null, null, null, noteListener);

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledCheck, null, enabledListener);
        }
        // Both fields get the same password string, so the field that appears after a toggle
        // already holds the current value.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressField, noteAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noteField, noteAddress);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                this.addressField.setVisibility(address);
                this.noteField.setVisibility(note);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledCheck, enabledCheck);
        }
    }
    /**
     * Reserves two observable slots, clears each mapped view's tag and tags the root with this
     * binding. It then requests a first pass with 0x8, so every value is read and every listener
     * attached.
     */
    private EditFormBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.nameField = (EditText) bindings[1];
        this.nameField.setTag(null);
        this.emailField = (EditText) bindings[2];
        this.emailField.setTag(null);
        this.phoneField = (EditText) bindings[3];
        this.phoneField.setTag(null);
        this.addressField = (EditText) bindings[4];
        this.addressField.setTag(null);
        this.noteField = (EditText) bindings[5];
        this.noteField.setTag(null);
        this.enabledCheck = (CheckBox) bindings[6];
        this.enabledCheck.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
    /**
     * Field id 0 is the whole-object change the password observable reports from set; it marks 0x1
     * and returns true.
     */
    private boolean onTextChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Does the same for proxyEnabled in slot 1, marking 0x2.
     */
    private boolean onEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the new state and sets 0x4, which the 0xc, 0xd and 0xe masks all include, so every
     * view is refreshed and both observables are registered again. It then announces variable 1
     * and schedules the pass.
     */
    @Override
    public void setState(@Nullable ProxyDialog.ProxyData DialogState) {
        this.state = DialogState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}

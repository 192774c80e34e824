/*
 * Binds a device-identifier model to a dialog with a check box and a text field in both
 * directions: model values are pushed into the views during executeBindings, and listeners write
 * user edits back into the model. Setters and invalidateAll mark bits in dirtyFlags and request a
 * rebind; executeBindings snapshots and clears those bits under the lock, then updates only what
 * they name. Bit 0x1 means the model was replaced, and bit 0x2 means a full refresh that also
 * attaches the listeners.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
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

public final class CheckBoxDialogBinding extends DeviceIdDialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = null;
    }

    private long dirtyFlags = -1L;

    @NonNull
    private final ScrollView scrollView;

    @NonNull
    private final CheckBox checkBox;

    @NonNull
    private final EditText nameInput;

    public CheckBoxDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three views are located by binding tags into slots 0 to 2; no views are looked up by
        // id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, NO_INCLUDES, VIEWS_WITH_IDS));
    }

    private CheckBoxDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.nameInput = (EditText) bindings[2];
        this.nameInput.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Starts with only the full-refresh bit, so the first executeBindings attaches the
            // listeners and pushes the model state even before setData.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the data variable; any other id returns false and changes nothing.
        if (variableId == 1) {
            setData((com.pelteto.appclone.dialog.DeviceIdDialog.DeviceIdModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model exposes no observable fields, so field notifications never dirty this binding.
        return false;
    }

    @Override
    public final void setData(@Nullable com.pelteto.appclone.dialog.DeviceIdDialog.DeviceIdModel data) {
        this.data = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing in one locked block means changes made during the binding pass
            // mark fresh bits for the next pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        com.pelteto.appclone.dialog.DeviceIdDialog.DeviceIdModel data = this.data;
        boolean includesThisDevice = false;
        // Either bit pushes values; e.g. flags 0x2 with null data unchecks the box and clears the
        // text.
        long dataDirty = dirtyFlags & 0x3L;
        String identifiersText;
        if (dataDirty != 0L && data != null) {
            includesThisDevice = data.includesThisDevice;
            identifiersText = data.identifiersText;
        } else {
            identifiersText = null;
        }
        if (dataDirty != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, includesThisDevice);
            TextViewBindingAdapter.setText(this.nameInput, identifiersText);
        }
        // Listeners are attached only on a full refresh, not on every model swap; they read the
        // current data field when fired, so a new model needs no re-attachment.
        if ((dirtyFlags & 0x2L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameListener);
        }
    }
    // Writes the check state back to data.includesThisDevice
    private InverseBindingListener checkListener = new InverseBindingListener(){
        @Override
        public final void onChange(){
            boolean includesThisDevice = checkBox.isChecked();
            com.pelteto.appclone.dialog.DeviceIdDialog.DeviceIdModel data = CheckBoxDialogBinding.this.data;
            // With no model set, the user's change is not stored anywhere.
            if (data != null) {
                data.includesThisDevice = includesThisDevice;
            }
        }
    };
    // Writes the edited text back to data.identifiersText
    private InverseBindingListener nameListener = new InverseBindingListener(){
        @Override
        public final void onChange(){
            String identifiersText = TextViewBindingAdapter.getTextString(nameInput);
            com.pelteto.appclone.dialog.DeviceIdDialog.DeviceIdModel data = CheckBoxDialogBinding.this.data;
            if (data != null) {
                data.identifiersText = identifiersText;
            }
        }
    };
}

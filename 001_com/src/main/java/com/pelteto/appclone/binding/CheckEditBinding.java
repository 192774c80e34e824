/*
 * Binds a ToastDialog.ToastData to a form of a check box, a layout the box can hide and a text
 * field, in both directions. executeBindings copies the state into the views on each rebind. Which
 * parts it redoes depends on the bits in mDirtyFlags, which setState, invalidateAll and the
 * observable callback set. The two InverseBindingListener fields write user edits back into the
 * same state. Only blockAllToasts is observed, so a change to toastFilter made elsewhere shows
 * only after setState or invalidateAll.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.ToastDialog;

public final class CheckEditBinding extends FormBaseBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final CheckBox enabledCheck;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final EditText valueField;
    /**
     * Runs after the user toggles enabledCheck and copies its checked state into blockAllToasts.
     * Setting that observable calls back through onFieldChange, and in the rebind that follows the
     * check box already holds the same value.
     */
    private android.databinding.InverseBindingListener checkListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = CheckEditBinding.this.enabledCheck.isChecked();
            com.pelteto.appclone.dialog.ToastDialog.ToastData state = CheckEditBinding.this.state;
            if (state != null) {
                android.databinding.ObservableBoolean blockAllToastsObservable = state.blockAllToasts;
                if (blockAllToastsObservable != null) {
                    blockAllToastsObservable.set((checked));
                }
            }
        }
    };
    /**
     * Copies the field's text into toastFilter as the user types. toastFilter is a plain field, so
     * this write schedules no rebind.
     */
    private android.databinding.InverseBindingListener textListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = android.databinding.adapters.TextViewBindingAdapter.getTextString(CheckEditBinding.this.valueField);

            com.pelteto.appclone.dialog.ToastDialog.ToastData state = CheckEditBinding.this.state;
            if (state != null) {

                state.toastFilter = (value);
            }
        }
    };
    // one bit per binding expression that has to be re-evaluated
    private long mDirtyFlags = -1L;

    /**
     * Maps the four views of the inflated layout, at indexes 0 to 3, and hands them to the private
     * constructor.
     */
    public CheckEditBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is the one executeBindings registers for blockAllToasts. Any other slot is not
     * handled and reports false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCheckedChanged(fieldId);
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x4 rather than adding to them, because every mask in
     * executeBindings includes 0x4. The next pass therefore redoes all views and listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Id 1 is the state variable. Other ids return false so the caller knows the value was not
     * taken, and a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setState((ToastDialog.ToastData) variable);
            return true;
        }
        return false;
    }

    /**
     * Reads the flags under the same lock the setters use, so a bit set on another thread is seen
     * here.
     */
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
        // Takes and clears the flags in one locked step. A change that arrives while the views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checkBlocked = false;
        int blocked = 0;
        com.pelteto.appclone.dialog.ToastDialog.ToastData state = this.state;
        java.lang.String text = null;
        // Bit 0x1 (blockAllToasts changed), 0x2 (new state) or 0x4 (full rebind) each mean the
        // check value must be read again.
        if ((dirtyFlags & 0x7L) != 0) {

                android.databinding.ObservableBoolean blockAllToastsObservable = null;
                if (state != null) {
                    blockAllToastsObservable = state.blockAllToasts;
                }
                // Points slot 0 at the current state's observable and drops the listener on any
                // earlier one. When the state or its field is null, no observable is watched.
                updateRegistration(0, blockAllToastsObservable);


            if (blockAllToastsObservable != null) {
                checkBlocked = blockAllToastsObservable.get();
            }

                    // A checked box hides contentLayout: true gives GONE and false gives VISIBLE.
                    // With no state both stay at their defaults, false and VISIBLE.
                    blocked = (checkBlocked) ? (android.view.View.GONE) : (android.view.View.VISIBLE);

            if((dirtyFlags & 0x7L) != 0) {
                if(checkBlocked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // toastFilter is not observable, so only a new state or a full rebind reloads it.
            if((dirtyFlags & 0x6L) != 0) {

                if (state != null) {

                    text = state.toastFilter;
                }
            }
        }
        // Listeners are attached only on a full rebind, which the constructor and invalidateAll
        // request.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledCheck, null, checkListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueField, null, null, null, this.textListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {


                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledCheck, checkBlocked);

                this.contentLayout.setVisibility(blocked);
        }
        if ((dirtyFlags & 0x6L) != 0) {


                android.databinding.adapters.TextViewBindingAdapter.setText(this.valueField, text);
        }
    }
    /**
     * Clears each view's tag after lookup and tags the root with this binding. It then sets 0x4
     * and requests a rebind, so the first pass reads the state and attaches the listeners.
     */
    private CheckEditBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.enabledCheck = (CheckBox) bindings[1];
        this.enabledCheck.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.valueField = (EditText) bindings[3];
        this.valueField.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /**
     * Field id 0 is the whole-object change an ObservableBoolean reports from set. It marks bit
     * 0x1 and returns true so a rebind follows.
     */
    private boolean onCheckedChanged(int fieldId) {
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
     * Stores the new state, sets bit 0x2, announces variable 1 to property observers and schedules
     * executeBindings. A null state leaves the box unchecked, the layout visible and the text
     * field empty.
     */
    @Override
    public void setState(@Nullable ToastDialog.ToastData DialogState) {
        this.state = DialogState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}

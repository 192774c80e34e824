/*
 * Keeps a dialog's two check boxes, its numeric text input and a container in step with an
 * ExitOptions state, in both directions. setState, or a change in one of the three observables
 * that executeBindings registers, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits, reads only the values whose masks match, and writes only the
 * views they affect. The three InverseBindingListener fields are attached on the first pass and
 * copy user edits back into state.enabled, state.delayEnabled and state.delaySeconds, whose
 * notifications schedule the next pass.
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
import com.pelteto.appclone.dialog.ExitOnScreenOffDialog;

public final class CheckDialogBindingImpl extends CheckDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final CheckBox mboundView1;
    @NonNull
    private final CheckBox mboundView2;
    @NonNull
    private final LinearLayout mboundView3;

    /**
     * Runs when the first check box changes and writes its checked state into state.enabled. It
     * does nothing while no state is set or the state has no enabled field. The set call notifies
     * the registration on slot 1, which marks 0x2 and leads to a rebind that also updates the
     * second box's enabled flag.
     */
    private android.databinding.InverseBindingListener enabledcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean inutValue = mboundView1.isChecked();
            // state
            ExitOnScreenOffDialog.ExitOptions value = mState;
            // state.enabled
            android.databinding.ObservableBoolean value2 = null;

            boolean stateValueExists = value != null;

            if (stateValueExists) {
                value2 = value.enabled;

                boolean valueExists = value2 != null;

                if (valueExists) {
                    value2.set(inutValue);
                }
            }
        }
    };

    /**
     * Same pattern for the second check box, writing into state.delayEnabled (slot 2, bit 0x4), so
     * the next pass recomputes whether the delay container is shown.
     */
    private android.databinding.InverseBindingListener checkedcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean inutValue = mboundView2.isChecked();
            // state
            ExitOnScreenOffDialog.ExitOptions value = mState;
            // state.delayEnabled
            android.databinding.ObservableBoolean value2 = null;

            boolean stateValueExists = value != null;

            if (stateValueExists) {
                value2 = value.delayEnabled;

                boolean valueExists = value2 != null;

                if (valueExists) {
                    value2.set(inutValue);
                }
            }
        }
    };

    /**
     * Copies the input field's text into state.delaySeconds on each text change; the notification
     * on slot 0 sets 0x1, and the next pass writes the string back into inputField.
     */
    private android.databinding.InverseBindingListener inputFieldandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String inutValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
            // state
            ExitOnScreenOffDialog.ExitOptions value = mState;
            // state.delaySeconds
            android.databinding.ObservableField<String> value2 = null;

            boolean stateValueExists = value != null;

            if (stateValueExists) {
                value2 = value.delaySeconds;

                boolean valueExists = value2 != null;

                if (valueExists) {
                    value2.set(inutValue);
                }
            }
        }
    };

    /**
     * Bits: 0x1 delaySeconds changed (slot 0), 0x2 enabled changed (slot 1), 0x4 delayEnabled
     * changed (slot 2), 0x8 a new state was set, 0x10 full rebind that also attaches the
     * listeners. Bits 0x20 to 0x100 are only set in executeBindings' local copy. The constructor
     * replaces the -1 start value with 0x10.
     */
    private long mDirtyFlags = -1;

    public CheckDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the five tagged views of the layout by index; index 4 is the input
        // field handed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CheckDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3,
                (EditText) bindings[4]);

        this.mboundView0 = (ScrollView) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to locate the view, after the
        // reference has been kept.
        this.mboundView0.setTag(null);
        this.mboundView1 = (CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.inputField.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        synchronized (this) {
            // Only the full-rebind bit is set, so the first executeBindings reads every value and
            // attaches the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reached through onFieldChange for slot 0, which executeBindings registers to
     * state.delaySeconds, not to state.enabled. Only field id 0 is handled; it sets 0x1 so the
     * text is read again. Any other id returns false.
     */
    private boolean onEnabledChanged(int enabledChangedId) {
        switch (enabledChangedId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 1, registered to state.enabled; id 0 sets 0x2.
     */
    private boolean onCheckedChanged(int checkedChangedId) {
        switch (checkedChangedId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 2, registered to state.delayEnabled; id 0 sets 0x4.
     */
    private boolean onTextChanged(int stateChangedId) {
        switch (stateChangedId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(@Nullable ExitOnScreenOffDialog.ExitOptions state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEnabledChanged(fieldId);
            case 1:
                return onCheckedChanged(fieldId);
            case 2:
                return onTextChanged(fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the pending bits under the lock, so a change that arrives while views
        // are being written sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> stateDelaySeconds = null;
        String stateDelaySecondsInputFieldInputcustomNumberget = null;
        android.databinding.ObservableBoolean stateEnabled = null;
        boolean stateEnabledget = false;
        android.databinding.ObservableBoolean stateDelayEnabled = null;
        boolean stateDelayEnabledstateEnabledget = false;
        ExitOnScreenOffDialog.ExitOptions state = this.mState;
        boolean stateDelayEnabledget = false;
        boolean javaLangObjectNull = false;

        // 0x19 covers a full rebind, a new state or a delaySeconds change (0x1).
        long dirtyFlagsOR0x19L = dirtyFlags & 0x19L;
        if (dirtyFlagsOR0x19L != 0) {

            // state.delaySeconds
            if (state != null) {
                stateDelaySeconds = state.delaySeconds;
            }
            // Ties slot 0 to the current delaySeconds observable, or clears it when the state or
            // the field is null, so later set calls reach onFieldChange.
            updateRegistration(0, stateDelaySeconds);
            javaLangObjectNull = (stateDelaySeconds) != null;

            if (javaLangObjectNull) {
                stateDelaySecondsInputFieldInputcustomNumberget = stateDelaySeconds.get();
            }
        }
        // 0x1a covers a full rebind, a new state or an enabled change (0x2).
        long dirtyFlagsOR0x1aL = dirtyFlags & 0x1aL;
        if (dirtyFlagsOR0x1aL != 0) {
            // state.enabled
            if (state != null) {
                stateEnabled = state.enabled;
            }
            updateRegistration(1, stateEnabled);
            javaLangObjectNull = (stateEnabled) != null;

            if (javaLangObjectNull) {
                stateEnabledget = stateEnabled.get();
            }
        }
        // 0x1e adds the delayEnabled bit 0x4 to 0x1a, because the container visibility depends on
        // both booleans.
        long dirtyFlagsOR0x1eL = dirtyFlags & 0x1eL;
        if (dirtyFlagsOR0x1eL != 0) {
            // state.delayEnabled
            if (state != null) {
                stateDelayEnabled = state.delayEnabled;
            }
            updateRegistration(2, stateDelayEnabled);
            javaLangObjectNull = (stateDelayEnabled) != null;

            if (javaLangObjectNull) {
                stateDelayEnabledget = stateDelayEnabled.get();
            }
            // 0x100 records that delayEnabled is true, so enabled is fetched below even when only
            // 0x4 was set.
            if (dirtyFlagsOR0x1eL != 0) {
                if (stateDelayEnabledget) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80;
                }
            }
        }
        // Example: only 0x4 is dirty and delayEnabled is now true. The 0x1a block was skipped, so
        // stateEnabledget would still be false; this block reads enabled so the visibility below
        // uses its real value.
        if ((dirtyFlags & 0x100L) != 0) {
            // state.enabled is also needed when the delay is enabled
            if (state != null) {
                stateEnabled = state.enabled;
            }
            updateRegistration(1, stateEnabled);
            javaLangObjectNull = (stateEnabled) != null;

            if (javaLangObjectNull) {
                stateEnabledget = stateEnabled.get();
            }
        }
        long dirtyFlagsOR0x1eL2 = dirtyFlags & 0x1eL;
        int basicDescriptionDelaySecondsTextViewGONEViewVISIBLE; // custom number container visibility
        if (dirtyFlagsOR0x1eL2 != 0) {
            // the delay input is shown only when both boxes are checked
            stateDelayEnabledstateEnabledget = stateDelayEnabledget ? stateEnabledget : false;
            if (dirtyFlagsOR0x1eL != 0) {
                if (stateDelayEnabledstateEnabledget) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Example: delayEnabled true and enabled false gives false and GONE; both true gives
            // VISIBLE; a null state gives GONE.
            basicDescriptionDelaySecondsTextViewGONEViewVISIBLE = (stateDelayEnabledstateEnabledget) ? View.VISIBLE : View.GONE;
        } else {
            // Has no effect here, since the visibility is only applied under the same 0x1e mask.
            basicDescriptionDelaySecondsTextViewGONEViewVISIBLE = 0;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // the second box can only be used while the first one is checked
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, stateEnabledget);
            this.mboundView2.setEnabled(stateEnabledget);
        }
        if ((dirtyFlags & 0x10) != 0) {
            // only set by the constructor: attach the listeners that write back into the state
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, enabledcheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, null, checkedcheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // 0x1c covers a full rebind, a new state or a delayEnabled change. The second box
            // mirrors state.delayEnabled and is unchecked when that field is missing.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, stateDelayEnabledget);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // custom number container visibility
            this.mboundView3.setVisibility(basicDescriptionDelaySecondsTextViewGONEViewVISIBLE);
        }
        if (dirtyFlagsOR0x19L != 0) {
            // Sets the input text to state.delaySeconds, or to null when the state or the field is
            // missing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, stateDelaySecondsInputFieldInputcustomNumberget);
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setState((ExitOnScreenOffDialog.ExitOptions) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}

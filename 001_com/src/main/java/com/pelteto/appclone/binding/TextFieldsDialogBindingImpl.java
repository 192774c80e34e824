/*
 * Binds a FakeCalculatorOptions state to two text fields and a check box. Both text fields show
 * and edit the same observable, state.code. state.enabled both checks the box and chooses which
 * text field is visible, so one of them is shown at a time. setState and observable changes set
 * dirty bits, and executeBindings reads again only what those bits cover. The listeners attached
 * on the first pass write user edits back into the two observables, which schedules the next pass.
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
import com.pelteto.appclone.dialog.FakeCalculatorDialog;

public final class TextFieldsDialogBindingImpl extends TextFieldsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final CheckBox mboundView3;

    /**
     * Writes the first field's text into state.code. The set notifies slot 0, which sets 0x1, so
     * the next pass gives both fields that text.
     */
    private android.databinding.InverseBindingListener titleEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String inutValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            FakeCalculatorDialog.FakeCalculatorOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                android.databinding.ObservableField<String> value2 = value.code;

                boolean valueExistsField = value2 != null;

                if (valueExistsField) {
                    value2.set(inutValue);
                }
            }
        }
    };
    /**
     * Writes the second field's text into state.code as well, the same observable the first field
     * edits.
     */
    private android.databinding.InverseBindingListener bodyEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String inutValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            FakeCalculatorDialog.FakeCalculatorOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                android.databinding.ObservableField<String> value2 = value.code;

                boolean valueExistsField = value2 != null;

                if (valueExistsField) {
                    value2.set(inutValue);
                }
            }
        }
    };
    /**
     * Writes the box's checked state into state.enabled. The notification on slot 1 sets 0x2, and
     * the next pass swaps which text field is visible.
     */
    private android.databinding.InverseBindingListener checkBoxandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean inutValue = mboundView3.isChecked();
            FakeCalculatorDialog.FakeCalculatorOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                android.databinding.ObservableBoolean value2 = value.enabled;

                boolean valueExistsField = value2 != null;

                if (valueExistsField) {
                    value2.set(inutValue);
                }
            }
        }
    };

    /**
     * Bits: 0x1 code changed (slot 0), 0x2 enabled changed (slot 1), 0x4 new state, 0x8 full
     * rebind that also attaches the listeners. Bits 0x10 to 0x80 are only set in executeBindings'
     * local copy. The constructor replaces -1 with 0x8.
     */
    private long mDirtyFlags = -1;

    public TextFieldsDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views: the root scroll view, the two text fields and the check box.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TextFieldsDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);

        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CheckBox) bindings[3];
        this.mboundView3.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // Only the full-rebind bit is set, so the first pass reads both observables and
            // attaches the three listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Handles slot 0, which executeBindings registers to state.code; id 0 sets 0x1, and other ids
     * return false.
     */
    private boolean onTitleChanged(int titleChangedId) {
        switch (titleChangedId) {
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
    private boolean onBodyChanged(int bodyChangedId) {
        switch (bodyChangedId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(@Nullable FakeCalculatorDialog.FakeCalculatorOptions state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged(fieldId);
            case 1:
                return onBodyChanged(fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the pending bits under the lock, so a change during binding sets fresh
        // bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int stateMesVisibility = 0;
        android.databinding.ObservableField<String> stateTitle = null;
        String statTitle = null;
        android.databinding.ObservableBoolean stateMes = null;
        int stateCodeVisibility = 0;
        boolean stateMesget = false;
        FakeCalculatorDialog.FakeCalculatorOptions state = this.mState;

        // 0xF is any of the four bits; the inner masks decide what is read.
        long dirtyFlagsAND0xFL = dirtyFlags & 0xFL;
        if (dirtyFlagsAND0xFL != 0L) {

            // 0xD covers a full rebind, a new state or a code change.
            if ((dirtyFlags & 0xDL) != 0) {
                // state.title
                if (state != null) {
                    stateTitle = state.code;
                }
                // Slot 0 follows the current code observable, or is cleared when that observable
                // is null.
                updateRegistration(0, stateTitle);
                if (stateTitle != null) {
                    statTitle = stateTitle.get();
                }
            }
            long dirtyFlagsAND0xEL = dirtyFlags & 0xEL;
            // 0xE covers a full rebind, a new state or an enabled change.
            if (dirtyFlagsAND0xEL != 0L) {
                // state.mes
                if (state != null) {
                    stateMes = state.enabled;
                }
                updateRegistration(1, stateMes);
                if (stateMes != null) {
                    stateMesget = stateMes.get();
                }
                if (dirtyFlagsAND0xEL != 0L) {
                    if (stateMesget) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L ;
                    }
                }
                // Example: enabled true gives GONE for the first field and VISIBLE for the second;
                // false, or a null state, gives the reverse.
                stateCodeVisibility = (stateMesget) ? View.GONE : View.VISIBLE;
                stateMesVisibility = (stateMesget) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xDL) != 0) {
            // both text fields show the same value
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, statTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, statTitle);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            // the check box decides which of the two text fields is visible
            this.mboundView1.setVisibility(stateCodeVisibility);
            this.mboundView2.setVisibility(stateMesVisibility);
            // Keeps the box in step with state.enabled; it is unchecked when that field is
            // missing.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, stateMesget);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // only set by the constructor: attach the listeners that write back into the state
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, titleEditandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, bodyEditandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, null, checkBoxandroidCheckedAttrChanged);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setState((FakeCalculatorDialog.FakeCalculatorOptions) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

}

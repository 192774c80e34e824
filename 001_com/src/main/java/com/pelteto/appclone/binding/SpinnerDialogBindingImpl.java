/*
 * Binds a TimeValue state to a text field (state.text) and a spinner (state.unit as the selected
 * position). Here the state object itself is the observable: setState registers it in slot 0, and
 * its change notifications set dirty bits that executeBindings turns into view updates. The text
 * watcher writes edits back without notifying anyone. The spinner listener writes the position and
 * calls notifyChange, so a new selection also refreshes both views.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.IntervalDialog;

public final class SpinnerDialogBindingImpl extends SpinnerDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final AppCompatSpinner mboundView2;

    /**
     * Copies the field's text into state.text without notifying, so typing does not cause a
     * rebind; nothing happens while the state is null.
     */
    private android.databinding.InverseBindingListener nameEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String inutValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            IntervalDialog.TimeValue value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                value.text = inutValue;
            }
        }
    };
    /**
     * Stores the selected position in state.unit. notifyChange then reports field id 0, which
     * onStateFieldChanged maps to 0x1, so the next pass rewrites the text and selects that
     * position again.
     */
    private android.databinding.InverseBindingListener spinneratildSpinnerSelectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            int inutValue = mboundView2.getSelectedItemPosition();
            IntervalDialog.TimeValue value = mState;
            // state != null
            boolean stateValueExists = value != null;
            if (stateValueExists) {
                value.unit = inutValue;
                value.notifyChange();
            }
        }
    };

    /**
     * Bits: 0x1 a new state or a whole-object change, 0x2 a change of field id 2 on the state, 0x4
     * full rebind that also attaches the listeners. The constructor replaces -1 with 0x4.
     */
    private long mDirtyFlags = -1;

    public SpinnerDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: the root scroll view, the text field and the spinner.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SpinnerDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);

        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatSpinner) bindings[2];
        this.mboundView2.setTag(null);

        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Field id 0, which notifyChange uses, sets 0x1; id 2 sets 0x2, which in executeBindings only
     * reselects the spinner. Other ids return false, so no rebind is requested for them.
     */
    private boolean onStateFieldChanged(int i) {
        switch (i) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(@Nullable IntervalDialog.TimeValue state) {
        // Moves the slot-0 registration from the previous state to this one, or drops it for null,
        // so notifications from the old object stop reaching this binding.
        updateRegistration(0, state);
        this.mState = state;
        synchronized (this) {
            // Uses 0x1, the same bit as a whole-object change, so both cases refresh the text and
            // the selection.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateFieldChanged(fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stateName = null;
        IntervalDialog.TimeValue state = this.mState;
        int stateItemIndex = 0;

        long dirtyFlagsOR0x7L = dirtyFlags & 0x7L;
        if (dirtyFlagsOR0x7L != 0) {
            // text is read only for 0x1 or 0x4, so a 0x2 change leaves the text field alone.
            if ((dirtyFlags & 0x5L) != 0) {
                if (state != null) {
                    stateName = state.text;
                }
            }
            // unit is read for any bit. With a null state the index stays 0, so the spinner moves
            // to its first position.
            if (state != null) {
                stateItemIndex = state.unit;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stateName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // only set by the constructor: attach the listeners that write back into the state
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, nameEditandroidTextAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, null, null, spinneratildSpinnerSelectedAttrChanged);
        }
        if (dirtyFlagsOR0x7L != 0) {
            // Runs on each pass with any bit set, including the one that follows the spinner
            // listener's own notifyChange.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, stateItemIndex);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Back to the full-rebind bit, which reads everything and attaches the listeners
            // again.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the state, is accepted; a value of another type fails the cast.
        if (variableId == 1) {
            setState((IntervalDialog.TimeValue) variable);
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

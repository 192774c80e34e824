/*
 * Binds two text fields to the plain String fields startTask and stopTask of a TaskerTaskOptions
 * state. Those fields are not observable, so nothing is registered, and the views are only filled
 * when setState or invalidateAll marks the binding dirty. The two text watchers attached on the
 * first pass copy each edit straight back into the state object.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.TaskerTaskDialog;

public final class EditPairDialogBindingImpl extends EditPairDialogBinding {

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

    /**
     * Writes the first field's text into state.startTask, and is skipped while no state is set.
     * The write notifies nothing, so no rebind follows from it.
     */
    private android.databinding.InverseBindingListener titleEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String inutValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            TaskerTaskDialog.TaskerTaskOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                value.startTask = inutValue;
            }
        }
    };
    /**
     * Same pattern for the second field and state.stopTask.
     */
    private android.databinding.InverseBindingListener bodyEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String inutValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            TaskerTaskDialog.TaskerTaskOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                value.stopTask = inutValue;
            }
        }
    };

    /**
     * Bits: 0x1 a new state was set, 0x2 full rebind that also attaches the text watchers. The
     * constructor replaces the -1 start value with 0x2.
     */
    private long mDirtyFlags = -1;

    public EditPairDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the three tagged views: the root scroll view and the two text fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EditPairDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // Only the full-rebind bit is set, so the first pass fills both fields and attaches
            // the watchers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setState(@Nullable TaskerTaskDialog.TaskerTaskOptions state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stateB = null;
        String stateA = null;
        TaskerTaskDialog.TaskerTaskOptions state = this.mState;

        // Either bit causes both fields to be refilled; with a null state both get null text.
        long dirtyFlagsOR0x3L = dirtyFlags & 0x3L;
        if (dirtyFlagsOR0x3L != 0) {
            if (state != null) {
                stateB = state.stopTask;
                stateA = state.startTask;
            }
        }
        if (dirtyFlagsOR0x3L != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stateA);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stateB);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // only set by the constructor: attach the listeners that write back into the state
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, titleEditandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, bodyEditandroidTextAttrChanged);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Back to the full-rebind bit, which refills the fields and attaches the watchers
            // again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the state, is accepted; a value of another type fails the cast.
        if (variableId == 1) {
            setState((TaskerTaskDialog.TaskerTaskOptions) variable);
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

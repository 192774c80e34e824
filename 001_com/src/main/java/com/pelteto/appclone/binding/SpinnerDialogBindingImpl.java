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
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final AppCompatSpinner mboundView2;

    private android.databinding.g nameEditandroidTextAttrChanged = new android.databinding.g() {
        @Override
        public void a() {
            String inutValue = android.databinding.a.e.a(mboundView1);
            IntervalDialog.TimeValue value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                value.name = inutValue;
            }
        }
    };
    private android.databinding.g spinneratildSpinnerSelectedAttrChanged = new android.databinding.g() {
        @Override
        public void a() {
            int inutValue = mboundView2.getSelectedItemPosition();
            IntervalDialog.TimeValue value = mState;
            // state != null
            boolean stateValueExists = value != null;
            if (stateValueExists) {
                value.itemIndex = inutValue;
                value.notifyChanged();
            }
        }
    };

    private long mDirtyFlags = -1;

    public SpinnerDialogBindingImpl(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SpinnerDialogBindingImpl(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);

        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatSpinner) bindings[2];
        this.mboundView2.setTag(null);

        a(root);
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        e();
    }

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
        a(0, state);
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        a(1);
        super.e();
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateFieldChanged(fieldId);
        }
        return false;
    }

    @Override
    public void c() {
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
            if ((dirtyFlags & 0x5L) != 0) {
                if (state != null) {
                    stateName = state.name;
                }
            }
            if (state != null) {
                stateItemIndex = state.itemIndex;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.a.e.a(this.mboundView1, stateName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // only set by the constructor: attach the listeners that write back into the state
            android.databinding.a.e.a(this.mboundView1, null, null, null, nameEditandroidTextAttrChanged);
            android.databinding.a.a_2.a(this.mboundView2, null, null, spinneratildSpinnerSelectedAttrChanged);
        }
        if (dirtyFlagsOR0x7L != 0) {
            android.databinding.a.a_2.a(this.mboundView2, stateItemIndex);
        }
    }

    @Override
    public boolean d() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}

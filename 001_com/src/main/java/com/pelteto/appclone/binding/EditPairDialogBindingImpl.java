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
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final EditText mboundView2;

    private android.databinding.g titleEditandroidTextAttrChanged = new android.databinding.g() {
        @Override
        public void a() {
            String inutValue = android.databinding.a.e.a(mboundView1);
            TaskerTaskDialog.TaskerTaskOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                value.title = inutValue;
            }
        }
    };
    private android.databinding.g bodyEditandroidTextAttrChanged = new android.databinding.g() {
        @Override
        public void a() {
            String inutValue = android.databinding.a.e.a(mboundView2);
            TaskerTaskDialog.TaskerTaskOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                value.body = inutValue;
            }
        }
    };

    private long mDirtyFlags = -1;

    public EditPairDialogBindingImpl(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EditPairDialogBindingImpl(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);

        a(root);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        e();
    }

    @Override
    public void setState(@Nullable TaskerTaskDialog.TaskerTaskOptions state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        a(1);
        super.e();
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stateB = null;
        String stateA = null;
        TaskerTaskDialog.TaskerTaskOptions state = this.mState;

        long dirtyFlagsOR0x3L = dirtyFlags & 0x3L;
        if (dirtyFlagsOR0x3L != 0) {
            if (state != null) {
                stateB = state.body;
                stateA = state.title;
            }
        }
        if (dirtyFlagsOR0x3L != 0) {
            android.databinding.a.e.a(this.mboundView1, stateA);
            android.databinding.a.e.a(this.mboundView2, stateB);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // only set by the constructor: attach the listeners that write back into the state
            android.databinding.a.e.a(this.mboundView1, null, null, null, titleEditandroidTextAttrChanged);
            android.databinding.a.e.a(this.mboundView2, null, null, null, bodyEditandroidTextAttrChanged);
        }
    }

    @Override
    public boolean d() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

}

package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.ImeiImsiDialog;

public final class ImeiImsiBinding extends BaseOptionDialogBinding {
    @NonNull
    private final ScrollView scrollView;
    private final InverseBindingListener optionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ImeiImsiDialog.ImeiImsiState state = optionState;
            if (state != null) {
                state.random.set(optionButton.isChecked());
            }
        }
    };
    private long mDirtyFlags = -1;

    public ImeiImsiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ImeiImsiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RadioButton) bindings[1]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.optionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setOptionState((ImeiImsiDialog.ImeiImsiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOptionState(@Nullable ImeiImsiDialog.ImeiImsiState optionState) {
        this.optionState = optionState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImeiImsiDialog.ImeiImsiState state = this.optionState;
        if ((dirtyFlags & 0x3L) != 0) {
            ObservableBoolean random = state != null ? state.random : null;
            updateRegistration(0, random);
            CompoundButtonBindingAdapter.setChecked(optionButton, random != null && random.get());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setListeners(optionButton, null, optionListener);
        }
    }
}

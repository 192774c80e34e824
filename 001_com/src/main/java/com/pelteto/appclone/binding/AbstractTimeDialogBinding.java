/*
 * Declares the abstract data-binding type for a layout bound to a QuietTimeState.
 * TimeDialogBinding implements setDialog by storing the state in the protected field, which its
 * executeBindings and inverse listeners then read.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.QuietTimeDialog.QuietTimeState;

public abstract class AbstractTimeDialogBinding extends ViewDataBinding {
    protected QuietTimeState dialogState;

    // the given field count is ignored; this layout always observes one field
    protected AbstractTimeDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 1);
    }

    public abstract void setDialog(@Nullable QuietTimeState quietTimeState);
}

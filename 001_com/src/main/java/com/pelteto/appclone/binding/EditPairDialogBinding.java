/*
 * Abstract base of the data binding for a two-field dialog. It holds a
 * TaskerTaskDialog.TaskerTaskOptions state, leaves setState to EditPairDialogBindingImpl and gives
 * the superclass no local observable slots.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.pelteto.appclone.dialog.TaskerTaskDialog;

public abstract class EditPairDialogBinding extends ViewDataBinding {

    protected TaskerTaskDialog.TaskerTaskOptions mState;


    protected EditPairDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 0);
    }

    public abstract void setState(@Nullable TaskerTaskDialog.TaskerTaskOptions state);
}

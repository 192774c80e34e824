/*
 * Abstract base of a data binding that holds an IntervalDialog.TimeValue state for
 * SpinnerDialogBindingImpl to bind. It leaves setState to that subclass and reserves one local
 * observable slot.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.pelteto.appclone.dialog.IntervalDialog;

public abstract class SpinnerDialogBinding extends ViewDataBinding {

    protected IntervalDialog.TimeValue mState;


    protected SpinnerDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 1);
    }

    public abstract void setState(@Nullable IntervalDialog.TimeValue state);
}

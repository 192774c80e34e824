/*
 * Abstract base of a data binding whose state is a FlipIconDialog.FlipOptions object. Subclasses
 * implement setState, and the superclass is given two local observable slots for them to register.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.pelteto.appclone.dialog.FlipIconDialog;

public abstract class OptionDialogBinding extends ViewDataBinding {

    protected FlipIconDialog.FlipOptions mState;


    protected OptionDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 2);
    }

    public abstract void setState(@Nullable FlipIconDialog.FlipOptions state);
}

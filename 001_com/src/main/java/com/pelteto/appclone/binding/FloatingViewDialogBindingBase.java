/*
 * Declares the abstract base of FloatingViewDialogBinding, holding the JoystickPointerModel in a
 * protected dialog field that the subclass's listeners and executeBindings read.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.JoystickPointerDialog.JoystickPointerModel;

/**
 * Base binding class for
 * {@link com.pelteto.appclone.dialog.JoystickPointerDialog}
 */
public abstract class FloatingViewDialogBindingBase extends ViewDataBinding {

    protected FloatingViewDialogBindingBase(DataBindingComponent bindingComponent,
                                            View root, int localFieldCount) {
        super(bindingComponent, root, 2);
    }

    /**
     * Assigned through setDialog, which also raises a dirty bit and schedules a rebind.
     */
    protected JoystickPointerModel dialog;

    public abstract void setDialog(@Nullable JoystickPointerModel dialog);
}

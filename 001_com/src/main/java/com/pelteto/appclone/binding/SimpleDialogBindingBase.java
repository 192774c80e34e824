/*
 * Declares an abstract binding base for a master password dialog, holding a MasterPasswordModel in
 * a protected dialog field. Subclasses must supply setDialog.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.MasterPasswordDialog.MasterPasswordModel;

/**
 * Base binding class for the master password dialog.
 */
public abstract class SimpleDialogBindingBase extends ViewDataBinding {

    protected SimpleDialogBindingBase(DataBindingComponent bindingComponent,
                                      View root, int localFieldCount) {
        // Reserves four observed-field slots in ViewDataBinding.
        super(bindingComponent, root, 4);
    }

    protected MasterPasswordModel dialog;

    public abstract void setDialog(@Nullable MasterPasswordModel dialog);
}

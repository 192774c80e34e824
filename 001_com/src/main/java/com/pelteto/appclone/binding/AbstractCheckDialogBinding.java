/*
 * Declares the abstract data-binding type for a layout bound to a PasswordState. Callers can pass
 * the state to setDialog without knowing the concrete subclass, and the protected field gives that
 * subclass a place to keep the state for its binding passes.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.PasswordDialog.PasswordState;

public abstract class AbstractCheckDialogBinding extends ViewDataBinding {
    protected PasswordState dialogState;

    // the given field count is ignored; this layout always observes four fields
    protected AbstractCheckDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 4);
    }

    public abstract void setDialog(@Nullable PasswordState passwordState);
}

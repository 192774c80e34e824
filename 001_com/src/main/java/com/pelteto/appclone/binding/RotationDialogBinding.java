/*
 * Abstract base for the rotation-lock dialog binding, holding the
 * RotationLockDialog.RotationLockData that RotationDialogBindingImpl receives through
 * setDialogState.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.RotationLockDialog;

// RotationLockDialog
public abstract class RotationDialogBinding extends ViewDataBinding {

    protected RotationLockDialog.RotationLockData state;

    protected RotationDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Always one observable slot, whatever localFieldCount holds.
        super(bindingComponent, root, 1);
    }

    public abstract void setDialogState(@Nullable RotationLockDialog.RotationLockData state);

}

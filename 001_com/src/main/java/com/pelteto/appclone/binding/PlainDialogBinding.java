/*
 * Abstract base for the brightness dialog binding, holding the BrightnessDialog.BrightnessData
 * that an implementation receives through setDialogState.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.BrightnessDialog;

// BrightnessDialog
public abstract class PlainDialogBinding extends ViewDataBinding {

    protected BrightnessDialog.BrightnessData state;

    protected PlainDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Reserves three observable slots regardless of localFieldCount.
        super(bindingComponent, root, 3);
    }

    public abstract void setDialogState(@Nullable BrightnessDialog.BrightnessData state);

}

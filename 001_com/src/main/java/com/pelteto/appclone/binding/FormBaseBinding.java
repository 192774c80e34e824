/*
 * Abstract base for bindings that show a ToastDialog.ToastData: it holds the state field that
 * subclasses read and write, and gives ViewDataBinding one observable slot, the one
 * CheckEditBinding registers.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.ToastDialog;

public abstract class FormBaseBinding extends ViewDataBinding {

    protected FormBaseBinding(android.databinding.DataBindingComponent bindingComponentInstance, View rootView, int intElement) {
        super(bindingComponentInstance, rootView, 1);
    }
    protected ToastDialog.ToastData state;

    public abstract void setState(@Nullable ToastDialog.ToastData DialogState);
}

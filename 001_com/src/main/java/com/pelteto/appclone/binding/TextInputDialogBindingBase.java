/*
 * Declares the abstract base of TextInputDialogBinding, holding the LaunchFromBrowserModel in a
 * protected dialog field that the subclass's watchers and executeBindings read.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.LaunchFromBrowserDialog.LaunchFromBrowserModel;

/**
 * Base binding class for input dialogs.
 */
public abstract class TextInputDialogBindingBase extends ViewDataBinding {

    protected TextInputDialogBindingBase(DataBindingComponent bindingComponent,
                                         View root, int localFieldCount) {
        super(bindingComponent, root, 2);
    }

    protected LaunchFromBrowserModel dialog;

    /**
     * The implementation shown stores the model, raises bit 0x4 and schedules a rebind.
     */
    public abstract void setDialog(@Nullable LaunchFromBrowserModel dialog);
}

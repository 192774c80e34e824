/*
 * Abstract binding base for an external-storage dialog. It keeps an
 * ExternalStorageDialog.ExternalStorageState view model field for subclasses and declares the
 * setViewModel method they must implement.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.ExternalStorageDialog;

public abstract class ActionPrefsDialogBindingBase
extends ViewDataBinding {
    protected ExternalStorageDialog.ExternalStorageState viewModel;

    protected ActionPrefsDialogBindingBase(DataBindingComponent component, View view, int localFieldCount) {
        super(component, view, 2);
    }

    public abstract void setViewModel(@Nullable ExternalStorageDialog.ExternalStorageState viewModel);
}

/*
 * Abstract base for the power-events dialog binding. It holds the
 * PowerEventsDialog.PowerEventsState view model field that the subclass reads, and requires a
 * setViewModel implementation.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.PowerEventsDialog;

public abstract class ActionDialogBindingBase
extends ViewDataBinding {
    protected PowerEventsDialog.PowerEventsState viewModel;

    protected ActionDialogBindingBase(DataBindingComponent component, View view, int localFieldCount) {
        super(component, view, 2);
    }

    public abstract void setViewModel(@Nullable PowerEventsDialog.PowerEventsState viewModel);
}

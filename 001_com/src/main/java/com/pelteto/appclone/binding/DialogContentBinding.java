/*
 * Abstract base for a layout bound to a PenEventsDialog.PenEventsState, which implementations keep
 * in the protected dialog field through setDialog.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.pelteto.appclone.dialog.PenEventsDialog;

public abstract class DialogContentBinding extends ViewDataBinding
{
    protected PenEventsDialog.PenEventsState dialog;
    
    protected DialogContentBinding(final android.databinding.DataBindingComponent bindingComponent, final View view, final int n) {
        // Reserves three observable-field slots in the base binding.
        super(bindingComponent, view, 3);
    }
    
    public abstract void setDialog(@Nullable PenEventsDialog.PenEventsState penEventsState);
}

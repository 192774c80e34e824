/*
 * Abstract data binding base that holds the HideWifiState model for its subclass and gives
 * ViewDataBinding a fixed two observable slots.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.HideWifiDialog.HideWifiState;

public abstract class CheckDialogBindingBase extends ViewDataBinding
{

    /**
     * Read by the subclass's bindings and inverse listeners; it may be null.
     */
    protected HideWifiState viewModel;


    protected CheckDialogBindingBase(DataBindingComponent $component, View $root, int localFieldCount)
    {
        super($component, $root, 2);

    }

    public abstract void setViewModel(@Nullable HideWifiState viewModel);

}

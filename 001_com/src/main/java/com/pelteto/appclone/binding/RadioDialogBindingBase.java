/*
 * Abstract data binding base that holds the HeadphonesEventState model for RadioDialogBinding and
 * gives ViewDataBinding a fixed two observable slots, matching the two fields the subclass
 * registers.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.HeadphonesEventDialog.HeadphonesEventState;

public abstract class RadioDialogBindingBase extends ViewDataBinding
{

    protected HeadphonesEventState viewModel;

    protected RadioDialogBindingBase(DataBindingComponent $component, View $root, int localFieldCount)
    {
        super($component, $root, 2);

    }

    public abstract void setViewModel(@Nullable HeadphonesEventState viewModel);

}

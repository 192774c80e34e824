/*
 * Stores the WifiState view model that a subclass reads when binding and writes from its view
 * listeners, and declares the setter that subclass implements. No observable fields are registered
 * with ViewDataBinding.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.WifiStateDialog.WifiState;

public abstract class BooleanOptionsBaseBinding extends ViewDataBinding {
    protected WifiState viewModel;

    protected BooleanOptionsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, 0);
    }

    public abstract void setViewModel(@Nullable WifiState viewModel);
}

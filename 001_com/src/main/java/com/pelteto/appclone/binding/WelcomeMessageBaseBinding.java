/*
 * Stores the WelcomeMessageState view model that a subclass binds to its radios, editor and
 * button, and declares the setter for it. No observable fields are registered with
 * ViewDataBinding.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.WelcomeMessageDialog.WelcomeMessageState;

public abstract class WelcomeMessageBaseBinding extends ViewDataBinding {
    protected WelcomeMessageState viewModel;

    protected WelcomeMessageBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, 0);
    }

    public abstract void setViewModel(@Nullable WelcomeMessageState viewModel);
}

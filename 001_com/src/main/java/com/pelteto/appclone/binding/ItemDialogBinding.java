/*
 * Base for bindings that display an ApiKeyState. It holds the model field that subclasses fill in
 * setDialogModel, exposes no views and reserves two observable slots.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.GoogleMapsApiKeyDialog.ApiKeyState;

public abstract class ItemDialogBinding extends ViewDataBinding {
    protected ApiKeyState model;

    protected ItemDialogBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, 2);
    }

    public abstract void setDialogModel(@Nullable final ApiKeyState model);
}

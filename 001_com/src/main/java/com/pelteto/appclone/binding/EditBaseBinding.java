/*
 * Abstract base for bindings that show a ProxyDialog.ProxyData: it holds the state field that
 * subclasses read and write, and gives ViewDataBinding two observable slots, matching
 * EditFormBinding's two registrations.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.ProxyDialog;

public abstract class EditBaseBinding extends ViewDataBinding {

    protected EditBaseBinding(android.databinding.DataBindingComponent bindingComponentInstance, View rootView, int intElement) {
        super(bindingComponentInstance, rootView, 2);
    }
    protected ProxyDialog.ProxyData state;

    public abstract void setState(@Nullable ProxyDialog.ProxyData DialogState);
}

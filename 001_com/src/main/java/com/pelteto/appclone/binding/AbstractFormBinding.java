/*
 * Abstract data-binding base for layouts bound to a
 * FloatingBackButtonDialog.FloatingBackButtonState, which is kept in a protected field; subclasses
 * implement setDialog.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.FloatingBackButtonDialog;

public abstract class AbstractFormBinding extends ViewDataBinding {
    protected FloatingBackButtonDialog.FloatingBackButtonState dialogData;
    protected AbstractFormBinding(android.databinding.DataBindingComponent bindingComponent,
            View root, int localFieldCount) {
        super(bindingComponent, root, 2);
    }
    /**
     * The parameter is annotated nullable, so implementations must accept a null state.
     */
    public abstract void setDialog(@Nullable FloatingBackButtonDialog.FloatingBackButtonState Dialog);
}

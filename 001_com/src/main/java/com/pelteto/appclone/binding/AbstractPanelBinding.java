/*
 * Abstract data-binding base for panels bound to a FloatingAppDialog.PreferenceDialogState held in
 * mDialog; subclasses implement setDialog to replace it.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.FloatingAppDialog;

public abstract class AbstractPanelBinding extends ViewDataBinding {
    protected FloatingAppDialog.PreferenceDialogState mDialog;
    protected AbstractPanelBinding(android.databinding.DataBindingComponent bindingComponent,
            View root, int localFieldCount) {
        // Reserves four observable-field slots, which SwitchesDialogBinding fills with
        // registration ids 0 to 3.
        super(bindingComponent, root, 4);
    }
    public abstract void setDialog(@Nullable FloatingAppDialog.PreferenceDialogState Dialog);
}

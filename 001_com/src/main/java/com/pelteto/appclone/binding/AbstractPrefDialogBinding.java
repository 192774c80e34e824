/*
 * Declares the abstract data-binding type for a layout bound to ServiceEventFlags. Callers pass
 * the flags to setDialog without knowing the concrete subclass, and the protected field gives that
 * subclass a place to keep them for its binding passes.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.ServiceEventsDialog.ServiceEventFlags;

public abstract class AbstractPrefDialogBinding extends ViewDataBinding {
    protected ServiceEventFlags dialogState;

    // the given field count is ignored; this layout observes no fields
    protected AbstractPrefDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 0);
    }

    public abstract void setDialog(@Nullable ServiceEventFlags serviceEventFlags);
}

/*
 * Declares the abstract data-binding type for a layout bound to a NotificationState.
 * SwitchDialogBinding implements setDialog by storing the state in the protected field, which its
 * executeBindings and inverse listeners then read.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.NotificationDialog.NotificationState;

public abstract class AbstractSwitchDialogBinding extends ViewDataBinding {
    protected NotificationState dialogState;

    // the given field count is ignored; this layout always observes one field
    protected AbstractSwitchDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 1);
    }

    public abstract void setDialog(@Nullable NotificationState notificationState);
}

/*
 * Abstract binding base holding a clipboard model in the protected data field for subclasses to
 * read while binding; subclasses supply setData to accept a new model.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ClipboardDialogBaseBinding extends ViewDataBinding {

    protected com.pelteto.appclone.dialog.ClipboardDialog.ClipboardModel data;

    protected ClipboardDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 4);
    }

    public abstract void setData(@Nullable com.pelteto.appclone.dialog.ClipboardDialog.ClipboardModel data);

}

/*
 * Base for bindings that display a FontScaleState. It keeps the public image view and the model
 * field, which subclasses fill in setDialogModel and then read in their listeners and in
 * executeBindings.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.pelteto.appclone.dialog.FontScaleDialog.FontScaleState;

public abstract class ImageDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    protected FontScaleState model;

    protected ImageDialogBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount, final ImageView imageView) {
        super(bindingComponent, root, 2);
        this.imageView = imageView;
    }

    public abstract void setDialogModel(@Nullable final FontScaleState model);
}

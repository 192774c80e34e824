/*
 * Exposes the add ImageView and the container LinearLayout of a layout as public final fields for
 * callers, and registers no observed fields with ViewDataBinding.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ImageLayoutBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView addButton;
    @NonNull
    public final LinearLayout container;

    /**
     * A subclass finds both views in its layout and passes them in, and they are stored as given.
     */
    protected ImageLayoutBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView addButton, LinearLayout container) {
        super(_bindingComponent, _root, 0);
        this.addButton = addButton;
        this.container = container;
    }
}

/*
 * Abstract binding base exposing a prompt's title and message views and the package-name model for
 * subclasses such as CloneNamePromptBinding, which fills them from its view slots. The superclass
 * is told of three local observable fields, matching the three flags CloneNamePromptBinding
 * registers.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

public abstract class PromptDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;

    protected com.pelteto.appclone.dialog.PackageNameDialog.PackageNameModel data;

    protected PromptDialogBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView titleView, TextView messageView) {
        super(bindingComponent, root, 3);
        this.titleView = titleView;

        this.messageView = messageView;

    }

    public abstract void setData(@Nullable com.pelteto.appclone.dialog.PackageNameDialog.PackageNameModel data);

}

/*
 * Abstract base for a layout bound to a TextInputDialog.TextInputState that exposes two radio
 * buttons. Implementations such as ChoiceFormBinding keep the state in dialog through setDialog.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import com.pelteto.appclone.dialog.TextInputDialog;

public abstract class RadioPairBinding extends ViewDataBinding {

    protected TextInputDialog.TextInputState dialog;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    protected RadioPairBinding(android.databinding.DataBindingComponent bindingComponent, View view,
            int n, RadioButton firstRadio,
            RadioButton secondRadio) {
        // Reserves one observable-field slot in the base binding.
        super(bindingComponent, view, 1);
        this.firstRadio = firstRadio;
       
        this.secondRadio = secondRadio;
    }

    public abstract void setDialog(@Nullable TextInputDialog.TextInputState textInputState);
}

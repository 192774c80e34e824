/*
 * Abstract base for an option layout bound to a DiscountOfferDialog.OfferSelection. It exposes a
 * radio button, a title view and an action button, and implementations keep the selection in
 * dialog through setDialog.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelteto.appclone.dialog.DiscountOfferDialog;

public abstract class OptionButtonsBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton firstRadio;
    protected DiscountOfferDialog.OfferSelection dialog;
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button actionButton;
    
    protected OptionButtonsBinding(android.databinding.DataBindingComponent bindingComponent, View view, int n, RadioButton radioButton, TextView textView, Button button) {
        // Reserves one observable-field slot. The three views are found by the implementing class
        // and passed in.
        super(bindingComponent, view, 1);
        this.firstRadio = radioButton;
        this.titleText = textView;
        this.actionButton = button;
    }

    public abstract void setDialog(@Nullable DiscountOfferDialog.OfferSelection offerSelection);
}

/*
 * Abstract base of the data binding for a dialog with two text fields and a check box. It holds a
 * FakeCalculatorDialog.FakeCalculatorOptions state, leaves setState to TextFieldsDialogBindingImpl
 * and gives the superclass two local observable slots.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.pelteto.appclone.dialog.FakeCalculatorDialog;

public abstract class TextFieldsDialogBinding extends ViewDataBinding {

    protected FakeCalculatorDialog.FakeCalculatorOptions mState;


    protected TextFieldsDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 2);
    }

    public abstract void setState(@Nullable FakeCalculatorDialog.FakeCalculatorOptions state);
}

/*
 * Holds the code-input view and the PinState view model for VerificationCodeStatusBinding. It
 * tells ViewDataBinding to track two observable fields, which that subclass registers for its
 * status flags.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.PinConfirmDialog.PinState;

import util.VerificationCodeInputView;

public abstract class VerificationCodeBinding extends ViewDataBinding {
    @NonNull
    public final VerificationCodeInputView codeInput;
    protected PinState viewModel;

    protected VerificationCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, VerificationCodeInputView codeInput) {
        // The count is fixed at 2 so that local field ids 0 and 1 can be registered.
        super(_bindingComponent, _root, 2);
        this.codeInput = codeInput;
    }

    public abstract void setViewModel(@Nullable PinState viewModel);
}

package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import com.pelteto.appclone.dialog.ImeiImsiDialog;

public abstract class BaseOptionDialogBinding extends ViewDataBinding {
    protected ImeiImsiDialog.ImeiImsiState optionState;
    @NonNull
    public final RadioButton optionButton;

    protected BaseOptionDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, RadioButton optionButton) {
        super(bindingComponent, root, 4);
        this.optionButton = optionButton;
    }

    public abstract void setOptionState(@Nullable ImeiImsiDialog.ImeiImsiState optionState);
}

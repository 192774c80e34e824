/*
 * Abstract base of the data binding for a dialog with a text input. It holds an
 * ExitOnScreenOffDialog.ExitOptions state and leaves setState to CheckDialogBindingImpl. The
 * superclass gets three local observable slots, which that subclass fills in executeBindings.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import com.pelteto.appclone.dialog.ExitOnScreenOffDialog;

public abstract class CheckDialogBinding extends ViewDataBinding {

    protected ExitOnScreenOffDialog.ExitOptions mState;

    @NonNull
    public final EditText inputField;

    protected CheckDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 EditText inputField) {
        super(bindingComponent, root, 3);
        this.inputField = inputField;
    }

    public abstract void setState(@Nullable ExitOnScreenOffDialog.ExitOptions state);
}

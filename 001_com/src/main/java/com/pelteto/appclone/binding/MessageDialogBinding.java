/*
 * Abstract binding for the secret-dialer dialog layout: it exposes the message TextView and holds
 * the SecretDialerDialog.SecretDialerData that setDialogState hands to the implementation.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelteto.appclone.dialog.SecretDialerDialog;

// SecretDialerDialog
public abstract class MessageDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageView;

    protected SecretDialerDialog.SecretDialerData state;

    protected MessageDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView messageView) {
        // Always reserves one observable slot, whatever localFieldCount holds.
        super(bindingComponent, root, 1);
        this.messageView = messageView;
    }

    public abstract void setDialogState(@Nullable SecretDialerDialog.SecretDialerData state);

}

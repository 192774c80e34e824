/*
 * Declares an abstract binding base that keeps a CustomCertificateDialog.Data in the protected
 * data field and leaves setData to subclasses; the superclass always receives a local field count
 * of 9.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.CustomCertificateDialog;

public abstract class CloneDialogDataBinding extends ViewDataBinding {

    protected CloneDialogDataBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, 9);
    }
    public abstract void setData(@Nullable CustomCertificateDialog.Data ViewModel);
    protected CustomCertificateDialog.Data data;
}

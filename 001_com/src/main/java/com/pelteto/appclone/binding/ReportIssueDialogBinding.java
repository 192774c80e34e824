/*
 * Holds the ReportIssueDialog.DialogData that ReportIssueDialogBindingImpl receives in
 * setDialogState, registers as an observable and binds to its views.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.ReportIssueDialog;

// ReportIssueDialog
public abstract class ReportIssueDialogBinding extends ViewDataBinding {

    protected ReportIssueDialog.DialogData state;

    protected ReportIssueDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 1);
    }

    public abstract void setDialogState(@Nullable ReportIssueDialog.DialogData state);

}

/*
 * Closes the clone dialog whenever the error dialog is dismissed, by any means, through the
 * ErrorCallback's AppCloner.
 */
package com.pelteto.appclone;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
    final ErrorCallback errorCallback;

    ErrorDialogDismissListener(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.errorCallback.appCloner.onCloseDialog();
    }
}

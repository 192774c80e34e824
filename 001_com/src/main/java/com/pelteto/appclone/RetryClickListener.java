/*
 * Dialog button handler that runs AppCloner.checkAppIssues again, whichever dialog or button fired
 * it.
 */
package com.pelteto.appclone;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final AppCloner appCloner;

    RetryClickListener(AppCloner appCloner) {
        this.appCloner = appCloner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonId) {
        this.appCloner.checkAppIssues();
    }
}

/*
 * Dialog button handler that calls openUpdatePage on the given BaseActivity, which picks the store
 * or web target itself.
 */
package com.pelteto.appclone;

import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    UpdateClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonId) {
        this.activity.openUpdatePage();
    }
}

/*
 * Posted through CloneCountDialog's handler to focus the count input and select all of its text;
 * any failure is logged under the dialog's tag.
 */
package com.pelteto.appclone.dialog;

import android.text.Selection;
import android.util.Log;

import util.ViewUtils;

final class FocusSelectRunnable implements Runnable {
    /**
     * Controls only whether the soft keyboard is shown; the whole text is selected either way.
     */
    private final boolean selectAll;
    private final CloneCountDialog owner;

    FocusSelectRunnable(CloneCountDialog owner, boolean selectAll) {
        this.owner = owner;
        this.selectAll = selectAll;
    }

    @Override
    public final void run() {
        try {
            owner.numberInput.requestFocus();
            if (selectAll) {
                ViewUtils.showKeyboard(owner.numberInput);
            }
            Selection.setSelection(owner.numberInput.getText(), 0,
                    owner.numberInput.getText().length());
        } catch (Exception e) {
            Log.w(CloneCountDialog.TAG, e);
        }
    }
}

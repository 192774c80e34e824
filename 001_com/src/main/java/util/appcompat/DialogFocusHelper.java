package util.appcompat;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import util.ViewUtils;

/** Focuses a field of a shown dialog and keeps the soft keyboard up for it. */
public final class DialogFocusHelper {

    public static void requestFocus(View view, Dialog dialog) {
        if (view == null) {
            return;
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        ViewUtils.showKeyboard(view);
    }

    public static void bindToDialog(View view, Dialog dialog) {
        requestFocus(view, dialog);
    }

    public static void focusOnShow(View view, Dialog dialog) {
        requestFocus(view, dialog);
    }

    public static void showKeyboard(View view, Dialog dialog) {
        requestFocus(view, dialog);
    }
}

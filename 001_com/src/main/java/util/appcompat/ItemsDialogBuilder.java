package util.appcompat;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** The builder of the single-choice list dialogs of the settings. */
public class ItemsDialogBuilder extends AlertDialog.Builder {

    public ItemsDialogBuilder(Context context) {
        super(context);
    }
}

package util.appcompat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import util.ViewUtils;

/**
 * An info dialog with a "don't show again" check box, remembered under prefKey when OK is pressed with it ticked.
 * Once remembered, show() does not show the dialog but still runs the OK action.
 */
public class RememberChoiceDialogBuilder extends AlertDialog.Builder {
    private final SharedPreferences prefs;
    private final String prefKey;
    private final CheckBox checkBox;
    private DialogInterface.OnClickListener positiveListener;

    public RememberChoiceDialogBuilder(Context context, String prefKey, int checkboxTextRes) {
        super(context);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefKey = prefKey;
        checkBox = new CheckBox(context);
        checkBox.setText(checkboxTextRes);
        ViewUtils.setPadding(checkBox, 4);
        setView(checkBox);
        super.setPositiveButton(android.R.string.ok, wrap(null));
    }

    private DialogInterface.OnClickListener wrap(final DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkBox.isChecked()) {
                    prefs.edit().putBoolean(prefKey, true).apply();
                }
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        };
    }

    @Override
    public RememberChoiceDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, wrap(listener));
        return this;
    }

    @Override
    public RememberChoiceDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, wrap(listener));
        return this;
    }

    @Override
    public AlertDialog show() {
        if (!prefs.getBoolean(prefKey, false)) {
            return super.show();
        }
        AlertDialog dialog = create();
        if (positiveListener != null) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        return dialog;
    }
}

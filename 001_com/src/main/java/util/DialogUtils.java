package util;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.TextView;

/** Finishing touches for dialogs that are already shown. */
public final class DialogUtils {

    public static void applyStyle(Dialog dialog) {
        styleButtons(dialog);
        styleMessage(dialog);
    }

    public static void register(Dialog dialog) {
        applyStyle(dialog);
    }

    public static void show(Dialog dialog) {
        applyStyle(dialog);
    }

    public static void showDialog(Dialog dialog) {
        applyStyle(dialog);
    }

    public static void styleDialog(Dialog dialog) {
        applyStyle(dialog);
    }

    /** Gives the buttons the theme's accent colour. */
    public static void styleButtons(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        TypedArray a = dialog.getContext().obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        int accent = a.getColor(0, 0);
        a.recycle();
        if (accent == 0) {
            return;
        }
        for (int id : new int[]{android.R.id.button1, android.R.id.button2, android.R.id.button3}) {
            Button button = dialog.getWindow().findViewById(id);
            if (button != null) {
                button.setTextColor(accent);
            }
        }
    }

    /** Makes links in the message clickable. */
    public static void styleMessage(Dialog dialog) {
        TextView message = getMessageView(dialog);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void linkifyMessage(Dialog dialog) {
        TextView message = getMessageView(dialog);
        if (message != null) {
            Linkify.addLinks(message, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }
    }

    public static void setDarkTheme(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFF303030));
        for (int id : new int[]{android.R.id.message, android.support.v7.appcompat.R.id.alertTitle}) {
            TextView text = dialog.getWindow().findViewById(id);
            if (text != null) {
                text.setTextColor(Color.WHITE);
            }
        }
    }

    private static TextView getMessageView(Dialog dialog) {
        return dialog == null || dialog.getWindow() == null ? null : (TextView) dialog.getWindow().findViewById(android.R.id.message);
    }
}

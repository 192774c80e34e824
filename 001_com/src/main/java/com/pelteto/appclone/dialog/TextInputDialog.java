/*
 * Abstract dialog that asks for one line of text and enables OK only while
 * util.FileNameSanitizer.isValid accepts it. Subclasses supply onInputConfirmed, called with the
 * text when OK is pressed and the text is not blank, and onInputReady, which InputReadyRunnable
 * calls through TextInputState.getOwner. The dialog must be displayed through show, which stores
 * the AlertDialog and its positive button for the text callback and the OK handler to use. The
 * static accessors hand the handler, content view and dialog to code that holds only the builder.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.RadioPairBinding;

import org.apache.commons.lang3.StringUtils;

public abstract class TextInputDialog extends AlertDialog.Builder {
    private static final String TAG = TextInputDialog.class.getSimpleName();
    /**
     * Created by the no-argument Handler constructor, so it runs posted work on the thread that
     * built the dialog.
     */
    private final Handler handler = new Handler();
    private final TextInputState state = new TextInputState();
    private final View contentView;
    protected abstract void onInputReady(DialogInterface dialog);

    protected abstract void onInputConfirmed(DialogInterface dialog, String text);

    private Button positiveButton;
    /**
     * Stays null until show runs; InputReadyRunnable and the OK handler pass this field on.
     */
    AlertDialog dialog;

    public TextInputDialog(Context context, String title) {
        super(context);
        RadioPairBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.radio_pair, null, false);
        inflate.setDialog(state);
        setTitle(title);
        contentView = inflate.getRoot();
        setView(contentView);
        final EditText editText = util.ViewUtils.findViewOfType(contentView, EditText.class);
        // Tapping the field checks the radioEdit option and focuses the field; a missing or
        // differently typed view is logged rather than thrown.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    ((RadioButton) contentView.findViewById(R.id.radioEdit)).setChecked(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                } catch (Exception ignored) {
                    Log.w(TAG, ignored);
                }
            }
        });
        state.text.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int propertyId) {
                // The button is null before show, so changes made earlier are ignored here.
                if (positiveButton != null) {
                    positiveButton.setEnabled(util.FileNameSanitizer.isValid(state.text.get()));
                }
            }
        });
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                String text = state.text.get();
                // A blank text such as "   " closes the dialog without calling onInputConfirmed.
                if (!StringUtils.isBlank(text)) {
                    onInputConfirmed(TextInputDialog.this.dialog, text);
                }
            }
        });
    }

    static AlertDialog getDialog(TextInputDialog inputDialog) {
        return inputDialog.dialog;
    }

    public static String getTag() {
        return TAG;
    }

    public static Handler getHandler(TextInputDialog inputDialog) {
        return inputDialog.handler;
    }

    public static View getContentView(TextInputDialog inputDialog) {
        return inputDialog.contentView;
    }

    @Override
    public AlertDialog show() {
        dialog = super.show();

        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Starts disabled because no text change has passed the validity check yet.
        positiveButton.setEnabled(false);
        try {
            final EditText editText = util.ViewUtils.findViewOfType(contentView, EditText.class);
            util.appcompat.DialogFocusHelper.requestFocus(editText, dialog);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        return dialog;
    }

    public final class TextInputState {
        public ObservableField<String> text = new ObservableField<>();

        // The dialog this state belongs to
        public TextInputDialog getOwner() {
            return TextInputDialog.this;
        }
    }

}

/*
 * Text watcher that delays each edit by one handler post, parses the whole text as an int and
 * passes it to onValueChanged. Text that is not an int, is empty or overflows int (e.g.
 * "99999999999") is replaced with a selected "1". Because every replacement edits the text again,
 * each correction fires the watcher once more.
 */
package com.pelteto.appclone.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

abstract class IntegerTextWatcher implements TextWatcher {
    private static final String TAG = IntegerTextWatcher.class.getSimpleName();

    /**
     * Made with the constructing thread's Looper, so the watcher must be created on a thread that
     * has one, such as the UI thread.
     */
    private Handler handler = new Handler();

    @SuppressLint("SetTextI18n")
    protected static void setTextAndSelect(EditText numberInput, int value) {
        numberInput.setText(Integer.toString(value));
        final Editable text = numberInput.getText();
        Selection.setSelection(text, 0, text.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Posting runs onValueChanged, and any setText it does, after the current text-change
        // dispatch has finished.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    onValueChanged(Integer.parseInt(editable.toString()));
                } catch (Exception e) {
                    // An exception thrown inside onValueChanged also lands here and resets the
                    // text to "1".
                    Log.w(TAG, e);
                    editable.clear();
                    editable.append(Integer.toString(1));
                    Selection.setSelection(editable, 0, editable.length());
                }
            }
        });
    }

    protected abstract void onValueChanged(int value);
}

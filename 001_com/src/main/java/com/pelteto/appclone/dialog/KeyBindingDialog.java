/*
 * Lets the user pick the key that triggers picture-in-picture within a short countdown window. The
 * constructor builds the view tree in code, seeds keyCode from the settings, starts countDown and
 * installs a key listener that records keys while seconds remain. countDown reschedules itself
 * once a second on the handler; when it reaches zero it hides the counter and greys out the key
 * label. The OK button is fetched in show and enabled only while keyCode is not 0. On click it
 * stores the key, turns on picture-in-picture support and saves the long-press choice.
 */
package com.pelteto.appclone.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import util.ViewUtils;

public class KeyBindingDialog extends AlertDialog.Builder {
    private static final String tag = "aw";
    private final TextView countdownView;
    private final TextView keyView;
    private final CheckBox rememberBox;
    private Button okButton;
    /**
     * 0 stands for no key: the label is blank and the OK button is disabled.
     */
    private int keyCode;
    /**
     * Decremented before the first display, so the counter shows 9 down to 1 and capture ends
     * about nine seconds after construction.
     */
    private int secondsLeft = 10;
    private Handler handler = new Handler();

    public KeyBindingDialog(Context context, final CloneSettings settings) {
        super(context);

        final TextView msgView = new AppCompatTextView(context);
        ViewUtils.setTopPadding(msgView, 8f);
        ViewUtils.setLeftPadding(msgView, 4f);
        msgView.setText(R.string.picture_in_picture_key_message);
        msgView.setTextAppearance(context, android.R.style.TextAppearance);

        countdownView = new AppCompatTextView(context);
        countdownView.setTextAppearance(context, android.R.style.TextAppearance_Large);
        countdownView.setGravity(Gravity.CENTER);
        ViewUtils.setBottomPadding(countdownView, 8f);

        keyView = new AppCompatTextView(context);
        ViewUtils.setTopPadding(keyView, 16f);
        ViewUtils.setBottomPadding(keyView, 16f);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(30f);
        keyView.setTextColor(Color.DKGRAY);
        keyView.setBackgroundColor(Color.WHITE);

        rememberBox = new AppCompatCheckBox(context);
        rememberBox.setText(R.string.label_long_press);
        rememberBox.setTextAppearance(context, android.R.style.TextAppearance);
        rememberBox.setChecked(settings.pictureInPictureLongPress);

        final TextView hintMsg1 = new AppCompatTextView(context);
        ViewUtils.setTopPadding(hintMsg1, 24f);
        ViewUtils.setBottomPadding(hintMsg1, 8f);
        ViewUtils.setLeftPadding(hintMsg1, 4f);
        hintMsg1.setText(R.string.picture_in_picture_key_hint1);
        hintMsg1.setTextAppearance(context, android.R.style.TextAppearance_Small);

        final TextView hintMsg2 = new AppCompatTextView(context);
        ViewUtils.setTopPadding(hintMsg2, 8f);
        ViewUtils.setBottomPadding(hintMsg2, 8f);
        ViewUtils.setLeftPadding(hintMsg2, 4f);
        hintMsg2.setText(R.string.picture_in_picture_key_hint2);
        hintMsg2.setTextAppearance(context, android.R.style.TextAppearance_Small);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setHorizontalPadding(layout, 21f);
        ViewUtils.setVerticalPadding(layout, 12f);
        layout.addView(msgView);
        layout.addView(countdownView);
        layout.addView(keyView);
        layout.addView(rememberBox);
        layout.addView(hintMsg1);
        layout.addView(hintMsg2);

        ViewUtils.setTopMargin(rememberBox, 8f);
        ViewUtils.setLeftMargin(rememberBox, -4f);

        setTitle(R.string.picture_in_picture_key_title).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        settings.pictureInPictureKeyCode = keyCode;
                        settings.pictureInPictureSupport = true;
                        settings.pictureInPictureLongPress = rememberBox.isChecked();
                    }
                }).setNegativeButton(android.R.string.cancel, null);

        // Runs before show, so okButton is still null and updateOkButton does nothing yet; show
        // repeats the call once the real button exists.
        keyCode = settings.pictureInPictureKeyCode;
        updateKeyLabel();
        updateOkButton();
        countDown();

        // keys are captured only while the countdown is running
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (secondsLeft > 0) {
                    // The listener's parameter shadows the field, hence the qualified name.
                    KeyBindingDialog.this.keyCode = keyCode;
                    updateKeyLabel();
                    updateOkButton();
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void countDown() {
        // Example: starting at 10, the first call shows "(9)"; each later call, one second apart,
        // lowers it, and the call that reaches 0 takes the else branch and posts nothing more.
        secondsLeft--;
        if (secondsLeft > 0) {
            countdownView.setText("(" + secondsLeft + ")");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown();
                }
            }, 1000L);
        } else {
            countdownView.setVisibility(View.GONE);
            keyView.setTextColor(Color.GRAY);
            keyView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void updateKeyLabel() {
        if (keyCode != 0) {
            // "KEYCODE_" is 8 characters long, so "KEYCODE_VOLUME_UP" becomes "VOLUME_UP"; labels
            // without that prefix are shown as returned.
            String label = KeyEvent.keyCodeToString(keyCode);
            if (label != null && label.startsWith("KEYCODE_")) {
                label = label.substring(8);
            }
            keyView.setText(label);
        } else {
            keyView.setText("");
        }
    }

    private void updateOkButton() {
        // An exception here is logged rather than propagated to the key listener or show.
        try {
            if (okButton != null) {
                okButton.setEnabled(keyCode != 0);
            }
        } catch (Exception e) {
            Log.w(tag, e);
        }
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        // The button exists only once the dialog is built; a dialog obtained through create
        // instead of show keeps okButton null, and OK stays enabled.
        okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        updateOkButton();
        return dialog;
    }
}

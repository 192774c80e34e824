/*
 * Builds an AlertDialog whose body is the hint_dialog layout. Message and icon calls fill that
 * layout's views instead of the standard ones, and setCancelable shows or hides a cancel button
 * that calls onCancel() rather than changing back-key behaviour.
 */
package com.pelteto.appclone.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelteto.appclone.R;

import util.ViewUtils;

public class DismissableDialogBuilder extends AlertDialog.Builder {

    private final TextView messageView;
    private final View contentView;
    private final Button cancelButton;

    private AlertDialog dialog;

    @SuppressLint("InflateParams")
    public DismissableDialogBuilder(@NonNull Context context) {
        super(context);
        // Inflated without a parent because setView hands the view to the dialog, which attaches
        // it.
        contentView = LayoutInflater.from(context).inflate(R.layout.hint_dialog, null);
        messageView = (TextView) contentView.findViewById(R.id.title);
        cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCancel();
            }
        });
        setView(contentView);
        // The overridden setCancelable never calls through to the superclass, so the dialog itself
        // stays non-cancelable whatever callers pass later.
        super.setCancelable(false);
    }

    /**
     * Hook run by the cancel button; the button only calls this, and nothing in this class
     * dismisses the dialog when it is pressed.
     */
    protected void onCancel() {
        // Do nothing
    }

    public AlertDialog.Builder setCancelable(boolean cancelable) {
        // With the cancel button hidden the message gets a bottom padding of 8.0 from ViewUtils;
        // with it shown, 0.
        ViewUtils.setBottomPadding(messageView, cancelable ? 0.0F : 8.0F);
        cancelButton.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        return this;
    }

    public AlertDialog.Builder setIcon(@DrawableRes int iconId) {
        ImageView iconView = (ImageView) contentView.findViewById(R.id.icon);
        iconView.setImageResource(iconId);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog.Builder setIcon(@Nullable Drawable icon) {
        ImageView iconView = (ImageView) contentView.findViewById(R.id.icon);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog.Builder setMessage(@StringRes int messageId) {
        messageView.setText(messageId);
        return this;
    }

    public AlertDialog.Builder setMessage(@Nullable CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public AlertDialog show() {
        // Keeps a reference to the dialog this builder showed.
        dialog = super.show();
        return dialog;
    }
}

package com.pelteto.appclone.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.ViewUtils;

/** A flat text button that can show a small progress spinner in place of its text; clicks report this view. */
public class ProgressButton extends FrameLayout {
    private final TextView text;
    private final ProgressBar progressBar;
    private final int normalColor;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        ViewUtils.setSelectableBackground(this);
        int padding = ViewUtils.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);
        text = new TextView(context);
        text.setAllCaps(true);
        text.setDuplicateParentStateEnabled(true);
        normalColor = text.getCurrentTextColor();
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        int size = ViewUtils.dpToPx(context, 24);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    /** The primary button is bold, in the accent colour. */
    public void setPrimaryButton(boolean primary) {
        TypedValue accent = new TypedValue();
        boolean hasAccent = getContext().getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, accent, true);
        text.setTextColor(primary && hasAccent ? accent.data : normalColor);
        text.setTypeface(null, primary ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setProgressBarVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        text.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        setEnabled(!visible);
    }
}

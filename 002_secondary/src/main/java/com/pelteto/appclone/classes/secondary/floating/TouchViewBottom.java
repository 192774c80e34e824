/*
 * A plain View whose only behavior is a TouchListenerBottom. It has no AttributeSet constructor,
 * hence the lint suppression, so it is built in code.
 */
package com.pelteto.appclone.classes.secondary.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

@SuppressLint("ViewConstructor")
public class TouchViewBottom extends View {
    public TouchViewBottom(Context context, FloatingWindowManager floatingWindowManager) {
        super(context);
        setOnTouchListener(new TouchListenerBottom(context, floatingWindowManager));
    }
}

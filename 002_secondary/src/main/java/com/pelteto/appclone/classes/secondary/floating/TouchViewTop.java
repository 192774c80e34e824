package com.pelteto.appclone.classes.secondary.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

@SuppressLint("ViewConstructor")
public class TouchViewTop extends View {
    public TouchViewTop(Context context, FloatingWindowManager floatingWindowManager) {
        super(context);
        setOnTouchListener(new TouchListenerTop(context, floatingWindowManager));
    }
}

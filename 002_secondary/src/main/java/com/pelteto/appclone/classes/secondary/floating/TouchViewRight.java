package com.pelteto.appclone.classes.secondary.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

@SuppressLint("ViewConstructor")
public class TouchViewRight extends View {
    public TouchViewRight(Context context, FloatingWindowManager floatingWindowManager) {
        super(context);
        setOnTouchListener(new TouchListenerRight(context, floatingWindowManager));
    }
}

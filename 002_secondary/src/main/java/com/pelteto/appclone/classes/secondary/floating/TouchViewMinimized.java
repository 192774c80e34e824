package com.pelteto.appclone.classes.secondary.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

/** The minimized window: the app icon as a bubble. */
@SuppressLint("ViewConstructor")
public class TouchViewMinimized extends View {
    public TouchViewMinimized(Context context, FloatingWindowManager floatingWindowManager) {
        super(context);
        setBackground(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        setOnTouchListener(new TouchListenerMinimized(context, floatingWindowManager));
    }
}

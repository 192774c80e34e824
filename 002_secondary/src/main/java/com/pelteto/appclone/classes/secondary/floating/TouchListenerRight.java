/*
 * Resizes the window by dragging its right edge: the horizontal distance from the inherited mX
 * moves only the right edge of a copy of mOriginalRect.
 */
package com.pelteto.appclone.classes.secondary.floating;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

class TouchListenerRight extends AbstractTouchListener {
    TouchListenerRight(Context context, FloatingWindowManager floatingWindowManager) {
        super(context, floatingWindowManager);
    }

    @Override
    protected void setRect(MotionEvent event, boolean moving) {
        float x = event.getX();
        float deltaX = x - mX;

        Rect rect = new Rect(mOriginalRect);
        rect.right += deltaX;

        mFloatingWindowManager.setRect(rect, moving);
    }
}

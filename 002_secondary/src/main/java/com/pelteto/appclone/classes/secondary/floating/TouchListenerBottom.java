/*
 * Resizes the window by dragging its bottom edge. Each setRect moves the bottom of a copy of the
 * inherited mOriginalRect by the vertical distance from mY, then passes the result to
 * FloatingWindowManager.
 */
package com.pelteto.appclone.classes.secondary.floating;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

class TouchListenerBottom extends AbstractTouchListener {
    private Boolean mAdjustWidthFlag;

    TouchListenerBottom(Context context, FloatingWindowManager floatingWindowManager) {
        super(context, floatingWindowManager);

        if (floatingWindowManager.adjustWidthWhileResizingVertically()) {
            // Non-null turns on alternate one-pixel widening. Because each update copies
            // mOriginalRect, the width alternates between the original and one pixel more instead
            // of growing.
            mAdjustWidthFlag = false;
        }
    }

    @Override
    protected void setRect(MotionEvent event, boolean moving) {
        float y = event.getY();
        float deltaY = y - mY;

        Rect rect = new Rect(mOriginalRect);
        rect.bottom += deltaY;

        // Widen by one pixel on every other update while resizing vertically
        if (mAdjustWidthFlag != null) {
            mAdjustWidthFlag = !mAdjustWidthFlag;

            if (mAdjustWidthFlag)
                rect.right++;
        }

        mFloatingWindowManager.setRect(rect, moving);
    }
}

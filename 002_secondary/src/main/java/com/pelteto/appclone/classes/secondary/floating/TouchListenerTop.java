/*
 * Handles touches on the header strip. Touches left of the button slots drag the whole window, or
 * move only its top edge when they start inside the top resize margin. Clicks in the button slots
 * maximize, minimize or exit. The slot widths repeat OverlayView's formulas from the header
 * height, so the hit zones sit over the drawn icons.
 */
package com.pelteto.appclone.classes.secondary.floating;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Toast;

import com.pelteto.appclone.classes.secondary.util.Utils;

class TouchListenerTop extends AbstractTouchListener {
    private final int mHeaderHeight, mCloseButtonX, mMaximizeButtonX;
    /**
     * Static, so the exit hint toast appears at most once per process, across all instances.
     */
    private static boolean sLongPressMessageShown;
    private boolean mResizing;
    private Boolean mAdjustWidthFlag;

    TouchListenerTop(Context context, FloatingWindowManager floatingWindowManager) {
        super(context, floatingWindowManager);

        mHeaderHeight = mFloatingWindowManager.getHeaderHeight();
        mCloseButtonX = mHeaderHeight;

        int drawableSize = mHeaderHeight * 3 / 5;
        mMaximizeButtonX = mHeaderHeight + drawableSize * 4 / 3;

        if (floatingWindowManager.adjustWidthWhileResizingVertically()) {
            mAdjustWidthFlag = false;
        }
    }

    @Override
    protected boolean isTargetTouch(float x, float y) {
        Rect rect = mFloatingWindowManager.getRect();

        // x is compared with rect.width(), so it is measured from the header's left edge; touches
        // at or right of width - mMaximizeButtonX are not accepted here.
        if (x < rect.width() - mMaximizeButtonX) {
            // mResizing is set when a touch is accepted and selects every later setRect branch
            // until the next accepted touch.
            if (y < mFloatingWindowManager.getResizeTouchMargin()) {
                mResizing = true;
            } else {
                mResizing = false;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void setRect(MotionEvent event, boolean moving) {
        if (mResizing) {
            setRectResize(event, moving);
        } else {
            setRectMove(event, moving);
        }
    }

    private void setRectResize(MotionEvent event, boolean moving) {
        float y = event.getY();
        float deltaY = y - mY;

        Rect rect = new Rect(mOriginalRect);
        rect.top += deltaY;

        // Widen by one pixel on every other update while resizing vertically
        if (mAdjustWidthFlag != null) {
            // Not cumulative: each call copies mOriginalRect, so the width alternates between the
            // original and one pixel more.
            mAdjustWidthFlag = !mAdjustWidthFlag;

            if (mAdjustWidthFlag)
                rect.right++;
        }

        mFloatingWindowManager.setRect(rect, moving);
    }

    private void setRectMove(MotionEvent event, boolean moving) {
        float x = event.getX();
        float y = event.getY();
        float deltaX = x - mX;
        float deltaY = y - mY;

        Rect rect = new Rect(mOriginalRect);
        rect.left += deltaX;
        // All four edges shift by the same deltas, so the size stays the same.
        rect.top += deltaY;
        rect.right += deltaX;
        rect.bottom += deltaY;

        mFloatingWindowManager.setRect(rect, moving);
    }

    @Override
    protected void onClick(float x, float y) {
        handleEvent(x, y, false);
    }

    @Override
    protected void onLongClick(float x, float y) {
        handleEvent(x, y, true);
    }

    private void handleEvent(float x, float y, boolean longClickFlag) {
        Rect rect = mFloatingWindowManager.getRect();
        int width = rect.width();

        int resizeTouchMargin = mFloatingWindowManager.getResizeTouchMargin();
        // A band one header tall, below the resize margin. Example: with height 60, maximize
        // covers x in (width-108, width-60) and close covers (width-60, width); a touch exactly on
        // a boundary falls through to onRestoreIfPaused.
        if (y > resizeTouchMargin && y < resizeTouchMargin + mHeaderHeight) {
            if (x > width - mMaximizeButtonX && x < width - mCloseButtonX) {
                mFloatingWindowManager.onMaximize();
            } else if (x > width - mCloseButtonX && x < width) {
                if (longClickFlag) {
                    mFloatingWindowManager.onExit();
                } else {
                    mFloatingWindowManager.onMinimize();
                    if (!sLongPressMessageShown) {
                        Toast.makeText(mContext, "Long-press to exit " + Utils.getAppName(mContext), Toast.LENGTH_LONG).show();
                        sLongPressMessageShown = true;
                    }
                }
            } else {
                mFloatingWindowManager.onRestoreIfPaused();
            }
        }
    }
}

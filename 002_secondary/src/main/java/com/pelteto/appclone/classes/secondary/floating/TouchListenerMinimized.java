/*
 * Handles touches on the minimized window. A drag past 8 dp moves it, a release within 200 ms
 * restores it, and a hold past the system long-press timeout gives haptic feedback and exits on
 * release. Raw screen coordinates, measured from the point captured at touch-down, give each new
 * position, and a runnable posted to the Handler marks the long press.
 */
package com.pelteto.appclone.classes.secondary.floating;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pelteto.appclone.classes.secondary.util.Log;

class TouchListenerMinimized implements View.OnTouchListener {
    private static final String TAG = TouchListenerMinimized.class.getSimpleName();

    private final FloatingWindowManager mFloatingWindowManager;
    /**
     * Created on the constructing thread's looper. It holds only the pending long-press runnable,
     * so clearing all its callbacks cancels that runnable.
     */
    private final Handler mHandler = new Handler();
    private Float mX;
    private Float mY;
    private int mDragThreshold;
    private Point mOriginalPoint;
    private long mActionDownTimestamp;
    private boolean mLongClicking;

    TouchListenerMinimized(Context context, FloatingWindowManager floatingWindowManager) {
        mFloatingWindowManager = floatingWindowManager;
        mDragThreshold = mFloatingWindowManager.dp2px(8);
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        long timestamp = System.currentTimeMillis();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mX = event.getRawX();
                mY = event.getRawY();
                mOriginalPoint = mFloatingWindowManager.getMinimizedPoint();
                mActionDownTimestamp = timestamp;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLongClicking = true;
                        try {
                            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        } catch (Exception e) {
                            Log.w(TAG, e);
                        }
                    }
                }, ViewConfiguration.getLongPressTimeout());
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A recognized long press takes priority over a quick tap. Only a release that is
                // neither one ends a drag, by committing the final point with moving=false.
                mHandler.removeCallbacksAndMessages(null);
                if (mLongClicking) {
                    onLongClick();
                    mLongClicking = false;
                } else if (timestamp - mActionDownTimestamp < 200) {
                    onClick();
                } else if (mX != null && mY != null) {
                    setPoint(event, false);
                    mX = null;
                    mY = null;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-absolute, so the offset does not shift as the window
                // moves under the finger. Example: 8 dp at a density of 3 is 24 px, so a 25 px
                // move starts the drag and cancels the pending long press.
                if (mX != null && mY != null && !mLongClicking && (Math.abs(mX - event.getRawX()) > mDragThreshold || Math.abs(mY - event.getRawY()) > mDragThreshold)) {
                    mHandler.removeCallbacksAndMessages(null);
                    setPoint(event, true);
                }
                break;
        }
        // Every event is consumed, so later moves and the release still reach this listener.
        return true;
    }

    private void setPoint(MotionEvent event, boolean moving) {
        float x = event.getRawX();
        float y = event.getRawY();
        float deltaX = x - mX;
        float deltaY = y - mY;

        // The offset is added to the position at touch-down rather than the last position, so
        // per-move rounding does not accumulate.
        Point point = new Point(Math.round((float)mOriginalPoint.x + deltaX), Math.round ((float)mOriginalPoint.y + deltaY));
        mFloatingWindowManager.setMinimizedPoint(point, moving);
    }

    private void onClick() {
        Log.i(TAG, "onClick; ");
        mFloatingWindowManager.onRestore(true);
    }

    private void onLongClick() {
        Log.i(TAG, "onLongClick; ");
        mFloatingWindowManager.onExit();
    }
}

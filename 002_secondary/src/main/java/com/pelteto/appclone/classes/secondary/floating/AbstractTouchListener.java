package com.pelteto.appclone.classes.secondary.floating;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Drag on a window edge view: setRect while moving and on release; a tap is onClick, a long press onLongClick. */
abstract class AbstractTouchListener implements View.OnTouchListener {
    protected final Context mContext;
    protected final FloatingWindowManager mFloatingWindowManager;
    protected Float mX;
    protected Float mY;
    protected Rect mOriginalRect;
    private final Handler mHandler = new Handler();
    private final int mDragThreshold;
    private boolean mMoving;
    private boolean mLongClicking;

    AbstractTouchListener(Context context, FloatingWindowManager floatingWindowManager) {
        mContext = context;
        mFloatingWindowManager = floatingWindowManager;
        mDragThreshold = floatingWindowManager.dp2px(8);
    }

    protected abstract void setRect(MotionEvent event, boolean moving);

    protected boolean isTargetTouch(float x, float y) {
        return true;
    }

    protected void onClick(float x, float y) {
    }

    protected void onLongClick(float x, float y) {
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMoving = false;
                mLongClicking = false;
                if (isTargetTouch(x, y)) {
                    mX = x;
                    mY = y;
                    mOriginalRect = new Rect(mFloatingWindowManager.getRect());
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLongClicking = true;
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    }
                }, ViewConfiguration.getLongPressTimeout());
                break;

            case MotionEvent.ACTION_MOVE:
                if (mX != null && !mLongClicking && (mMoving || Math.abs(x - mX) > mDragThreshold || Math.abs(y - mY) > mDragThreshold)) {
                    mHandler.removeCallbacksAndMessages(null);
                    mMoving = true;
                    setRect(event, true);
                }
                break;

            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacksAndMessages(null);
                if (mMoving) {
                    setRect(event, false);
                } else if (mLongClicking) {
                    onLongClick(x, y);
                } else {
                    onClick(x, y);
                }
                mX = null;
                mY = null;
                break;

            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacksAndMessages(null);
                mX = null;
                mY = null;
                break;
        }
        return true;
    }
}

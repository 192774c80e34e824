// Stand-in for AVLoadingIndicatorView: an animated loading indicator; draws the line-scale style (five pulsing bars).
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
    }

    /** Every name draws the line-scale bars (the app only asks for "LineScaleIndicator"). */
    public void setIndicator(String indicatorName) {
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bar = getWidth() / 11f, h = getHeight(), t = SystemClock.uptimeMillis() % 1000 / 1000f;
        for (int i = 0; i < 5; i++) {
            float scale = 0.4f + 0.6f * Math.abs((float) Math.cos(Math.PI * (t - i * 0.1f)));
            float left = bar * (2 * i + 0.5f), half = h * scale / 2;
            rect.set(left, h / 2 - half, left + bar, h / 2 + half);
            canvas.drawRoundRect(rect, bar / 2, bar / 2, paint);
        }
        if (getVisibility() == VISIBLE)
            postInvalidateOnAnimation();
    }
}

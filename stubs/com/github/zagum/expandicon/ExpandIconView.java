// Stand-in for zagum's ExpandIconView: a chevron that turns between "expand" (pointing down) and "collapse" (up).
package com.github.zagum.expandicon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private boolean collapse;
    private float fraction;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0x8a000000);
    }

    public void switchState(boolean animate) {
        collapse = !collapse;
        float target = collapse ? 1f : 0f;
        if (animator != null)
            animator.cancel();
        if (!animate) {
            fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target).setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h), cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
        float half = size * 0.35f, depth = size * 0.18f * (1 - 2 * fraction);
        paint.setStrokeWidth(size / 10);
        path.reset();
        path.moveTo(cx - half, cy - depth);
        path.lineTo(cx, cy + depth);
        path.lineTo(cx + half, cy - depth);
        canvas.drawPath(path, paint);
    }
}

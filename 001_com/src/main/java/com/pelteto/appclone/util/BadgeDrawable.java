package com.pelteto.appclone.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/** Draws a round count badge ("3", "9+") onto a bitmap. */
public final class BadgeDrawable {
    private final int size;
    private final int textColor;
    private final int borderColor;
    private final int backgroundColor;
    private final int textOffset;

    /** size: height in px; borderColor 0 means no border; textOffset moves the text down (px). */
    public BadgeDrawable(int size, int textColor, int borderColor, int backgroundColor, int textOffset) {
        this.size = size;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.textOffset = textOffset;
    }

    public Bitmap render(String text) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(size * 0.6f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int width = Math.max(size, Math.round(textPaint.measureText(text) + size * 0.5f));
        Bitmap bitmap = Bitmap.createBitmap(width, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        RectF rect = new RectF(0, 0, width, size);
        canvas.drawRoundRect(rect, size / 2f, size / 2f, paint);
        if (borderColor != 0) {
            float stroke = size / 12f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(borderColor);
            rect.inset(stroke / 2, stroke / 2);
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        }
        float baseline = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2 + textOffset;
        canvas.drawText(text, width / 2f, baseline, textPaint);
        return bitmap;
    }
}

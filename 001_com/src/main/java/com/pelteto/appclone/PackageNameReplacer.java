package com.pelteto.appclone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import util.BitmapUtils;

/** The clone's launcher icon pipeline: colour effects, then rotation and flipping, then the badge. */
public class PackageNameReplacer {

    public static Bitmap applyIconEffects(CloneSettings settings, Bitmap icon) {
        Bitmap result = icon;
        if (settings.iconHue != 180 || settings.iconSaturation != 0 || settings.iconLightness != 0) {
            result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(CloneUtils.getAdjustHueSaturationColorFilter(
                    settings.iconHue - 180, settings.iconSaturation, settings.iconLightness));
            new Canvas(result).drawBitmap(icon, 0, 0, paint);
        }
        if (settings.iconEffect == CloneSettings.IconEffect.SEPIA) {
            result = BitmapUtils.toSepia(result);
        }
        return result;
    }

    public static Bitmap applyIconTransform(CloneSettings settings, Bitmap icon) {
        if (settings.iconRotation == 180 && !settings.flipIcon && !settings.flipIconVertically) {
            return icon;
        }
        float centerX = icon.getWidth() / 2f;
        float centerY = icon.getHeight() / 2f;
        Matrix matrix = CloneUtils.createRotationMatrix(settings.iconRotation - 180, centerX, centerY);
        matrix.postScale(settings.flipIcon ? -1 : 1, settings.flipIconVertically ? -1 : 1, centerX, centerY);
        Bitmap result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(icon, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public static Bitmap applyBadge(CloneSettings settings, Bitmap icon) {
        if (TextUtils.isEmpty(settings.badge)) {
            return icon;
        }
        Bitmap result = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float height = result.getHeight() * 0.4f;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(height * 0.7f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float width = Math.min(result.getWidth(), Math.max(height, textPaint.measureText(settings.badge) + height * 0.4f));
        RectF rect = new RectF(result.getWidth() - width, result.getHeight() - height, result.getWidth(), result.getHeight());
        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.RED);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        canvas.drawText(settings.badge, rect.centerX(), rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        return result;
    }
}

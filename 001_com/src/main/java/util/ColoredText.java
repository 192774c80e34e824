package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Spannable text helpers: coloured text, text on a drawable badge, inline images. */
public final class ColoredText {
    private static final Pattern DRAWABLE_TOKEN = Pattern.compile("@drawable/([A-Za-z0-9_]+)");

    /** The text in the given colour; a non-zero style (Typeface.BOLD...) is applied too. */
    public static CharSequence colorize(CharSequence text, int color, int style) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style != 0) {
            s.setSpan(new StyleSpan(style), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** The text drawn on the drawable (a badge), padded by paddingDp on each side. */
    public static CharSequence colorize(CharSequence text, Context context, int drawableRes, int paddingDp) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new BadgeSpan(ContextCompat.getDrawable(context, drawableRes), ViewUtils.dpToPx(context, paddingDp)),
                0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** The text followed by the drawable, paddingDp apart. */
    public static CharSequence withDrawable(CharSequence text, Context context, int drawableRes, int paddingDp) {
        return TextUtils.concat(text, image(ContextCompat.getDrawable(context, drawableRes), ViewUtils.dpToPx(context, paddingDp)));
    }

    public static CharSequence withImage(CharSequence text, Context context, Bitmap bitmap, int paddingDp) {
        Drawable d = new BitmapDrawable(context.getResources(), bitmap);
        return TextUtils.concat(text, image(d, ViewUtils.dpToPx(context, paddingDp)));
    }

    /** Replaces each "@drawable/name" in the text by that drawable. */
    public static CharSequence withIcons(Context context, String text) {
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        Matcher m = DRAWABLE_TOKEN.matcher(text);
        while (m.find()) {
            int id = context.getResources().getIdentifier(m.group(1), "drawable", context.getPackageName());
            if (id != 0) {
                setImage(s, ContextCompat.getDrawable(context, id), m.start(), m.end());
            }
        }
        return s;
    }

    /** Replaces each key of the map found in the text by the drawable it maps to. */
    public static CharSequence replacePlaceholders(Context context, CharSequence text, Map<String, Integer> placeholders) {
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        String plain = text.toString();
        for (Map.Entry<String, Integer> e : placeholders.entrySet()) {
            for (int i = plain.indexOf(e.getKey()); i >= 0; i = plain.indexOf(e.getKey(), i + 1)) {
                setImage(s, ContextCompat.getDrawable(context, e.getValue()), i, i + e.getKey().length());
            }
        }
        return s;
    }

    private static CharSequence image(Drawable d, int leftPadding) {
        SpannableString s = new SpannableString("\uFFFC");
        setImage(s, new InsetDrawable(d, leftPadding, 0, 0, 0), 0, 1);
        return s;
    }

    private static void setImage(Spannable s, Drawable d, int start, int end) {
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        s.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static final class BadgeSpan extends ReplacementSpan {
        private final Drawable background;
        private final int padding;

        BadgeSpan(Drawable background, int padding) {
            this.background = background;
            this.padding = padding;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end)) + 2 * padding;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            background.setBounds((int) x, top, (int) x + getSize(paint, text, start, end, null), bottom);
            background.draw(canvas);
            canvas.drawText(text, start, end, x + padding, y, paint);
        }
    }
}

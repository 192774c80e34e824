/*
 * Draws the decoration around a floating window: a soft shadow behind the window rect, and a
 * header bar above it holding the app icon, the app name, and the maximize and close buttons. Each
 * onDraw reads the current rect and focus state from FloatingWindowManager. Between draws the view
 * keeps only its paints, the header height and color read at construction, and a shadow bitmap
 * that is rebuilt when the rect's size changes. TouchListenerTop computes its button hit zones
 * from the header height with the same formulas used here.
 */
package com.pelteto.appclone.classes.secondary.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import android.view.View;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;

@SuppressLint("ViewConstructor")
public class OverlayView extends View {
    private static final String TAG = OverlayView.class.getSimpleName();

    /**
     * Image data embedded as Base64 text, decoded once when the class loads.
     */
    private static final byte[] BYTES_IC_MAXIMIZE_WHITE = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAFQAAABUCAYAAAAcaxDBAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAABmJLR0QAAAAAAAD5Q7t/AAAACXBIWXMAAAsSAAALEgHS3X78AAAApElEQVR42u3bQQpCIRRA0W+0/y3bvEEEXjM+5yzggRcHonhdAAAAAAAA8NlYHTDnnKcXURpjLDV5nF7A3QgaEzQmaEzQmKCx587hq0eQXXYe9ezQmKAxQWOCxgSNCRoTNCZoTNCYoDFBY4LGBI0JGhM0tvU+9G5PzN+wQ2OCxgSNCRoTNCYoAAAn+LTwxqeFPyNoTNCYoDFBY4ICAAAAAADAj70AJTAQST2Ymn0AAAAASUVORK5CYII=", 0);
    private static final byte[] BYTES_IC_CLOSE_WHITE = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAQAAABIkb+zAAABe0lEQVR42u2a0ZGDMAwF\n3cCRcgidQwPkyglp4OWHD4Y7HIMlWcq8LSCzywDBGqVECCGEEEIIIYSQInDDhF7llweM\n+NHX/wXwlE/AgBeAGZ2+PuQTVn0AeKglbPSFEzb6egk7fcGEnb5WAib8ZalP+EcfACb5\ngB6LfMKB/lPlPSefYKovn2CuL5vQRF8uoZl+NuEeQj+llHCvSWiuX5fgQv96ghv9awmu\n9LMJQwj9VaowwaV+eYJb/bIE1/qfE9zr5xNC6Geu8yuIfiYhin5xgl/9ogTf+h8T/Otn\nE2Lohw8IfgsFf4iDv0aD/5EdfvMsOjNVK/1eZ6Zqpq8zUzXVd59Q9r3vNqH8uOIy4dxp\nq36m2lS/fqbaXN9VwvWjuouEuklD84T6Qcm5mao7/XMzVZf6zRJkp2zmCfJDQtMEnRmn\nYQJGnbPVwYUZ5QM6PMzWbWaV1bNdgt7C06y2ObdJ0Fs5m1UX/9CpL/0Z7C1GXrskhBBC\nCCGEEEK+hjcOigvTdYGzEwAAAABJRU5ErkJggg==", 0);

    /**
     * Decoded once and shared by every instance; each button draw scales it into its square, and
     * mButtonsPaint's filter can tint it black.
     */
    private static final Bitmap BITMAP_MAXIMIZE_WHITE = BitmapFactory.decodeByteArray(BYTES_IC_MAXIMIZE_WHITE, 0, BYTES_IC_MAXIMIZE_WHITE.length);
    private static final Bitmap BITMAP_CLOSE_WHITE = BitmapFactory.decodeByteArray(BYTES_IC_CLOSE_WHITE, 0, BYTES_IC_CLOSE_WHITE.length);

    private FloatingWindowManager mFloatingWindowManager;
    private Paint mHeaderPaint;
    private Paint mAppIconPaint;
    private Paint mAppNamePaint;
    private Paint mButtonsPaint;

    /**
     * Cached shadow at one third of the drawn size; getShadowBitmap replaces it only when the size
     * it needs changes, and onDraw scales it back up.
     */
    private Bitmap mShadowBitmap;
    private Paint mShadowPaint;
    /**
     * CLEAR erases whatever lies under the shape drawn, which cuts the window area out of the
     * shadow.
     */
    private Paint mTransparentPaint;

    private RectF mDst = new RectF();
    private Rect mTextBounds = new Rect();

    private Bitmap mAppIcon;
    private String mAppName;
    private int mHeaderHeight;
    /**
     * Null means no custom color: the focused header then uses HEADER_COLOR_HAS_FOCUS, and its
     * text stays white.
     */
    private Integer mHeaderColor;
    /**
     * Set only in the constructor, when the custom color's luminance exceeds 0.5; it selects black
     * text and icons while the window has focus.
     */
    private boolean mHeaderColorBright;
    private int mAppNameOffsetX;
    private int mAppNameOffsetY;
    private int mHeaderBottomOffsetY;
    private float mShadowMargin;
    private float mShadowFixOffset;

    public final static int HEADER_COLOR_HAS_FOCUS = 0xFF2196F3;
    public final static int HEADER_COLOR_HAS_NO_FOCUS = 0xFF999999;

    /**
     * SRC_ATOP keeps each button bitmap's alpha but replaces its color with opaque black.
     */
    private ColorFilter mBlackIconColorFilter = new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.SRC_ATOP);

    public OverlayView(Context context, FloatingWindowManager floatingWindowManager) {
        super(context);

        mFloatingWindowManager = floatingWindowManager;
        mHeaderHeight = mFloatingWindowManager.getHeaderHeight();
        // Read only here, so this view does not pick up a later change of the manager's header
        // color.
        mHeaderColor = mFloatingWindowManager.getHeaderColor();

        mHeaderPaint = new Paint();

        mAppIconPaint = new Paint();
        mAppIconPaint.setAntiAlias(true);
        mAppIconPaint.setFilterBitmap(true);
        mAppIconPaint.setDither(true);

        mAppNamePaint = new Paint();
        mAppNamePaint.setAntiAlias(true);
        // Integer half of the header height; for example, 60 px gives 30 px text.
        mAppNamePaint.setTextSize(mHeaderHeight /2);

        mButtonsPaint = new Paint();
        mButtonsPaint.setAntiAlias(true);
        mButtonsPaint.setFilterBitmap(true);
        mButtonsPaint.setDither(true);

        // Example: white 0xFFFFFFFF has luminance 1.0, so the header counts as bright. A null
        // color leaves the flag false.
        if (mHeaderColor != null && luminance(mHeaderColor) > 0.5f)
            mHeaderColorBright = true;

        mAppNameOffsetX = mFloatingWindowManager.dp2px(8);
        mAppNameOffsetY = mFloatingWindowManager.dp2px(1);
        mHeaderBottomOffsetY = mFloatingWindowManager.dp2px(2);

        mShadowPaint = new Paint();
        mShadowPaint.setColor(Color.BLACK);

        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(Color.TRANSPARENT);
        mTransparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Shadow extent past each side of the window and header; getShadowBitmap works with a
        // third of it.
        mShadowMargin = mFloatingWindowManager.dp2px(64);
        mShadowFixOffset = -mFloatingWindowManager.dp2px(1); // Fix for imprecise rect alignment

        // On failure the exception is logged, and mAppIcon and mAppName keep their null values.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            mAppIcon = Utils.drawableToBitmap(pi.applicationInfo.loadIcon(pm));
            mAppName = Utils.getAppName(context);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // rect is the content area; the header occupies the mHeaderHeight band directly above
        // rect.top.
        Rect rect = mFloatingWindowManager.getRect();

        Bitmap bitmap = getShadowBitmap(rect);

        // The destination extends mShadowMargin past the content and header on every side. The
        // bitmap is a third-size body with a third of that margin, so it scales back by about
        // three.
        mDst.left = rect.left - mShadowMargin;
        mDst.top = rect.top - mHeaderHeight - mShadowMargin;
        mDst.right = rect.right + mShadowMargin;
        mDst.bottom = rect.bottom + mShadowMargin;

        mDst.right += mShadowFixOffset;
        mDst.bottom += mShadowFixOffset;

        canvas.drawBitmap(bitmap, null, mDst, null);

        boolean hasWindowFocus = mFloatingWindowManager.hasWindowFocus();
        // Dark text and icons appear only when a focused window has a bright custom header. The
        // unfocused gray and the default focus color always get white.
        mAppNamePaint.setColor(hasWindowFocus && mHeaderColorBright ? Color.BLACK : Color.WHITE);
        mButtonsPaint.setColorFilter(hasWindowFocus && mHeaderColorBright  ? mBlackIconColorFilter : null);
        mHeaderPaint.setColor(hasWindowFocus ? mHeaderColor != null ? mHeaderColor : HEADER_COLOR_HAS_FOCUS : HEADER_COLOR_HAS_NO_FOCUS);

        // The bottom runs mHeaderBottomOffsetY past rect.top, overlapping the top of the content
        // area.
        canvas.drawRect(rect.left, rect.top - mHeaderHeight, rect.right, rect.top + mHeaderBottomOffsetY, mHeaderPaint);

        drawAppIcon(canvas, mAppIcon, rect);

        // Maximize is drawn before the name because its left edge bounds the name's clip. The name
        // is drawn last because the clip it sets stays on the canvas for the rest of this draw.
        int maximizeButtonX = drawMaximizeButton(canvas, BITMAP_MAXIMIZE_WHITE, rect);
        drawCloseButton(canvas, BITMAP_CLOSE_WHITE, rect);

        drawAppName(canvas, mAppName, rect, maximizeButtonX);
    }

    private void drawAppIcon(Canvas canvas, Bitmap icon, Rect rect) {
        // The icon is 3/5 of the header height, centered in a header-height square at the left
        // edge. Example: a height of 60 gives a size of 36 and a 12 px inset on each side.
        int drawableSize = mHeaderHeight * 3/5;
        int topX = rect.left;
        int topY = rect.top - mHeaderHeight;
        int offsetX = (mHeaderHeight - drawableSize) / 2;
        int offsetY = (mHeaderHeight - drawableSize) / 2;
        Rect dstRect = new Rect(topX + offsetX, topY + offsetY, topX + offsetX + drawableSize, topY + offsetY + drawableSize);
        canvas.drawBitmap(icon, null, dstRect, mAppIconPaint);
    }

    private void drawAppName(Canvas canvas, String appName, Rect rect, int limitWidthX) {
        int topY = rect.top - mHeaderHeight;
        int centerY = topY + mHeaderHeight / 2;
        mAppNamePaint.getTextBounds(appName, 0, appName.length(), mTextBounds);

        // The clip ends 8 dp before the maximize icon, so a long name is cut off there; the
        // 100_000 bottom leaves the height effectively unclipped.
        canvas.clipRect(0, 0, limitWidthX - mAppNameOffsetX, 100_000);
        // x skips the icon's header-height square plus 8 dp. y places the baseline so the text's
        // measured bounds center on the header midline, then nudges it down by 1 dp.
        canvas.drawText(appName, rect.left + mHeaderHeight + mAppNameOffsetX, centerY - mTextBounds.centerY() + mAppNameOffsetY, mAppNamePaint);
    }

    private int drawMaximizeButton(Canvas canvas, Bitmap button, Rect rect) {
        int drawableSize = mHeaderHeight * 3/5;
        // The slot starts a header height plus 4/3 of the icon size in from the right edge, just
        // left of the close slot. Example: height 60 and size 36 give marginX 108, so the icon
        // spans right-96 to right-60.
        int marginX = mHeaderHeight + drawableSize * 4/3;
        int topX = rect.right - marginX;
        int topY = rect.top - mHeaderHeight;
        int offsetX = (mHeaderHeight - drawableSize) / 2;
        int offsetY = (mHeaderHeight - drawableSize) / 2;

        Rect dstRect = new Rect(topX + offsetX, topY + offsetY, topX + offsetX + drawableSize, topY + offsetY + drawableSize);
        canvas.drawBitmap(button, null, dstRect, mButtonsPaint);

        // The icon's left x, which drawAppName uses as the limit for the title.
        return dstRect.left;
    }

    private void drawCloseButton(Canvas canvas, Bitmap button, Rect rect) {
        int drawableSize = mHeaderHeight * 3/5;
        // Close takes the rightmost header-height slot; with a height of 60 its icon spans
        // right-48 to right-12.
        int marginX = mHeaderHeight;
        int topX = rect.right - marginX;
        int topY = rect.top - mHeaderHeight;
        int offsetX = (mHeaderHeight - drawableSize) / 2;
        int offsetY = (mHeaderHeight - drawableSize) / 2;

        Rect dstRect = new Rect(topX + offsetX, topY + offsetY, topX + offsetX + drawableSize, topY + offsetY + drawableSize);
        canvas.drawBitmap(button, null, dstRect, mButtonsPaint);
    }

    /**
     * Works at one third of the window's size and margin. Example: a 900×600 rect, header 60 and
     * margin 192 give a 428×348 bitmap, which onDraw stretches over a destination about three
     * times larger.
     */
    private Bitmap getShadowBitmap(Rect rect) {
        float margin = mShadowMargin;

        float fWidth = (rect.width() * 1f) / 3f;
        float fHeight = (rect.height() + mHeaderHeight * 1f) / 3f;
        margin /= 3;

        int width = Math.round(fWidth + margin * 2);
        int height = Math.round(fHeight + margin * 2);

        if (mShadowBitmap != null) {
            if (mShadowBitmap.getWidth() != width || mShadowBitmap.getHeight() != height) {
                // The recycled bitmap can no longer be drawn, so the reference is dropped at once
                // and a new bitmap is built below.
                mShadowBitmap.recycle();
                mShadowBitmap = null;
            }
        }

        if (mShadowBitmap == null) {
            // The blur radius is half the scaled margin, and the shadow is offset down and right
            // by an eighth of it, in translucent black.
            mShadowPaint.setShadowLayer(margin / 2, margin / 8, margin / 8, 0x60000000);
            mShadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mShadowBitmap);
            // Drawing the body with the shadow layer and then clearing the same rectangle leaves
            // only the shadow, around a transparent hole where the window shows through.
            canvas.drawRect(margin, margin, width - margin, height - margin, mShadowPaint);
            canvas.drawRect(margin, margin, width - margin, height - margin, mTransparentPaint);
        }

        return mShadowBitmap;
    }
    
    /**
     * Returns 0 for black up to 1 for white; alpha is ignored.
     */
    public static float luminance(int color) {
        // Relative luminance with sRGB gamma correction
        double r = Color.red(color)/255d;
        double g = Color.green(color)/255d;
        double b = Color.blue(color)/255d;

        // Linearizes each channel: values below the cutoff scale linearly, and larger ones follow
        // the 2.4 power curve.
        r = r < .03928 ? r/12.92 : Math.pow((r+.055)/1.055, 2.4);
        g = g < .03928 ? g/12.92 : Math.pow((g+.055)/1.055, 2.4);
        b = b < .03928 ? b/12.92 : Math.pow((b+.055)/1.055, 2.4);

        // The weights sum to 1, so pure white yields 1.0.
        return (float)(0.2126*r + 0.7152*g + 0.0722*b);
    }
}

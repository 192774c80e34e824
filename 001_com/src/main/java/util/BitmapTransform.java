/*
 * Resizes bitmaps onto a fixed-size canvas and rotates them to match a file's EXIF orientation.
 * Scaling draws the source into a new ARGB_8888 bitmap of the target size through a matrix scaled
 * about the target's center, so the image stays centered. CENTER_CROP uses one shared, larger
 * factor so the target is filled and overflow is cut off, and any other mode stretches each axis
 * independently. Rotation returns a rotated copy only for 90, 180 or 270 degrees and recycles the
 * input when it does.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;

public class BitmapTransform {

    private static final String TAG = BitmapTransform.class.getSimpleName();

    public static final class ScaleMode {
        public static final int CENTER_CROP = 1;

        private static final int[] VALUES = new int[]{
                CENTER_CROP,
        };

        protected ScaleMode() {
        }
    }


    /**
     * Yields 0 for normal or unrecognised orientations and also when the file cannot be read,
     * after logging the exception.
     */
    private static int readRotation(String file) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(file);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return rotate;
    }

    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        return scaleBitmapWithMode(src, width, height, 0);
    }

    public static Bitmap scaleBitmapWithMode(Bitmap src, int width, int height, int mode) {
        if (src == null) return null;
        Bitmap res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        float xScale = (float) width / src.getWidth();
        float yScale = (float) height / src.getHeight();

        // With a 100x50 source and a 200x200 target, the factors 2 and 4 both become 4, drawing
        // 400x200 centered so 100 pixels are cut off on each side.
        if (mode == ScaleMode.CENTER_CROP) {
            if (xScale > yScale) {
                yScale = xScale;
            } else if (yScale > xScale) {
                xScale = yScale;
            }
        }

        final float centerX = width / 2.0f;
        final float centerY = height / 2.0f;

        Matrix matrix = new Matrix();
        matrix.setScale(xScale, yScale, centerX, centerY);

        Canvas canvas = new Canvas(res);
        canvas.setMatrix(matrix);
        // Offsets put the source's center on the target's center before the matrix scales about
        // that point; the half sizes use integer division.
        canvas.drawBitmap(src, centerX - src.getWidth() / 2, centerY - src.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));

        return res;
    }

    public static Bitmap rotateBitmap(Bitmap src, String file) {
        int rotate = readRotation(file);
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap src2 = src;
            // The finally block recycles the original even if the copy fails, so the caller's
            // bitmap must not be used after a rotation; with no rotation the same bitmap comes
            // back untouched.
            try {
                src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            } finally {
                src2.recycle();
                System.gc();
            }
        }
        return src;
    }
}

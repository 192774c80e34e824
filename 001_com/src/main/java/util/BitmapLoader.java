/*
 * Decodes an image from a StreamProvider in two passes and returns null after logging any
 * exception. The first pass reads only the dimensions and picks a sample size that keeps each side
 * at or below 2048 pixels. The second pass reopens the stream, decodes with that sample size and
 * then scales the result down, keeping its aspect ratio, to fit within the requested maximum width
 * and height.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class BitmapLoader {

    private static final String TAG = BitmapLoader.class.getSimpleName();

    public static Bitmap load(StreamProvider streamProvider, int maxWidth, int maxHeight) {
        // Passing null as the preferred config leaves the decoder's default pixel format in place.
        return decode(streamProvider, maxWidth, maxHeight, null);
    }

    private static Bitmap decode(StreamProvider streamProvider, int maxWidth, int maxHeight,
                                 Bitmap.Config inPreferredConfig) {

        Bitmap b = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // The provider must give a new stream each call because the bounds pass consumes this
            // one and it is closed before the real decode opens another.
            InputStream in = streamProvider.openStream();
            int inSampleSize;
            try {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);

                // Calculate inSampleSize
                final int maxBitmapDimensions = 2048;
                inSampleSize = 1;
                // Increments by one until both sides fit, e.g. 5000x3000 gives 2500 at sample size
                // 2, still too wide, so it stops at 3 with 1666x1000.
                while (options.outWidth / inSampleSize > maxBitmapDimensions ||
                        options.outHeight / inSampleSize > maxBitmapDimensions) {
                    inSampleSize++;
                }

            } finally {
                IOUtils.closeQuietly(in);
            }


            in = streamProvider.openStream();
            try {
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                b = BitmapFactory.decodeStream(in, null, options);

                // Resize to required size
                if (options.outWidth > maxWidth || options.outHeight > maxHeight) {
                    // After a full decode, outWidth and outHeight describe the sampled bitmap, and
                    // the larger ratio makes both sides fit; 1666x1000 into 800x800 gives k of
                    // about 2.08 and a 800x480 result.
                    float k = Math.max(
                            (float) options.outWidth / maxWidth,
                            (float) options.outHeight / maxHeight);

                    Bitmap src = b;
                    b = Bitmap.createScaledBitmap(b,
                            (int) (options.outWidth / k), (int) (options.outHeight / k), true);
                    // The unscaled intermediate bitmap is recycled at once to free its pixel
                    // memory before returning the smaller copy.
                    src.recycle();
                }

            } finally {
                IOUtils.closeQuietly(in);
            }

        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
        return b;
    }
}

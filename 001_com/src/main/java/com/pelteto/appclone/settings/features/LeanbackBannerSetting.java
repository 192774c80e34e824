/*
 * Lets the user set a custom launcher banner image for the clone, tracked by the
 * leanbackBannerImage flag. When the flag is off a click opens a file picker for images;
 * importBanner then decodes the picked file, crops it to 320×180, writes it as PNG through the
 * asset provider and turns on both the banner flag and launcher support. When the flag is on a
 * click turns it off and deletes the stored banner asset.
 */
package com.pelteto.appclone.settings.features;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.VersionTag;
import com.pelteto.appclone.util.FilePicker;

import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

import util.BitmapTransform;
import util.ErrorReporter;

@VersionTag(version = "1.4.9")
public class LeanbackBannerSetting extends BooleanSetting {
    private static final String logTag = "c";
    /**
     * Masks the hash code to its low 16 bits, so the value is in 0..65535; a hash code of
     * 0x12345678 gives 0x5678, which is 22136. It is passed to the file picker to tell this
     * option's result apart.
     */
    public static final int classKey = LeanbackBannerSetting.class.hashCode() & 65535;

    public LeanbackBannerSetting() {
        super(R.drawable.ic_feature_channel_banner, R.string.feature_leanbackBannerImage_title,
                R.string.feature_leanbackBannerImage_summary, "leanbackBannerImage");
    }

    @Override
    public final void onClick() {
        // Turning the banner on needs an image first, so the flag is left alone here and is set
        // only after a successful import.
        if (!cloneSettings.leanbackBannerImage) {
            FilePicker.showFilePicker(fragment, classKey, R.string.feature_leanbackBannerImage_title,
                    new String[]{"bmp", "gif", "jpg", "png", "webp"});
        } else {
            // The base click flips the flag from true to false and broadcasts; the stored banner
            // is then removed.
            super.onClick();
            host.getFragment().getAssetProvider().deleteAsset(AssetProvider.AssetType.BANNER);
        }
    }

    public final void importBanner(Intent data) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(FilePicker.openInputStream(context, data));

            if (bitmap == null) {
                // decodeStream returns null for data it cannot decode as an image, which is
                // reported as an invalid format.
                ErrorReporter.showError(R.string.feature_leanbackBannerImage_summary_invalidFormat);
                return;
            }

            try {
                // Scales to fill 320×180 and crops the overflow, so the stored banner always has
                // exactly these dimensions.
                bitmap = BitmapTransform.scaleBitmapWithMode(bitmap, 320, 180, BitmapTransform.ScaleMode.CENTER_CROP);
            } catch (Exception e) {
                Log.w(logTag, e);
                ErrorReporter.showError(R.string.error_exceptionOccurred, e);
                return;
            }

            try {
                OutputStream outputStream = host.getFragment().getAssetProvider().getOutputStream(AssetProvider.AssetType.BANNER);

                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, outputStream);
                } finally {
                    // The stream is closed even when compressing fails, and the bitmap is recycled
                    // after that in the outer finally.
                    IOUtils.closeQuietly(outputStream);
                }
            } finally {
                bitmap.recycle();
            }

            // A banner is only useful with launcher support, so both flags are set together; this
            // runs only if every step above succeeded.
            cloneSettings.leanbackLauncherSupport = true;
            cloneSettings.leanbackBannerImage = true;
            broadcastUpdate();
        } catch (Exception e) {
            Log.w(logTag, e);
            ErrorReporter.showError(R.string.error_exceptionOccurred, e);
        }

    }
}

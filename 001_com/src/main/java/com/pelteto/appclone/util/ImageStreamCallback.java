/*
 * Writes the image chosen in an ImageResourcesDialog into the IconEditor's asset slot and calls
 * onIconChanged, reporting any failure.
 */
package com.pelteto.appclone.util;

import android.util.Log;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ImageResourcesDialog;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

import util.ErrorReporter;

final class ImageStreamCallback implements ImageResourcesDialog.ImageSelectListener {
    final IconEditor iconEditor;

    ImageStreamCallback(IconEditor iconEditor) {
        this.iconEditor = iconEditor;
    }

    @Override
    public final void onImageSelected(final InputStream inputStream) {
        try {
            final OutputStream outputStream = this.iconEditor.getFragment().getAssetProvider().getOutputStream(this.iconEditor.assetKey);
            try {
                // Bytes are copied as they are, not decoded or re-encoded to PNG as the other icon
                // paths do; only the output stream is closed here.
                IOUtils.copy(inputStream, outputStream);
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
            this.iconEditor.onIconChanged();
        } catch (final Exception ex) {
            Log.w(IconEditor.TAG, ex);
            ErrorReporter.report(R.string.failed_to_load_image, ex);
        }
    }

}

/*
 * Handles a tap in the icon pack list. It looks up the icon named by the IconEditor's getIconName
 * in the chosen pack, writes it as a PNG into the editor's asset slot and calls onIconChanged.
 * iconPackNames and iconPackLabels are parallel lists, so which indexes both.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;

import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;

import java.io.OutputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;

final class IconPackClickListener implements DialogInterface.OnClickListener {
    final IconEditor iconEditor;
    final List iconPackNames;
    final Context context;
    final List iconPackLabels;

    IconPackClickListener(IconEditor iconEditor, List iconPackNames,
                          Context context, List iconPackLabels) {
        this.iconEditor = iconEditor;
        this.iconPackNames = iconPackNames;
        this.context = context;
        this.iconPackLabels = iconPackLabels;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
                            final String packageName = (String) this.iconPackNames.get(which);
                            Log.i(IconEditor.TAG, "onClick; iconPackPackageName: " + packageName);
                            try {
                                final Bitmap iconPackIcon = CloneUtils.getIconBitmap(this.context, packageName, iconEditor.getIconName());
                                // A null bitmap means the pack has no icon for this name; the user
                                // is told which pack, by its label, and the return still runs the
                                // finally that dismisses the dialog.
                                if (iconPackIcon == null) {
                                    MessageUtils.showMessage(MainActivity.getInstance(), this.context.getString(R.string.message_icon_not_found_in, this.iconPackLabels.get(which)));
                                    return;
                                }
                                try {
                                    final OutputStream outputStream = this.iconEditor.getFragment().getAssetProvider().getOutputStream(this.iconEditor.assetKey);
                                    try {
                                        // Quality 0 is ignored for PNG.
                                        iconPackIcon.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                                    } finally {
                                        IOUtils.closeQuietly(outputStream);
                                    }
                                } finally {
                                    iconPackIcon.recycle();
                                }
                                // Called only after the write completed without an exception.
                                this.iconEditor.onIconChanged();
                            } catch (final Exception ex) {
                                Log.w(IconEditor.TAG, ex);
                                // Failures are shown as an import_failed error on MainActivity's
                                // current instance.
                                MessageUtils.showError(MainActivity.getInstance(), R.string.import_failed, ex);
                            } finally {
                                // Dismissed in every case, so a single tap always ends the choice.
                                dialog.dismiss();
                            }
                        }
}

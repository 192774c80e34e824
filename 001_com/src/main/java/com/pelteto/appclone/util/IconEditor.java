/*
 * Lets the user replace one icon asset, chosen by assetKey, with another app's icon, an icon from
 * an icon pack, an image inside another app, or an image file. showMenu offers the choices; an app
 * pick goes through IconPackPickListener to applyAppIcon or showImageDialog, a pack pick goes
 * through IconPackClickListener, and importImage takes the result intent of a file pick. Every
 * path writes into the fragment's AssetProvider under the same assetKey and calls onIconChanged
 * only after that write succeeds. Subclasses supply the fragment, the icon name used for icon pack
 * lookups and the change callback, and can turn off the app icon and icon pack choices.
 */
package com.pelteto.appclone.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.dialog.ImageResourcesDialog;
import com.pelteto.appclone.fragment.MyDetailFragment;
import com.pelteto.appclone.fragment.OriginalAppsMasterFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import util.ErrorReporter;
import util.IconPackProcessor;
import util.PackageUtils;
import util.BitmapTransform;
import util.BitmapLoader;
import util.StreamProvider;
import util.TempFiles;

public abstract class IconEditor {

    static final String TAG = IconEditor.class.getSimpleName();

    private final int titleRes;
    /**
     * Request code passed to FilePicker when picking an image file.
     */
    private final int requestCode;
    /**
     * Asset slot that every icon path writes to, or that deleteIcon removes; package-private so
     * the listener classes can reach it.
     */
    final AssetProvider.AssetType assetKey;

    protected abstract MyDetailFragment getFragment();

    protected abstract String getIconName();

    protected abstract void onIconChanged();

    public IconEditor(final int titleRes, final int requestCode, final AssetProvider.AssetType assetKey) {
        this.titleRes = titleRes;
        this.requestCode = requestCode;
        this.assetKey = assetKey;
    }

    protected boolean supportsAppIcons() {
        return true;
    }

    protected boolean supportsIconPacks() {
        return true;
    }

    public final void deleteIcon() {
        getFragment().getAssetProvider().deleteAsset(assetKey);
    }

    /**
     * Stores the image picked by the given result intent as the icon.
     */
    public final void importImage(final Intent data) {
        try {
            final InputStream inputStream = FilePicker.openInputStream(getFragment().getContext(), data);
            try {
                // The picked stream is copied to a temp file so BitmapLoader can get a fresh
                // FileInputStream each time it calls openStream.
                final File file = TempFiles.createTempFile("img", ".tmp");
                FileUtils.copyInputStreamToFile(inputStream, file);
                try {
                    // The image is loaded with 512 by 512 as the size arguments, then passed with
                    // the temp file's path to rotateBitmap.
                    final Bitmap bitmap = BitmapTransform.rotateBitmap(
                            BitmapLoader.load(new StreamProvider() {

                                @Override
                                public final InputStream openStream() throws FileNotFoundException {
                                    return new FileInputStream(file);
                                }

                            }, 512, 512),
                            file.getPath());
                    try {
                        final OutputStream outputStream = getFragment().getAssetProvider().getOutputStream(assetKey);
                        try {
                            // PNG ignores the quality argument, so 0 does not lower the result.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                        } finally {
                            IOUtils.closeQuietly(outputStream);
                        }
                    } finally {
                        bitmap.recycle();
                    }
                    // Reached only if the write did not throw; the temp file is deleted and the
                    // input stream closed either way.
                    onIconChanged();
                } finally {
                    file.delete();
                }
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        } catch (final Exception ex) {
            // Any failure, from opening the intent's stream to writing the asset, is reported as
            // import_failed.
            ErrorReporter.report(R.string.import_failed, ex);
        }
    }

    public final void showMenu(final View anchor) {
        final Context context = anchor.getContext();
        final TooltipBuilder b = new TooltipBuilder(context).setTitleResId(this.titleRes);
        // The app icon and icon pack entries depend on the subclass hooks; the two image entries
        // are always offered.
        if (supportsAppIcons()) {
            b.addActionRes(R.drawable.ic_apps_white_24dp, R.string.action_clone_icon, new Runnable() {

                @Override
                public final void run() {
                    IconEditor.this.showAppPicker(false);
                }
            });
        }
        if (supportsIconPacks()) {
            b.addActionRes(R.drawable.ic_wallpaper_white_24dp, R.string.action_icon_pack, new Runnable() {

                @Override
                public final void run() {
                    IconEditor.this.showIconPackPicker();
                }
            });
        }
        b.addActionRes(R.drawable.ic_photo_album_white_24dp,
                R.string.action_clone_image, new Runnable() {

                @Override
                public final void run() {
                    IconEditor.this.showAppPicker(true);
                }
            });
        b.addActionRes(R.drawable.ic_folder_open_white_24dp,
                R.string.action_pick_file, new Runnable() {

                @Override
                public final void run() {
                    IconEditor.this.pickImageFile();
                }
            });
        b.show(anchor);
    }

    private void showIconPackPicker() {
        final Context context = getFragment().getContext();
        final LinkedHashMap<String, String> iconPacks = IconPackProcessor.getIconPacks(context);
        // With no icon packs there is nothing to choose from, so only a message is shown.
        if (iconPacks.isEmpty()) {
            MessageUtils.showMessage(MainActivity.getInstance(), R.string.message_no_icon_packs_detected);
            return;
        }

        // Two parallel lists in the map's insertion order, so the index that a click reports picks
        // both the package name and its label.
        final List<String> iconPackNames = new ArrayList<String>();
        final List<String> iconPackLabels = new ArrayList<String>();
        for (final String packageName : iconPacks.keySet()) {
            iconPackNames.add(packageName);
            iconPackLabels.add(iconPacks.get(packageName));
        }
        // -1 leaves no entry preselected, and IconPackClickListener acts on the first tap and
        // closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_pick_icon_pack)
                .setSingleChoiceItems(
                iconPackLabels.toArray(new CharSequence[iconPackLabels.size()]), -1,
                new IconPackClickListener(this, iconPackNames, context, iconPackLabels))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void pickImageFile() {
        // Only files with these image extensions are offered.
        FilePicker.showFilePicker(getFragment(), requestCode,
                R.string.title_select_image_file,
                new String[]{"bmp", "gif", "jpg", "png", "webp"});
    }

    void showAppPicker(final boolean pickImage) {
        // Assumes the host is MainActivity and its original apps tab master is an
        // OriginalAppsMasterFragment; otherwise the casts throw.
        final MainActivity activity = (MainActivity) getFragment().getActivity();
        final OriginalAppsMasterFragment fragment = (OriginalAppsMasterFragment) activity.originalAppsTab
                .master;
        // pickImage decides what a selected app leads to: false copies its icon, true opens its
        // image resources.
        final PackageUtils.DialogConfig appPicker = PackageUtils.createAppPickerDialog(
                activity, fragment.getInstalledApplications(),
                new IconPackPickListener(this, pickImage),
                new IconDrawableSource(this, fragment));

        final Dialog dialog = new AlertDialog.Builder(
                activity).setTitle(R.string.title_pick_app)
                .setItems(appPicker.items, appPicker.onClickListener)
                .setNegativeButton(android.R.string.cancel, null).create();
        dialog.setOnShowListener(appPicker.onShowListener);
        // Not cancelable, so the dialog closes only through an item tap or the Cancel button.
        dialog.setCancelable(false);
        dialog.show();

    }

    void applyAppIcon(final String packageName) {
        try {
            final PackageManager pm = getFragment().getContext().getPackageManager();
            // Throws ClassCastException when the app icon is not a BitmapDrawable, which lands in
            // the catch and is reported as failed_to_load_image.
            final Bitmap b = ((BitmapDrawable) PackageUtils.getAppIcon(pm, packageName)).getBitmap();
            try {
                final OutputStream outputStream = getFragment().getAssetProvider().getOutputStream(
                        this.assetKey);
                try {
                    b.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                } finally {
                    IOUtils.closeQuietly(outputStream);
                }
            } finally {
                b.recycle();
            }
            onIconChanged();
        } catch (final Exception ex) {
            Log.w(TAG, ex);
            ErrorReporter.report(R.string.failed_to_load_image);
        }
    }

    void showImageDialog(final String packageName) {
        try {
            final FragmentActivity context = getFragment().getActivity();
            final ImageResourcesDialog dialog = new ImageResourcesDialog(context,
                    packageName);
            // The selected image is written by ImageStreamCallback as the new icon.
            dialog.listener = new ImageStreamCallback(this);
            dialog.setNegativeButton(android.R.string.cancel, null).setCancelable(false)
                    .show();
        } catch (final Exception ex) {
            Log.w(TAG, ex);
            ErrorReporter.report(R.string.failed_to_load_image, ex);
        }
    }
}

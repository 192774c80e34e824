/*
 * Launches the MaterialFilePicker library to choose a file, a save location or a folder, and turns
 * the picker's result Intent into streams. Each launch is built inside a Runnable handed to
 * MessageUtils.requestStoragePermissions. It starts at the static lastDirectory, which
 * getResultFile updates from each result and resolveLastDirectory trims to an existing path before
 * use. A result carries either a file path extra, opened with plain file streams, or a content
 * URI, opened through the ContentResolver.
 */
package com.pelteto.appclone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.nbsp.materialfilepicker.MaterialFilePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

import util.ErrorReporter;

public class FilePicker {

    static final String TAG = FilePicker.class.getSimpleName();

    /**
     * Shared by all launches; null until a result sets it, and set back to null when no part of
     * the path exists any more.
     */
    static String lastDirectory;

    @Nullable
    public static File getResultFile(Intent data) {
      // Returns null for a null Intent, for a missing or empty path extra, or when reading the
      // extra throws.
      if (data != null)
        try {
          String resultFilePath = data.getStringExtra("result_file_path");
          if (TextUtils.isEmpty(resultFilePath))
            return null;
          File resultFile = new File(resultFilePath);
          // Remembers where to start next time: a picked folder itself, or the folder holding a
          // picked file, so /sdcard/a/b.zip stores /sdcard/a.
          lastDirectory = resultFile.isDirectory() ? resultFile.getPath() : resultFile.getParent();
          return resultFile;
        } catch (Exception e) {
          Log.w(TAG, e);
        }
      return null;
    }

    @NonNull
    public static InputStream openInputStream(Context context, Intent data) throws FileNotFoundException {
        File file = getResultFile(data);
        if (file != null)
            return new FileInputStream(file);
        else {
            // Without a path extra the result is taken as a content URI in data.getData(), opened
            // read-only; the AutoClose stream closes the descriptor when the stream is closed.
            ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(data.getData(), "r");
            return new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
        }
    }

    // Walks up from the last used directory until an existing one is found
    private static void resolveLastDirectory() {
      if (lastDirectory != null) {
        File directory = new File(lastDirectory);
        // For /sdcard/a/gone with /sdcard/a present, the loop stops at /sdcard/a; if no ancestor
        // exists it ends at null.
        while (directory != null && !directory.exists())
          directory = directory.getParentFile();
        lastDirectory = directory != null ? directory.getPath() : null;
      }
    }

    public static void showFolderPicker(final Activity activity, final int requestCode, final int titleRes) {
        // A null activity shows nothing; otherwise the picker opens in folder mode with the
        // storage framework enabled, and the result goes back to the activity under requestCode.
        if (activity != null) {
            MessageUtils.requestStoragePermissions(activity, new Runnable() {
                public void run() {
                    try {
                        resolveLastDirectory();
                        MaterialFilePicker materialFilePicker = new MaterialFilePicker()
                                .withActivity(activity)
                                .withRequestCode(requestCode)
                                .withStorageFrameworkEnabled(true)
                                .withPath(FilePicker.lastDirectory)
                                .withChooseFolderMode(true);
                        // A titleRes of 0 means no title is set on the picker.
                        if (titleRes != 0)
                            materialFilePicker.withTitle(activity.getString(titleRes));
                        materialFilePicker.start();
                    } catch (Exception e) {
                        Log.w(TAG, e);
                        ErrorReporter.report("Failed to show folder picker.", e);
                    }
                }
            });
        }
    }

    /**
     * Used by the public Activity overloads. A non-null saveFileName switches to save mode with
     * that name and extension; otherwise the picker chooses an existing file.
     */
    private static void showFilePicker(final Activity activity, final int requestCode, final int titleRes, final String saveFileName, final String saveFileExtension, final String... extensions) {
        if (activity != null)
            MessageUtils.requestStoragePermissions(activity, new Runnable() {
                public void run() {
                    try {
                        resolveLastDirectory();
                        MaterialFilePicker materialFilePicker = new MaterialFilePicker()
                                .withActivity(activity)
                                .withRequestCode(requestCode)
                                .withStorageFrameworkEnabled(true)
                                .withPath(lastDirectory);
                        if (titleRes != 0)
                            materialFilePicker.withTitle(activity.getString(titleRes));
                        if (saveFileName != null)
                            materialFilePicker.withSaveMode(true)
                                    .withSaveFileName(saveFileName)
                                    .withSaveFileExtension(saveFileExtension);
                        // Extensions are joined into one anchored pattern, so zip and apk give
                        // .*\.(zip|apk)$, matching names ending in .zip or .apk. Each extension is
                        // used as regex text without escaping, and a null or empty list applies no
                        // filter.
                        if (extensions != null && extensions.length > 0)
                            materialFilePicker.withFilter(
                                    Pattern.compile(".*\\.(" + TextUtils.join("|", extensions) + ")$")
                            );
                        materialFilePicker.start();
                    } catch (Exception e) {
                        Log.w(TAG, e);
                        ErrorReporter.report("Failed to show file picker.", e);
                    }
                }
            });
    }

    public static void showFolderPicker(final Fragment fragment, final int requestCode, final int titleRes) {
        // Folder picking from a fragment, with the storage framework enabled.
        showFolderPicker(fragment, requestCode, titleRes, true);
    }

    public static void showFilePicker(final Fragment fragment, final int requestCode, final int titleRes, final String saveFileName, final String saveFileExtension, final String... extensions) {
        // The fragment's activity serves only the permission request; withSupportFragment hands
        // the fragment to the library for the result. A fragment with no activity gets no picker.
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null)
            MessageUtils.requestStoragePermissions(activity, new Runnable() {
                public void run() {
                    try {
                        resolveLastDirectory();
                        MaterialFilePicker materialFilePicker = new MaterialFilePicker()
                                .withSupportFragment(fragment)
                                .withRequestCode(requestCode)
                                .withStorageFrameworkEnabled(true)
                                .withPath(lastDirectory);
                        if (titleRes != 0)
                            materialFilePicker.withTitle(fragment.getString(titleRes));
                        if (saveFileName != null)
                            materialFilePicker.withSaveMode(true)
                                    .withSaveFileName(saveFileName)
                                    .withSaveFileExtension(saveFileExtension);
                        if (extensions != null && extensions.length > 0)
                            materialFilePicker.withFilter(
                                    Pattern.compile(".*\\.(" + TextUtils.join("|", extensions) + ")$")
                            );
                        materialFilePicker.start();
                    } catch (Exception e) {
                        Log.w(TAG, e);
                        ErrorReporter.report("Failed to show file picker.", e);
                    }
                }
            });
    }

    /**
     * Same as the fragment folder picker above, but the caller decides the value passed to
     * withStorageFrameworkEnabled.
     */
    public static void showFolderPicker(final Fragment fragment, final int requestCode, final int titleRes, final boolean storageFrameworkEnabled) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null)
            MessageUtils.requestStoragePermissions(activity, new Runnable() {
                public void run() {
                    try {
                        resolveLastDirectory();
                        MaterialFilePicker materialFilePicker = new MaterialFilePicker()
                                .withSupportFragment(fragment)
                                .withRequestCode(requestCode)
                                .withStorageFrameworkEnabled(storageFrameworkEnabled)
                                .withPath(lastDirectory)
                                .withChooseFolderMode(true);
                        if (titleRes != 0)
                            materialFilePicker.withTitle(fragment.getString(titleRes));
                        materialFilePicker.start();
                    } catch (Exception e) {
                        Log.w(TAG, e);
                        ErrorReporter.report("Failed to show folder picker.", e);
                    }
                }
            });
    }

    public static void showFilePicker(Fragment fragment, int requestCode, int titleRes, String... extensions) {
        // Passes no save name or extension, so the picker chooses an existing file filtered by the
        // given extensions.
        showFilePicker(fragment, requestCode, titleRes, null, null, extensions);
    }

    public static void showFilePicker(Activity activity, int requestCode, int titleRes, String... extensions) {
        showFilePicker(activity, requestCode, titleRes, null, null, extensions);
    }

    /** The stream to write the picked export file, or null when nothing was picked. */
    @Nullable
    public static OutputStream resolveExportResult(Activity activity, Intent data) throws IOException {
        return data == null ? null : openOutputStream(activity, data);
    }

    /** The stream of the picked import file, or null when nothing was picked. */
    @Nullable
    public static InputStream resolveImportResult(Activity activity, Intent data) throws IOException {
        return data == null ? null : openInputStream(activity, data);
    }

    @NonNull
    public static OutputStream openOutputStream(Context context, Intent data) throws FileNotFoundException {
        File file = getResultFile(data);
        if (file != null)
            return new FileOutputStream(file);
        else {
            ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(data.getData(), "w");
            return new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);
        }
    }
}

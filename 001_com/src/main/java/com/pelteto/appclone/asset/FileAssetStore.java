/*
 * Stores each asset type as one file in a given directory, named from a base name, an optional
 * clone number and the lowercased asset type. Every path lookup goes through resolveFile, which
 * first moves any legacy unnumbered file from the directory's parent into the current path.
 * onCloneNumberChanged renames the files of every asset type when the number changes.
 */
package com.pelteto.appclone.asset;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

public class FileAssetStore extends AssetProvider {
    private static final String TAG = FileAssetStore.class.getSimpleName();

    private final File directory;
    private final String baseName;
    private final Integer cloneNumber;

    /**
     * Creates the directory up front so output streams can open files in it; the mkdirs result is
     * not checked.
     */
    public FileAssetStore(File directory, String baseName, Integer cloneNumber) {
        directory.mkdirs();
        this.directory = directory;
        this.baseName = baseName;
        this.cloneNumber = cloneNumber;
    }

    /**
     * E.g. baseName "app" with clone 3 gives "app.3.<type>", and null gives "app.<type>"; the
     * legacy name in the parent never carries a clone number.
     */
    @NonNull
    private File resolveFile(AssetType assetType, Integer cloneNumber) {
        String assetFileExtension = assetType.toString().toLowerCase();
        String oldName = baseName + "." + assetFileExtension;
        File parent = directory.getParentFile();
        File oldFile = new File(parent, oldName);
        String suffix = "";
        if (cloneNumber != null) {
            suffix = "." + cloneNumber;
        }
        String currentAssetFileName = baseName + suffix + "." + assetFileExtension;
        File file = new File(directory, currentAssetFileName);
        // Migrate a file from the old location next to the asset directory
        if (oldFile.exists()) {
            Log.i(TAG, "getFile; moving old file; oldFile: " + oldFile);
            // A failed move is only logged; the path is returned anyway.
            try {
                FileUtils.moveFile(oldFile, file);
            } catch (IOException e) {
                Log.w(TAG, e);
            }
        }
        return file;
    }

    /**
     * A type with no file at the old name fails renameTo and is skipped silently. This instance's
     * cloneNumber is final and keeps its constructed value.
     */
    public final void onCloneNumberChanged(Integer oldCloneNumber, Integer newCloneNumber) {
        for (AssetType assetType: AssetType.values()) {
            File oldAssetFile = resolveFile(assetType, oldCloneNumber);
            File newAssetFile = resolveFile(assetType, newCloneNumber);
            if (oldAssetFile.renameTo(newAssetFile)) {
                Log.i(TAG, "onCloneNumberChanged; renamed asset file; oldFile: " + oldAssetFile + ", newFile: " + newAssetFile);
            }
        }
    }

    @Override
    public void deleteAsset(AssetType assetType) {
        File assetFile = resolveFile(assetType, this.cloneNumber);
        if (assetFile.delete()) Log.i(TAG, "deleteAsset; deleted asset; assetType: " + assetType + ", file: " + assetFile);
    }

    @Override
    public InputStream getInputStream(AssetType assetType) {
        File assetFile = resolveFile(assetType, this.cloneNumber);
        // Null when the file is missing or cannot be opened; the caller closes the returned
        // stream.
        if (!assetFile.exists()) return null;
        try {
            return new FileInputStream(assetFile);
        } catch (Exception ignore) {
            return null;
        }
    }

    @NonNull
    @Override
    public OutputStream getOutputStream(AssetType assetType) {
        try {
            File assetFile = resolveFile(assetType, this.cloneNumber);
            // Creates or truncates the file; a FileNotFoundException escapes unchecked via
            // sneakyThrow.
            return new FileOutputStream(assetFile);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}

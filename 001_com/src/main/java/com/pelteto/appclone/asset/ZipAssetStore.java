/*
 * Read-only asset provider that looks up asset entries inside an APK or other zip archive by each
 * type's file name. Each read opens the archive, copies the matching entry into memory and closes
 * the archive again; deletes do nothing.
 */
package com.pelteto.appclone.asset;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class ZipAssetStore extends AssetProvider {
    private static final String TAG = ZipAssetStore.class.getSimpleName();

    private File apkFile;

    public ZipAssetStore(File apkFile) {
        this.apkFile = apkFile;
    }

    public ZipAssetStore(String apkFilePath) {
        this(new File(apkFilePath));
    }

    @Override
    public void deleteAsset(AssetType assetType) {
        /* do nothing */
    }

    @Nullable
    @Override
    public InputStream getInputStream(AssetType assetType) {
        try {
            File apkFile = this.apkFile;
            // The archive is opened anew on every call and closed in the finally below, so no file
            // handle outlives the call.
            ZipFile zipFile = new ZipFile(apkFile);
            try {
                String fileName = assetType.getFileName();
                Log.i(TAG, "getInputStream; assetType: " + assetType + ", fileName: " + fileName);
                ZipEntry entry = zipFile.getEntry(fileName);
                if (entry == null) {
                    // Fall back to the older file name without the assets/ prefix
                    fileName = fileName.replace("assets/", "");
                    Log.i(TAG, "getInputStream; fallback to older file name; fileName: " + fileName);
                    entry = zipFile.getEntry(fileName);
                }
                if (entry == null) return null;
                InputStream stream = zipFile.getInputStream(entry);
                try {
                    // The entry is buffered fully in memory because its stream becomes unusable
                    // once the zip file is closed in the finally.
                    byte[] bytes = IOUtils.toByteArray(stream);
                    return new ByteArrayInputStream(bytes);
                } finally {
                    IOUtils.closeQuietly(stream);
                }
            } finally {
                try {
                    zipFile.close();
                } catch (IOException ignore) {}
            }
        } catch (Exception e) {
            // Any failure, such as a missing or corrupt archive, is logged and reported as a
            // missing asset.
            Log.w(TAG, e);
            return null;
        }
    }

    @NonNull
    @Override
    public OutputStream getOutputStream(AssetType assetType) {
        return null;
    }
}

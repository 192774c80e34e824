/*
 * Copies an APK from an http or https URL, or from any other uri through the content resolver,
 * into the original-APKs directory on a new thread. The bytes go to a temp file, are parsed as a
 * package archive, and are rejected if parsing fails or the manifest carries the clone marker key.
 * A JSON meta-info file with the app label is written, then the temp file is renamed to
 * <packageName>.apk. Results reach subclasses only through the empty hook methods, which run on
 * the worker thread except for the first callback.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.pelteto.appclone.CloneUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CountingInputStream;

public class ApkCopier {

    private static final String TAG = ApkCopier.class.getSimpleName();

    protected final Context context;
    /**
     * Read by the worker after parsing and again before the rename; once set, the copy stops
     * without calling onCopyFinished. Nothing in this class writes it.
     */
    protected boolean cancelled;

    /**
     * First argument of onError: FILE_NOT_FOUND when the source cannot be opened, INVALID_APK when
     * the archive fails to parse or is a clone, UNKNOWN_ERROR for anything else.
     */
    public static final class ErrorCode {

        public static final int FILE_NOT_FOUND = 1;
        public static final int INVALID_APK = 2;
        public static final int UNKNOWN_ERROR = 3;

        private static final int[] CODES = new int[] {
                FILE_NOT_FOUND,
                INVALID_APK,
                UNKNOWN_ERROR,
        };

        protected ErrorCode() {}
    }

    public ApkCopier(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("No context provided.");
        }
        this.context = context;
    }

    /**
     * For http and https sources, receives the running byte total after each read, not the size of
     * that read.
     */
    protected void onProgress(int copiedByteCount) {}

    /**
     * details is null for FILE_NOT_FOUND and INVALID_APK; for UNKNOWN_ERROR it holds the exception
     * message, or its toString when the message is empty.
     */
    protected void onError(int errorCode, String details) {}

    public void copyOriginalApk(final Uri uri) {
        Log.i(TAG, "copyOriginalApk; uri: " + uri);
        // Gives the caller a first callback on its own thread before the worker starts. A failure
        // here, such as a null uri, is swallowed; the worker then hits the same failure and
        // reports it as UNKNOWN_ERROR.
        try {
            String protocol = uri.getScheme();
            if ("http".equals(protocol) || "https".equals(protocol)) {
                onProgress(0);
            } else {
                onLocalFileRead();
            }
        } catch (Exception ignored) {
        }
        new Thread() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void run() {
                File tempFile = null;
                try {
                    CountingInputStream is;
                    String protocol = uri.getScheme();
                    if ("http".equals(protocol) || "https".equals(protocol)) {
                        String url = uri.toString();
                        InputStream inputStream = new URL(url).openConnection().getInputStream();
                        is = new CountingInputStream(inputStream) {
                            @Override
                            protected synchronized void afterRead(int n) throws IOException {
                                super.afterRead(n);
                                onProgress(getCount());
                            }
                        };
                    } else {
                        ParcelFileDescriptor parcelFileDescriptor;
                        // Throws FileNotFoundException when the resolver cannot open the uri,
                        // which ends in FILE_NOT_FOUND.
                        parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                        if (parcelFileDescriptor != null) {
                            ParcelFileDescriptor.AutoCloseInputStream fileInputStream;
                            fileInputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
                            is = new CountingInputStream(fileInputStream) {
                                // Local reads report no byte count; each read only fires
                                // onLocalFileRead, so that hook runs many times.
                                @Override
                                protected synchronized void afterRead(int n) throws IOException {
                                    super.afterRead(n);
                                    getCount();
                                    onLocalFileRead();
                                }
                            };
                        } else {
                            is = null;
                        }
                    }
                    try {
                        File tempDir = CloneUtils.getOriginalApksDir(context);
                        // Writing to a temp name first means an invalid or cut-off copy never
                        // takes the final name. The outer finally deletes this path on every exit;
                        // after a successful rename nothing is left there to delete.
                        tempFile = File.createTempFile("apk", ".tmp", tempDir);
                        FileUtils.copyInputStreamToFile(is, tempFile);
                        Log.i(TAG, "run; tempFile: " + tempFile + ", tempFile.length(): " + tempFile.length());
                        PackageManager packageManager = context.getPackageManager();
                        // A null result means the bytes are not a parseable package, and the
                        // IllegalStateException becomes INVALID_APK.
                        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(tempFile.getPath(), PackageManager.GET_META_DATA);
                        if (packageInfo == null) {
                            throw new IllegalStateException("The APK file could not be parsed. Make sure to use a valid APK file.");
                        }
                        String packageName = packageInfo.packageName;
                        Log.i(TAG, "run; packageName: " + packageName);
                        if (cancelled) {
                            return;
                        }
                        onApkParsed();
                        try {
                            // Only IllegalStateException escapes this block, so other failures
                            // while reading metadata, such as a null applicationInfo, are logged
                            // and the copy continues.
                            Bundle metaData = packageInfo.applicationInfo.metaData;
                            if (metaData != null && metaData.containsKey("com.pelteto.appclone.originalPackageName")) {
                                throw new IllegalStateException("Cloned app selected.");
                            }
                        } catch (IllegalStateException e) {
                            throw e;
                        } catch (Exception e) {
                            Log.w(TAG, e);
                        }


                        // The meta-info file holds one key, e.g. {"applicationLabel":"Maps"}. It
                        // is written before the second cancel check.
                        ApkInfo info = new ApkInfo(context, tempFile);
                        File originalApkFile = new File(tempDir, packageName + ".apk");
                        Log.i(TAG, "run; originalApkFile: " + originalApkFile);
                        Map<String, Object> metaInfoMap = new HashMap<>();
                        metaInfoMap.put("applicationLabel", info.applicationLabel);
                        String metaInfoJson = new Gson().toJson(metaInfoMap);
                        Log.i(TAG, "run; metaInfoJson: " + metaInfoJson);
                        FileUtils.write(CloneUtils.getMetaInfoFile(originalApkFile), metaInfoJson, "UTF-8");
                        if (cancelled) {
                            return;
                        }
                        // Any earlier copy of the same package is removed before the temp file
                        // takes its name. A failed rename becomes an IOException and so
                        // UNKNOWN_ERROR.
                        FileUtils.deleteQuietly(originalApkFile);
                        if (!tempFile.renameTo(originalApkFile)) {
                            throw new IOException("Failed to rename '" + tempFile + "' to '" + originalApkFile + "'.");
                        }
                        onCopyFinished(packageName);
                    } finally {
                        // For local sources, closing the stream also closes the file descriptor
                        // through the auto-close wrapper.
                        IOUtils.closeQuietly(is);
                    }
                } catch (FileNotFoundException e) {
                    Log.w(TAG, e);
                    onError(ErrorCode.FILE_NOT_FOUND, null);
                } catch (IllegalStateException e) {
                    Log.w(TAG, e);
                    onError(ErrorCode.INVALID_APK, null);
                } catch (Exception e) {
                    Log.w(TAG, e);
                    // Once cancelled is set, unknown errors are not reported; FILE_NOT_FOUND and
                    // INVALID_APK are reported either way.
                    if (!cancelled) {
                        String message = e.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = e.toString();
                        }
                        onError(ErrorCode.UNKNOWN_ERROR, message);
                    }
                } finally {
                    Log.i(TAG, "run; deleting tempFile: " + tempFile);
                    FileUtils.deleteQuietly(tempFile);
                }
            }
        }.start();
    }

    /**
     * Called on the worker thread once the APK is stored as <packageName>.apk.
     */
    protected void onCopyFinished(String packageName) {}

    protected void onLocalFileRead() {}

    /**
     * Fires before the clone check, so it can run even when the copy then ends in INVALID_APK.
     */
    protected void onApkParsed() {}
}

package com.pelteto.appclone.util;

import android.content.Context;
import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/** Copies files into the public Download folder, reporting progress through the hooks. */
public class FileDownloader {
    static final String TAG = "FileDownloader";

    protected final Context context;
    volatile boolean cancelled;

    public FileDownloader(Context context) {
        this.context = context;
    }

    protected void onStarted(int current, int total) {
    }

    protected void onFinished() {
    }

    protected void onProgress(String dirName, String fileName, int current, int total) {
    }

    protected void onError(String dirName, String fileName, Exception e) {
    }

    protected void onFileSkipped(String dirName, String fileName, int current, int total) {
    }

    void download(File file, int current, int total) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File target = new File(dir, file.getName());
        if (target.exists()) {
            onFileSkipped(dir.getName(), file.getName(), current, total);
            return;
        }
        onProgress(dir.getName(), file.getName(), current, total);
        try {
            FileUtils.copyFile(file, target);
        } catch (IOException e) {
            onError(dir.getName(), file.getName(), e);
        }
    }
}

/*
 * Runs a download of a list of files on its own thread, passing each file to
 * FileDownloader.download with a 1-based index and the total.
 */
package com.pelteto.appclone.util;

import android.util.Log;

import java.io.File;
import java.util.List;

final class FileTaskWorker extends Thread {
    final FileDownloader downloader;
    final List files;

    FileTaskWorker(FileDownloader downloader, List files) {
        this.downloader = downloader;
        this.files = files;
    }

    @Override
    public final void run() {
        int size = this.files.size();
        this.downloader.onStarted(1, size);
        try {
            int current = 1;
            for (File file : (List<File>) this.files) {
                // Checked before each file, so a cancel lets the current file finish first.
                if (this.downloader.cancelled) {
                    Log.i(FileDownloader.TAG, "run; cancelled");
                    break;
                }
                this.downloader.download(file, current, size);
                current++;
            }
        } finally {
            // The finally block makes sure onFinished runs even when a download throws or the list
            // is empty.
            this.downloader.onFinished();
        }
    }
}

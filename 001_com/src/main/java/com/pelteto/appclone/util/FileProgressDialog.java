/*
 * Shows a non-cancelable progress dialog for a file download run by FileDownloader, updating it
 * from callbacks that may arrive off the UI thread. Each callback first calls the superclass, then
 * posts its dialog work to a Handler bound to the thread that built this object. Because the
 * Handler runs posts in order, onStarted's post creates the dialog before any later onProgress or
 * onFinished post touches it. The Cancel button only sets the shared cancelled flag, which
 * FileTaskWorker checks before each file, and the dialog closes when onFinished posts its dismiss.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelteto.appclone.R;

import util.ErrorReporter;

public class FileProgressDialog extends FileDownloader {

    private static final String TAG = FileProgressDialog.class.getSimpleName();

    private AlertDialog dialog;
    /**
     * Created with the constructing thread's Looper, so that thread must have one (normally the UI
     * thread), and all posted dialog work runs there.
     */
    private Handler handler = new Handler();

    public FileProgressDialog(final Context context) {
        super(context);
    }

    /**
     * With one file the title has no count; otherwise the formatted resource gets both numbers,
     * e.g. 3 and 10, and if formatting throws, the plain fallback is "3 / 10".
     */
    private String formatProgress(final int progress, final int countOfFiles) {
        if (countOfFiles == 1) {
            return this.context.getString(R.string.title_downloading);
        }
        String title;
        try {
            title = this.context.getString(R.string.title_downloading_progress, progress, countOfFiles);
        } catch (final Exception ex) {
            return progress + " / " + countOfFiles;
        }
        return title;
    }

    @Override
    protected void onFinished() {
        super.onFinished();
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    // If the dialog was never created this call throws and is only logged, so a
                    // failed start never stops the finish from completing.
                    dialog.dismiss();
                } catch (final Exception ex) {
                    Log.w(TAG, ex);
                }
            }
        });
    }

    @Override
    protected final void onStarted(final int current, final int total) {
        super.onStarted(current, total);
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    dialog = new AlertDialog.Builder(FileProgressDialog.this.context)
                            .setTitle(formatProgress(current, total))
                            .setMessage("")
                            .setCancelable(false).setNegativeButton(android.R.string.cancel, null).create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public final void onShow(final DialogInterface dialogInterface) {
                            final Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            // Replacing the button's listener after show keeps the dialog open on
                            // Cancel, so it can show the cancelling state until onFinished
                            // dismisses it.
                            btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public final void onClick(final View v) {
                                    btn.setText(R.string.action_cancelling);
                                    btn.setEnabled(false);
                                    btn.setTextColor(Color.LTGRAY);
                                    FileProgressDialog.this.cancelled = true;
                                }
                            });
                        }
                    });
                    dialog.show();
                } catch (final Exception ex) {
                    Log.w(TAG, ex);
                }
            }
        });
    }

    @Override
    protected final void onProgress(final String dirName, final String fname,
                                    final int current, final int total) {
        super.onProgress(dirName, fname, current, total);
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    // Safe to touch the dialog here because this post runs after the creating post
                    // from onStarted on the same Handler.
                    dialog.setTitle(formatProgress(current, total));
                    dialog.setMessage(FileProgressDialog.this.context.getString(R.string.message_downloading, fname));
                } catch (final Exception ex) {
                    Log.w(TAG, ex);
                }
            }
        });
    }

    @Override
    protected void onError(final String dirName, final String fname, final Exception ex) {
        super.onError(dirName, fname, ex);
        // Reported directly, not through the handler, and the dialog is left open.
        ErrorReporter.report(this.context.getString(R.string.message_error_down, fname));
    }

    @Override
    protected void onFileSkipped(final String dirName, final String fname, final int current, final int total) {
        super.onFileSkipped(dirName, fname, current, total);
        ErrorReporter.report(this.context.getString(R.string.message_download_skipped, fname));
    }
}

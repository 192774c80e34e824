/*
 * Wraps ApkCopier's copy of an APK from a Uri in a progress dialog with a cancel action, and shows
 * an error dialog when the copy fails. copyOriginalApk builds the dialog and locks orientation
 * before starting the copy, and dismissing the dialog restores orientation. The ApkCopier
 * callbacks post their UI work through a Handler bound to the constructing thread. Both a finished
 * copy and the dismissal of the error dialog end in onReset, a hook that subclasses can fill.
 */
package com.pelteto.appclone.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;

import org.apache.commons.io.FileUtils;

import util.DialogUtils;
import util.OrientationLock;

public class ImportProgressDialog extends ApkCopier {

    private static final String TAG = ImportProgressDialog.class.getSimpleName();

    /**
     * Uses the constructing thread's Looper, so callbacks from any thread update the dialog there.
     */
    private Handler handler = new Handler();
    private MainActivity activity;
    private Dialog progressDialog;
    /**
     * Kept to change the message of the shown dialog; null if building it failed, in which case
     * the message updates throw and are only logged.
     */
    private DismissableDialogBuilder progressBuilder;

    public ImportProgressDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    private void dismissProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (final Exception ex) {
            Log.w(TAG, ex);
        }
    }

    /**
     * Empty hook run after the copy ends or its error dialog is dismissed.
     */
    protected void onReset() {
    }

    @Override
    protected final void onProgress(final int progress) {
        // Throwing from the progress callback is how a cancel reaches the copy that reports
        // progress; onCancel itself only sets the flag.
        if (cancelled) {
            throw new RuntimeException("Operation cancelled.");
        }
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    String message = context.getString(R.string.message_please_wait);
                    // A progress of 0 shows the plain message; 1048576 appends " (1 MB)" through
                    // byteCountToDisplaySize.
                    if (progress > 0) {
                        message += " (" + FileUtils.byteCountToDisplaySize(progress) + ")";
                    }
                    progressBuilder.setMessage(message);
                } catch (final Exception ex) {
                    Log.w(TAG, ex);
                }
            }
        });
    }

    @Override
    protected final void onError(final int errorCode, final String errorMessage) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    dismissProgressDialog();
                    String message;
                    // Known codes get fixed texts; any other code uses the generic text plus
                    // errorMessage when it is not empty.
                    if (errorCode == ApkCopier.ErrorCode.FILE_NOT_FOUND) {
                        message = activity.getString(R.string.message_f_not_found);
                    } else if (errorCode == ApkCopier.ErrorCode.INVALID_APK) {
                        message = activity.getString(R.string.message_invalid_apk) + "\n\n" + activity.getString(R.string.message_valid_apk);
                    } else {
                        message = activity.getString(R.string.message_cant_open_file);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            message += "\n\n" + errorMessage;
                        }
                    }
                    // onReset runs once the user closes the error dialog, not when it is shown.
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.app_error)
                            .setMessage(message).setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public final void onDismiss(DialogInterface dialog) {
                                    ImportProgressDialog.this.onReset();
                                }

                            }).show();
                } catch (final Exception ex) {
                    Log.w(TAG, ex);
                }
            }

        });
    }

    @Override
    public final void copyOriginalApk(final Uri uri) {
        try {
            final OrientationLock orientationLock = new OrientationLock(activity);
            // Cancel sets the flag that onProgress checks and closes the dialog, whose dismiss
            // listener then restores orientation.
            progressBuilder = new DismissableDialogBuilder(this.context) {

                @Override
                protected final void onCancel() {
                    ImportProgressDialog.this.cancelled = true;
                    ImportProgressDialog.this.dismissProgressDialog();
                }

            };
            progressDialog = progressBuilder.setIcon(R.drawable.ic_hourglass_empty_white_24dp).show();
            DialogUtils.setDarkTheme(progressDialog);
            // Restoring orientation here covers every way the dialog closes: a cancel, a finished
            // copy or an error.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public final void onDismiss(DialogInterface dialog) {
                    orientationLock.restore();
                }

            });
        } catch (final Exception ex) {
            Log.w(TAG, ex);
        }
        // The copy starts even if the dialog could not be built.
        super.copyOriginalApk(uri);
    }

    @Override
    protected void onCopyFinished(final String errorMessage) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    // Closes the dialog, which restores orientation, then calls onReset.
                    dismissProgressDialog();
                    ImportProgressDialog.this.onReset();
                } catch (final Exception ex) {
                    Log.w(TAG, ex);
                }
            }
        });
    }

    @Override
    protected final void onLocalFileRead() {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    progressBuilder.setMessage(R.string.message_reading);
                } catch (final Exception ex) {
                    Log.w(TAG, ex);
                }
            }
        });
    }

    @Override
    protected final void onApkParsed() {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    // Shows the same reading message as onLocalFileRead.
                    progressBuilder.setMessage(context.getString(R.string.message_reading));
                } catch (final Exception ex) {
                    Log.w(TAG, ex);
                }
            }
        });
    }
}

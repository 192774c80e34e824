/*
 * Handles a clone task that failed. It restores orientation, unwraps a reflection wrapper, and
 * turns the throwable into user text, with special cases for low memory and corrupt archives. The
 * text is shown in a dialog whose dismissal closes the clone dialog. The error goes to Crashlytics
 * unless it is expected, user-facing, or its text matches a known noise fragment.
 */
package com.pelteto.appclone;

import android.app.Activity;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.DataFormatException;
import java.util.zip.ZipException;

import com.pelteto.appclone.util.MessageUtils;

import util.CloneTask;
import util.DialogUtils;
import util.FileNameSanitizer;
import util.OrientationLock;

final class ErrorCallback implements CloneTask.CloneTaskCallback {
    final AppCloner appCloner;
    final OrientationLock orientationLock;

    @Override // util.CloneTask.CloneTaskCallback
    public final void onError(Object error) {
        Throwable throwable = (Throwable) error;
        // Orientation is restored first so every path, including the early return, unlocks it.
        orientationLock.restore();
        // Only one level is unwrapped, and a null target keeps the wrapper.
        if (throwable instanceof InvocationTargetException) {
            Throwable ite = ((InvocationTargetException) throwable).getTargetException();
            if (ite != null) {
                throwable = ite;
            }
        }

        // CloneProgressCallback throws this when the run was stopped, so the dialog closes with no
        // message and no report.
        if (throwable instanceof AppCloner.InternalException) {
            appCloner.onCloseDialog();
            return;
        }

        Log.w(AppCloner.getTag(), throwable);
        // Falls back to toString when the message is null or empty, so the dialog always has text.
        CharSequence errorMessage = TextUtils.isEmpty(throwable.getMessage()) ? throwable.toString() : throwable.getMessage();
        boolean reportError = true;

        // Matching on text also catches an out-of-memory error named inside another throwable's
        // string. The message variant depends on lowMemoryMode.
        if (throwable.toString().contains("OutOfMemory")) {
            reportError = false;
            errorMessage = AppCloner.getActivity(appCloner).getString(appCloner.lowMemoryMode ? R.string.message_low_memory_alt : R.string.message_low_memory);
        }

        // These checks run after the memory check and replace its message when both apply. An
        // IOException caused by DataFormatException gets plain text. A ZipException gets text
        // built together with the throwable.
        if ((throwable instanceof IOException) && throwable.getCause() != null && (throwable.getCause() instanceof DataFormatException)) {
            reportError = false;
            errorMessage = AppCloner.getActivity(appCloner).getString(R.string.message_found_corrupted_apk_file);
        } else if (throwable instanceof ZipException) {
            reportError = false;
            errorMessage = MessageUtils.buildErrorText(AppCloner.getActivity(appCloner), R.string.message_found_corrupted_apk_file, throwable);
        }
        // Below API 17 isDestroyed is unavailable, so the activity is assumed alive.
        boolean activityAlive = (Build.VERSION.SDK_INT < 17) || !AppCloner.getActivity(appCloner).isDestroyed();

        if (activityAlive) {
            Activity activity = AppCloner.getActivity(appCloner);
            AlertDialog errorDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_unable_to_patch)
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new ErrorDialogDismissListener(this))
                    .show();
            DialogUtils.showDialog(errorDialog);
            // The progress dialog also shows the error and becomes non-cancelable; closing happens
            // through the error dialog's dismiss listener.
            AppCloner.getProgressBuilder(appCloner).setMessage(errorMessage);
            AppCloner.getProgressBuilder(appCloner).setCancelable(false);
        } else {
            Log.w(AppCloner.getTag(), "run; activity was destroyed; not showing dialog");
            appCloner.onCloseDialog();
        }

        // User-facing, expected and out-of-space errors are never reported.
        boolean isReportIgnorable = (throwable instanceof UserMessageException) ||
                (throwable instanceof ExpectedException) ||
                throwable.toString().contains("ENOSPC (No space left on device)");

        if (isReportIgnorable) {
            reportError = false;
        }

        String errorStr = throwable.toString();
        // Reports only if isIgnorableError is false for this text against these fragments and no
        // earlier case cleared reportError.
        boolean shouldReportError = !FileNameSanitizer.isIgnorableError(errorStr,
                "java.util.zip.ZipException: invalid",
                "Local header not found at pos=",
                "doesn't match decoded length of",
                "Cannot merge new index",
                "EMFILE (Too many open files)",
                "read failed: EIO (I/O error)",
                "java.io.EOFException")
                && reportError;

        if (shouldReportError) {
            String packageName = AppCloner.getPackageName(appCloner);
            String originalPackageName = AppCloner.getOriginalPackageName(appCloner);
            // The report text adds the package name and the original package name. Wrapping the
            // throwable as the cause keeps its stack trace.
            String errorMessageBuilder = new StringBuilder()
                    .append(errorStr)
                    .append(": ")
                    .append(packageName)
                    .append(" with ")
                    .append(originalPackageName)
                    .toString();
            Crashlytics.logException(new Exception(errorMessageBuilder, throwable));
        }
    }

    ErrorCallback(AppCloner appCloner, OrientationLock orientationLock) {
        this.appCloner = appCloner;
        this.orientationLock = orientationLock;
    }
}

package com.pelteto.appclone.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.R;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.io.OutputStream;

import util.ErrorReporter;
import util.PackageUtils;

/**
 * Exports a clone's app data to a file the user picks, or imports it from one. The data is read from and
 * written to the clone's DefaultProvider at content://PACKAGE.com.pelteto.appclone.classes.DefaultProvider/app_data.
 */
public abstract class AppDataHelper {
    public static final String TAG = "AppDataHelper";
    private static final int MIN_CLASSES_VERSION_CODE = 20190306;

    public enum Mode { EXPORT, IMPORT }

    public Mode mMode;
    public final Activity mActivity;
    private final ApplicationInfo appInfo;

    public AppDataHelper(Activity activity, ApplicationInfo appInfo) {
        this.mActivity = activity;
        this.appInfo = appInfo;
    }

    public abstract void onUpdateRequired();

    public abstract void onPickImportFile();

    public abstract void onPickExportFile(String appUID);

    public void startExport() {
        mMode = Mode.EXPORT;
        if (isCloneUpToDate()) {
            onPickExportFile(appInfo.packageName);
        }
    }

    public void startImport() {
        mMode = Mode.IMPORT;
        if (isCloneUpToDate()) {
            onPickImportFile();
        }
    }

    private boolean isCloneUpToDate() {
        Bundle metaData = PackageUtils.getMetaData(mActivity, appInfo.packageName);
        if (metaData == null || metaData.getInt("com.pelteto.appclone.appClonerClassesVersionCode") < MIN_CLASSES_VERSION_CODE) {
            onUpdateRequired();
            return false;
        }
        return true;
    }

    /** Copies the clone's data into the picked file. */
    public void onResult(int resultCode, OutputStream out) {
        if (resultCode == Activity.RESULT_OK && out != null) {
            copy(Mode.EXPORT, null, out);
        }
    }

    /** Copies the picked file into the clone's data. */
    public void onResult(int resultCode, InputStream in) {
        if (resultCode == Activity.RESULT_OK && in != null) {
            copy(Mode.IMPORT, in, null);
        }
    }

    private void copy(final Mode mode, final InputStream in, final OutputStream out) {
        final Uri uri = CloneUtils.getDefaultProviderUri(appInfo.packageName, "app_data");
        new Thread() {
            @Override
            public void run() {
                InputStream source = in;
                OutputStream target = out;
                try {
                    if (mode == Mode.EXPORT) {
                        source = mActivity.getContentResolver().openInputStream(uri);
                    } else {
                        target = mActivity.getContentResolver().openOutputStream(uri);
                    }
                    IOUtils.copy(source, target);
                    target.flush();
                    ErrorReporter.showMessage(R.string.save_success);
                } catch (Exception e) {
                    Log.w(TAG, e);
                    ErrorReporter.report(mode == Mode.EXPORT ? R.string.error_export_failed : R.string.import_failed, e);
                } finally {
                    IOUtils.closeQuietly(source);
                    IOUtils.closeQuietly(target);
                }
            }
        }.start();
    }
}

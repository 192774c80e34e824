/*
 * Adapts AppCloner to rebuilding an existing clone and writes each result back into the shared
 * UpdateHelper state. While the helper's queue still holds targets, each finished clone starts the
 * next update; the last one shows the combined result for the whole batch. In safe-update mode it
 * backs up the clone's current APK itself and adds a metadata flag. In a batch of more than one
 * target it skips the warning dialog.
 */
package com.pelteto.appclone.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.pelteto.appclone.AppCloner;
import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.util.CloneNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

final class UpdateCloner extends AppCloner {

    final UpdateHelper helper;
    final boolean safeUpdate;
    /**
     * APK of the installed clone being replaced; safe-update mode copies it as the backup.
     */
    final File targetFile;

    UpdateCloner(UpdateHelper helper, Activity activity, CloneNotifier cloneProgress, ApplicationInfo sourceApplicationInfo, CloneSettings cloneSettings, AssetProvider assetProvider, boolean safeUpdate, File targetFile) {
        super(activity, cloneProgress, sourceApplicationInfo, cloneSettings, assetProvider);
        this.helper = helper;
        this.safeUpdate = safeUpdate;
        this.targetFile = targetFile;
    }

    @Override
    @SuppressLint("WorldReadableFiles")
    public final void backupApkFile(String apkFileName) {
        // Safe update copies the installed clone's APK into the app's private files under the
        // given name; otherwise the base class handles the backup.
        if (safeUpdate) {
            try {
                Log.i(UpdateHelper.TAG, "backupApkFile; targetApkFile: " + targetFile + ", name: " + apkFileName);
                // World-readable mode is used only below API 24, where the platform still accepts
                // it; from 24 on the file is private.
                int fileMode = Build.VERSION.SDK_INT < 24 ? Context.MODE_WORLD_READABLE : Context.MODE_PRIVATE;
                FileOutputStream fileOutputStream = helper.activity.openFileOutput(apkFileName, fileMode);

                try {
                    // The stream is closed even if the copy fails. Any exception is logged and
                    // swallowed, so cloning goes on without a backup.
                    FileUtils.copyFile(targetFile, fileOutputStream);
                } finally {
                    IOUtils.closeQuietly(fileOutputStream);
                }
            } catch (Exception e) {
                Log.w(UpdateHelper.TAG, e);
            }
        } else {
            super.backupApkFile(apkFileName);
        }
    }

    @Override
    public final void showCloneResult(List<File> resultFiles) {
        Log.i(UpdateHelper.TAG, "showInstallDialog; files: " + resultFiles);
        // Each target gets a new UpdateCloner, but all of them share the helper, so files and the
        // count build up across the batch.
        helper.installedFiles.addAll(resultFiles);
        helper.installedCount++;
        Log.i(UpdateHelper.TAG, "showInstallDialog; mFiles: " + helper.installedFiles);
        Log.i(UpdateHelper.TAG, "showInstallDialog; mTargetApplicationInfos: " + helper.targetInfos);

        // updateClone removes one entry from targetInfos per call. Example: with three targets the
        // dialog starts the first, this branch chains the second and third with the same
        // safe-update choice, and then the summary shows a count of 3.
        if (!helper.targetInfos.isEmpty()) {
            helper.updateClone(safeUpdate);
        } else {
            super.showCloneResult(helper.installedFiles, helper.installedCount);
        }
    }

    @Override
    public final void showCloneWarning() {
        // targetCount does not shrink, so it tells a batch from a single update. Batches skip the
        // warning and start cloning directly.
        if (helper.targetCount > 1) {
            Log.i(UpdateHelper.TAG, "cloneApp; calling doCloneApp() while batch-updating");
            startCloning();
        } else {
            super.showCloneWarning();
        }
    }

    @Override
    public final Map<String, Object> getExtraMetaData() {
        // Safe updates write a flag into the clone's metadata; otherwise the method returns null.
        if (safeUpdate) {
            Map<String, Object> data = new HashMap<>();
            data.put("com.pelteto.appclone.safeUpdate", true);
            return data;
        } else {
            return null;
        }
    }

    @Override
    public final void onCloseDialog() {
        // Runs the completion callback after the base dialog handling, for example to finish
        // UpdateActivity.
        super.onCloseDialog();
        if (helper.onFinished != null) {
            helper.onFinished.run();
        }
    }

}

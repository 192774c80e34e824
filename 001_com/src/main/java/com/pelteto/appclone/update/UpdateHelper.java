/*
 * Updates one or more clones as a queue: each target ApplicationInfo is taken in order, matched to
 * its installed original app, and rebuilt from it by an UpdateCloner using the clone's own
 * settings read from the target APK. showDialog is the entry point, and its positive button starts
 * updateClone. A missing original or an exception moves on to the next target through
 * updateNextClone. Once the queue is empty, any files in installedFiles are handed to AppInstaller
 * together. One CloneNotifier is created lazily and shared by every clone in the batch.
 */
package com.pelteto.appclone.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelteto.appclone.AppCloner;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.ZipAssetStore;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.SafeUpdateItem;
import com.pelteto.appclone.util.AppInstaller;
import com.pelteto.appclone.util.CloneNotifier;
import com.pelteto.appclone.util.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import util.PackageUtils;

public class UpdateHelper {

    static final String TAG = UpdateHelper.class.getSimpleName();

    final Activity activity;

    /**
     * Set only by the CloneApp constructor; it picks the dialog's title, message and button text,
     * while the mode actually used comes from the checkbox.
     */
    boolean safeUpdate;
    int installedCount;
    /**
     * Size of the batch fixed at construction; targetInfos shrinks as clones are taken but this
     * value does not.
     */
    final int targetCount;

    /**
     * Files waiting to be installed; updateNextClone installs a copy of this list once targetInfos
     * is empty, and installs nothing if this list is empty too.
     */
    final List<File> installedFiles = new ArrayList<>();
    /**
     * Copied at construction so that removing the head in updateClone leaves the caller's list
     * alone; it works as a first-in, first-out queue.
     */
    final ArrayList<ApplicationInfo> targetInfos;

    /**
     * Null until the first clone passes the banned-package check, then reused for the rest of the
     * batch.
     */
    CloneNotifier cloneProgress;

    final Runnable onFinished;

    public UpdateHelper(Activity activity, Collection<CloneApp> cloneApps, boolean safeUpdate) {
        // Clones whose ApplicationInfo cannot be resolved are dropped, so targetCount can be
        // smaller than cloneApps.size(); no finish callback is set here.
        this(activity, collectApplicationInfos(activity, cloneApps), null);
        this.safeUpdate = safeUpdate;
    }

    public UpdateHelper(Activity activity, List<ApplicationInfo> targetInfos) {
        this(activity, targetInfos, null);
    }

    public UpdateHelper(Activity activity, List<ApplicationInfo> targetInfos, Runnable onFinished) {
        this.activity = activity;
        this.targetInfos = new ArrayList<>(targetInfos);
        this.targetCount = this.targetInfos.size();
        this.onFinished = onFinished;

        Log.i(TAG, "UpdateHelper; mTargetApplicationInfos: " + this.targetInfos);
    }

    /**
     * Skips null infos and keeps iteration order; for example, three CloneApps of which the second
     * returns null give a two-element list of the first and third.
     */
    private static List<ApplicationInfo> collectApplicationInfos(final Context context, final Collection<CloneApp> cloneApps) {
        List<ApplicationInfo> infos = new ArrayList<>();
        for (CloneApp cloneApp : cloneApps) {
            ApplicationInfo info = cloneApp.getApplicationInfo(context);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Takes the next target off the head of the queue; on an empty queue remove(0) throws, the
     * catch reports it, and updateNextClone then only installs what was collected. A target whose
     * original package is not installed is reported and skipped.
     */
    void updateClone(boolean safeUpdate) {
        try {
            ApplicationInfo targetInfo = targetInfos.remove(0);
            ApplicationInfo sourceInfo = PackageUtils.getApplicationInfo(activity, CloneUtils.getOriginalPackageName(targetInfo));
            if (sourceInfo == null) {
                MessageUtils.showMessage(activity, activity.getString(R.string.update_failed) + " " + activity.getString(R.string.original_app_not_installed));
                updateNextClone(safeUpdate);
                return;
            }
            // Validation exceptions that doCloneApp throws before its own try land in the catch
            // below and also move on to the next target.
            doCloneApp(activity, sourceInfo, targetInfo, safeUpdate);
        } catch (Exception e) {
            Log.w(TAG, e);
            MessageUtils.showMessage(activity, R.string.update_failed);
            updateNextClone(safeUpdate);
        }
    }

    // a clone that fails leaves the others of the batch to go on; after the last one, those updated are installed
    private void updateNextClone(boolean safeUpdate) {
        if (!targetInfos.isEmpty()) {
            updateClone(safeUpdate);
        } else if (!installedFiles.isEmpty()) {
            AppInstaller.onInstall(activity, new ArrayList<>(installedFiles), true, null);
        }
    }

    /**
     * Both infos must carry a name and an APK path: the source's name feeds the banned-package
     * check, and the target's publicSourceDir is opened as the clone file for its settings and
     * assets.
     */
    private void doCloneApp(final Activity activity, final ApplicationInfo sourceApplicationInfo, final ApplicationInfo targetApplicationInfo, final boolean safeUpdate) {
        if (activity == null) {
            throw new IllegalArgumentException("No activity provided.");
        }
        if (sourceApplicationInfo == null) {
            throw new IllegalArgumentException("No sourceApplicationInfo provided.");
        }
        if (TextUtils.isEmpty(sourceApplicationInfo.name)) {
            throw new IllegalArgumentException("No sourceApplicationInfo.name provided.");
        }
        if (TextUtils.isEmpty(sourceApplicationInfo.publicSourceDir)) {
            throw new IllegalArgumentException("No sourceApplicationInfo.publicSourceDir provided.");
        }
        if (targetApplicationInfo == null) {
            throw new IllegalArgumentException("No targetApplicationInfo provided.");
        }
        if (TextUtils.isEmpty(targetApplicationInfo.name)) {
            throw new IllegalArgumentException("No targetApplicationInfo.name provided.");
        }
        if (TextUtils.isEmpty(targetApplicationInfo.publicSourceDir)) {
            throw new IllegalArgumentException("No targetApplicationInfo.publicSourceDir provided.");
        }

        try {
            // When cloning may not proceed, the progress notification is hidden and this method
            // starts no further target.
            boolean canProceedWithCloning = AppCloner.checkBannedPackage(activity, sourceApplicationInfo.packageName, sourceApplicationInfo.name, new FinishRunnable(this));
            if (!canProceedWithCloning) {
                if (cloneProgress != null) {
                    cloneProgress.hide();
                }
                return;
            }

            File targetFile = new File(targetApplicationInfo.publicSourceDir);
            CloneSettings cloneSettings = CloneUtils.readSettings(activity, targetFile);
            if (safeUpdate) {
                // Safe update keeps the installed clone's versionCode; for example, an installed
                // 42 overwrites the settings' versionCode with 42, while -1 means it could not be
                // read and the value from the settings stays.
                int versionCode = PackageUtils.getVersionCode(activity, targetApplicationInfo.packageName);
                if (versionCode != -1) {
                    cloneSettings.versionCode = versionCode;
                    Log.i(TAG, "updateClone; safe-updating with versionCode: " + versionCode);
                }
            }
            CloneSettings updatedCloneSettings = prepareSettings(cloneSettings);

            if (cloneProgress == null) {
                cloneProgress = new CloneNotifier(activity);
            }
            ZipAssetStore zipAssetStore = new ZipAssetStore(targetFile);
            UpdateCloner appCloner = new UpdateCloner(this, activity, cloneProgress, sourceApplicationInfo, updatedCloneSettings, zipAssetStore, safeUpdate, targetFile);
            appCloner.requestClone();
        } catch (Exception e) {
            Log.w(TAG, e);
            MessageUtils.showMessage(activity, R.string.update_failed);
            updateNextClone(safeUpdate);
        }
    }

    /**
     * Hook for subclasses to adjust the settings before cloning; here it returns them unchanged.
     */
    protected CloneSettings prepareSettings(CloneSettings cloneSettings) {
        return cloneSettings;
    }

    @SuppressLint("InflateParams")
    public final void showDialog() {
        // Inflated with a null root because the AlertDialog supplies the parent through setView,
        // hence the lint suppression.
        View view = LayoutInflater.from(activity).inflate(R.layout.update_dialog, null);
        final TextView message = (TextView) view.findViewById(R.id.message);
        final TextView warningText = (TextView) view.findViewById(R.id.safe_update_warning);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.safe_update_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box without the SafeUpdateItem purchase shows the add-on warning
                // and unchecks it again; that unchecking calls this listener with false, which
                // does nothing.
                if (isChecked) {
                    if (!PurchaseManager.getInstance(activity).isPurchased(SafeUpdateItem.class, true)) {
                        String warningMessage = activity.getString(R.string.requires_add_on, activity.getString(R.string.safe_update_title));
                        warningText.setText(warningMessage);
                        warningText.setVisibility(View.VISIBLE);
                        buttonView.setChecked(false);
                    }
                }
            }
        });

        String title;
        String positiveButtonText;
        if (safeUpdate) {
            title = activity.getString(R.string.update_clone_safe_title);
            message.setText(R.string.update_clone_safe_message);
            positiveButtonText = activity.getString(R.string.safe_update_clone_button);
        } else {
            title = activity.getString(R.string.update_clone_title);
            message.setText(R.string.update_clone_message);
            positiveButtonText = activity.getString(R.string.update_clone_button);
        }
        new AlertDialog.Builder(activity).setTitle(title).setView(view).setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The checkbox state, not the safeUpdate field, decides the mode for the whole
                // batch; Cancel starts nothing.
                updateClone(checkBox.isChecked());
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

}

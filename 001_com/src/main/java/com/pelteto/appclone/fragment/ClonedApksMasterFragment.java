/*
 * Lists the APK files kept directly in the app's private files directory as clone entries, and
 * lets the user install, revert to a backup, save, share, delete or report each one. updateData
 * scans the directory on a background thread and turns each parseable archive into a CloneApp
 * through getApplicationInfoHolders, which caches its result in static fields. It then posts a
 * list to the adapter: a section of entries whose timestamp check reports a change, followed by a
 * section of all entries, each with its own header. Single items are handled through a tooltip
 * popup and multi-selection through the action-mode menu, and both routes end in onInstall,
 * delete, onRevert or the superclass save/share. Clone-success and installed-applications-cache
 * broadcasts clear the cache, may delete an APK whose package was just installed, and then reload.
 */
package com.pelteto.appclone.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.pelteto.appclone.AppIssues;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.update.UpdateHelper;
import com.pelteto.appclone.util.AppInstaller;
import com.pelteto.appclone.util.MessageUtils;
import com.pelteto.appclone.util.ProgressButton;
import com.pelteto.appclone.util.TooltipBuilder;
import util.ActionModeCallback;
import util.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Save and share are available only with the full-version purchase; the other actions are not
 * gated here.
 */
public class ClonedApksMasterFragment extends ApkSaveShareFragment {
    private static final String TAG = ClonedApksMasterFragment.class.getSimpleName();

    /**
     * These three statics form one cache shared by every instance. Both getApplicationInfoHolders
     * and the static synchronized clearCache lock on the class object, so they never interleave.
     */
    private static Collection<File> sCachedApkFiles;
    private static List<CloneApp> sCachedApplicationInfoHolders;
    private static ClonedApksMasterFragment sCachedFragment;

    public ClonedApksMasterFragment() {
        // The action-mode callback drives the multi-select menu. Each handler receives the
        // callback's current selectedItems collection.
        mActionModeHelper = new ActionModeCallback<CloneApp>() {
            private Menu menu;

            @Override
            public boolean onCreateMenu(MenuInflater inflater, Menu menu) {
                // The menu is kept so that onSelectionChanged can show or hide the install item.
                // That method depends on onCreateMenu having run first.
                this.menu = menu;
                inflater.inflate(R.menu.clone_apks_detail_action_mode, menu);
                return true;
            }

            @Override
            public boolean isSelectable(Object item) {
                // Header rows report as not selectable, so only clone entries can be selected.
                return !(item instanceof CloneApp.HeaderItem);
            }

            @Override
            public boolean onMenuItemClicked(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_install:
                        // allApks is false, so only selected entries whose timestamp check reports
                        // a change are handed to the installer.
                        onInstall(selectedItems, null, false);
                        return true;
                    case R.id.menu_save:
                        onSave(selectedItems);
                        return true;
                    case R.id.menu_share:
                        onShare(selectedItems);
                        return true;
                    case R.id.menu_delete:
                        onDelete(selectedItems);
                        return true;
                    case R.id.menu_select_all:
                        selectAll();
                        return true;
                }
                // Unknown item ids return false so the event is not treated as consumed.
                return false;
            }

            @Override
            public void onSelectionChanged() {
                Context context = getContext();
                // The install item is shown only when at least one selected entry has a changed
                // timestamp, which matches onInstall's filter. For example, with three entries
                // selected and one changed, install is shown and one APK is sent.
                boolean updatesAvailable = false;
                for (CloneApp cloneApp : selectedItems) {
                    if (cloneApp.checkTimestampChanged(context)) {
                        updatesAvailable = true;
                        break;
                    }
                }

                MenuItem installMenuItem = menu.findItem(R.id.menu_install);
                installMenuItem.setVisible(updatesAvailable);

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Only the file key is cleared. apkFiles.equals(null) is false for any collection, so the next
     * getApplicationInfoHolders call rebuilds the holders and overwrites all three fields.
     */
    public synchronized static void clearCache() {
        sCachedApkFiles = null;
    }

    /**
     * For each entry, deletes the APK at publicSourceDir. When that succeeds and the package is
     * not installed on the device, it also removes the package's OBB directory, and it clears the
     * detail pane if that pane shows the entry. The entry's backup APK is deleted in every case,
     * even when the main APK was missing or could not be deleted. The list is reloaded once, after
     * the loop.
     */
    private void delete(Collection<CloneApp> list) {
        if (!isAdded()) return;

        for (CloneApp data : list) {
            ApplicationInfo appInfo = data.getApplicationInfo(getContext());
            String apkPath = appInfo.publicSourceDir;
            File apkFile = new File(apkPath);

            if (apkFile.exists()) {
                if (apkFile.delete()) {
                    try {
                        String packageName = appInfo.packageName;
                        boolean isPackageInstalled = PackageUtils.isPackageInstalled(getActivity(), packageName);

                        // OBB data is left alone while an installed copy of the package may still
                        // use it.
                        if (!isPackageInstalled) {
                            File obbFile = CloneUtils.getObbFile(packageName);

                            if (obbFile.exists()) {
                                FileUtils.deleteDirectory(obbFile);
                            }
                        }
                    } catch (Exception e) {
                        // A failure here only affects the OBB cleanup. The APK is already gone, so
                        // the message reports a partial result and the loop goes on.
                        Log.w(TAG, e);
                        MessageUtils.showMessage(getActivity(), R.string.message_error_or_partial_result, true);
                    }

                    if (appInfo.equals(mMasterDetailFragment.getSelectedApplicationInfo())) {
                        mMasterDetailFragment.clearDetail();
                    }
                } else {
                    MessageUtils.showMessage(getActivity(), R.string.message_operation_failed, true);
                }
            }

            // The backup is checked separately, so a leftover .bak is cleaned up even when the
            // main APK no longer exists.
            File backupFile = data.getBackupApk();
            if (backupFile != null) {
                boolean deleteResult = backupFile.delete();
                if (deleteResult) {
                    Log.i(TAG, "delete; deleted backupFile: " + backupFile);
                }
            }
        }
        // updateData clears and rebuilds the adapter, so deleted entries disappear.
        updateData();
    }

    @NonNull
    private List<CloneApp> getApplicationInfoHolders(Collection<File> apkFiles) {
        synchronized (ClonedApksMasterFragment.class) {
            // Reuse the cached holders while the set of APK files is unchanged and their menus act through this fragment
            if (apkFiles.equals(sCachedApkFiles) && sCachedFragment == this) {
                return sCachedApplicationInfoHolders;
            }

            // getActivity is read only when the cache misses, so a cache hit does not need the
            // fragment to be attached.
            Context activity = getActivity();
            PackageManager packageManager = activity.getPackageManager();

            List<CloneApp> list = new ArrayList<>();
            for (File apkFile : apkFiles) {
                String apkFilePath = apkFile.getPath();

                int flags = PackageManager.GET_META_DATA;
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, flags);

                if (packageInfo != null) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // The label defaults to the package name. It is replaced only by a non-empty
                    // meta-data "com.pelteto.appclone.name" value.
                    applicationInfo.name = applicationInfo.packageName;

                    if (packageInfo.applicationInfo.metaData != null) {
                        String name = packageInfo.applicationInfo.metaData.getString("com.pelteto.appclone.name");
                        if (name != null && name.length() > 0) {
                            applicationInfo.name = name;
                        }
                    }

                    // Both paths point at the archive. delete, onInstall and showPopupMenu later
                    // locate the file through publicSourceDir.
                    applicationInfo.sourceDir = apkFilePath;
                    applicationInfo.publicSourceDir = apkFilePath;
                    int versionCode = getVersionCode(packageInfo);
                    String versionName = packageInfo.versionName;

                    // The anonymous subclass routes the popup to this fragment's tooltip. This tie
                    // to one fragment instance is why the cache also checks sCachedFragment ==
                    // this.
                    CloneApp ai = new CloneApp(applicationInfo, versionCode, versionName) {
                        @Override
                        public PopupMenu createPopupMenu(View anchor, MainActivity activity) {
                            return getPopupMenu(anchor, activity, this);
                        }
                    };

                    ai.icon = PackageUtils.loadArchiveIcon(activity, apkFile, mIconSize);
                    list.add(ai);
                }
            }

            // The caller's collection becomes the key compared against on the next call.
            sCachedApkFiles = apkFiles;
            sCachedApplicationInfoHolders = list;
            sCachedFragment = this;

            return list;
        }
    }

    @NonNull
    private PopupMenu getPopupMenu(final View anchor, MainActivity activity, final CloneApp item) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor) {
            @Override
            public void show() {
                showPopupMenu(anchor, item);
            }
        };
        return popupMenu;
    }

    @Override
    public int getEmptyViewResId() {
        return R.layout.layout_clone_apps_empty_view;
    }

    @Override
    protected IntentFilter getUpdateReceiverIntentFilter() {
        // Either broadcast leads to onUpdateData, which clears the cache and reloads the list.
        IntentFilter rtn = new IntentFilter();
        rtn.addAction("com.pelteto.appclone.ACTION_CLONE_SUCCESS");
        rtn.addAction("util.ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED");
        return rtn;
    }

    /**
     * Prefers the integer meta-data "com.pelteto.appclone.versionCode" over the manifest version
     * code. -1 doubles as the "absent" default, so a stored -1 also falls back. Example: meta-data
     * 42 with manifest 7 returns 42; without the key it returns 7. An exception while reading
     * meta-data is logged and also falls back.
     */
    protected int getVersionCode(PackageInfo packageInfo) {
        try {
            if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.metaData != null) {
                String key = "com.pelteto.appclone.versionCode";
                int defVal = -1;
                int versionCode = packageInfo.applicationInfo.metaData.getInt(key, defVal);
                if (versionCode != -1) {
                    return versionCode;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return packageInfo.versionCode;
    }

    @Override
    protected void onListItemClick(View view, CloneApp item) {
        // Wide screens show the entry in the detail pane. Narrow screens open the action tooltip
        // anchored on the name view.
        if (mMasterDetailFragment.isWideScreen()) {
            super.onListItemClick(view, item);
        } else {
            View anchor = view.findViewById(R.id.tv_name);
            showPopupMenu(anchor, item);
        }
    }

    /**
     * Asks for confirmation before deleting. The title and message switch between singular and
     * plural on the size of the collection after removeDuplicates; with exactly one item the
     * singular texts are used.
     */
    private void onDelete(Collection<CloneApp> appInfoHolders) {
        if (!isAdded()) {
            return;
        }

        MyMasterFragment.removeDuplicates(appInfoHolders);
        final Collection<CloneApp> list = appInfoHolders;

        Context context = getActivity();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setTitle(list.size() == 1 ? R.string.dialog_title_are_you_sure_to_delete_apk : R.string.dialog_title_are_you_sure_to_delete_apks)
                .setMessage(list.size() == 1 ? R.string.dialog_message_are_you_sure_to_delete_this_item : R.string.dialog_message_are_you_sure_to_delete_these_items)
                .setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion runs only on the positive button. Cancel just dismisses the
                        // dialog.
                        delete(list);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);

        alertDialogBuilder.show();
    }

    /**
     * When showInformationDialog is true, a warning dialog offers help through UpdateHelper or an
     * "install anyway" path. Otherwise the app is installed directly. Both install paths call the
     * collection overload with allApks false, so the item is installed only if its timestamp check
     * reports a change.
     */
    private void onInstall(@NonNull final CloneApp data, @Nullable final ProgressButton progressButton, boolean showInformationDialog) {
        if (!isAdded()) {
            return;
        }

        if (showInformationDialog) {
            Context context = getActivity();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                    .setTitle(R.string.something_went_wrong)
                    .setMessage(R.string.dialog_install_unmatching_information)
                    .setPositiveButton(R.string.ask_for_help, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog can outlive the fragment, so attachment is checked again
                            // before getActivity is used.
                            if (!isAdded()) {
                                return;
                            }

                            FragmentActivity activity = getActivity();
                            Set<CloneApp> infos = Collections.singleton(data);
                            new UpdateHelper(activity, infos, false).showDialog();
                        }
                    })
                    .setNegativeButton(R.string.install_anyway, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onInstall(Collections.singletonList(data), progressButton, false);
                        }
                    });
            alertDialogBuilder.show();
        } else {
            onInstall(Collections.singletonList(data), progressButton, false);
        }
    }

    /**
     * Installs the given entries through AppInstaller. allApks true bypasses the changed-timestamp
     * filter, and false keeps only changed entries. The optional progress bar is shown right away
     * and hidden 500 ms after the installer reports it has finished.
     */
    private void onInstall(@NonNull final Collection<CloneApp> data, @Nullable final ProgressButton progressButton, boolean allApks) {
        if (!isAdded()) {
            return;
        }

        if (progressButton != null) {
            progressButton.setProgressBarVisible(true);
        }

        FragmentActivity activity = getActivity();
        final Collection<CloneApp> list = data;
        // Duplicates are removed before the file list is built.
        MyMasterFragment.removeDuplicates(list);
        List<File> files = new ArrayList<>();
        for (CloneApp item : list) {
            // Example: with allApks false and two entries of which only one changed, files holds
            // just that one APK.
            if (!allApks && !item.checkTimestampChanged(activity)) {
                continue;
            }
            ApplicationInfo applicationInfo = item.getApplicationInfo(activity);
            String apkFilePath = applicationInfo.publicSourceDir;
            File apkFile = new File(apkFilePath);
            files.add(apkFile);
        }

        // The installer is always called with this flag set to true from this fragment.
        boolean underDeviceOwner = true;
        Runnable onFinish = new Runnable() {
            @Override
            public void run() {
                Runnable delayed = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressButton != null) {
                                progressButton.setProgressBarVisible(false);
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                };
                // Hiding the progress bar is delayed by 500 ms. The try/catch swallows failures,
                // for example if the button's view has gone away by then.
                mHandler.postDelayed(delayed, 500);
            }
        };
        AppInstaller.onInstall(activity, files, underDeviceOwner, onFinish);
    }

    /**
     * Restores each entry's backup APK in place of the current one, then installs the restored
     * files and reloads. The target name is the backup name with ".bak" removed, for example
     * "app.apk.bak" becomes "app.apk". replace removes every occurrence, not just a suffix.
     */
    protected void onRevert(@NonNull final Collection<CloneApp> data) {
        if (!isAdded()) {
            return;
        }

        List<CloneApp> needsUpdate = new ArrayList<>();

        for (CloneApp app : data) {
            File backupFile = app.getBackupApk();
            if (backupFile != null) {
                File parentDir = backupFile.getParentFile();
                String apkName = backupFile.getName().replace(".bak", "");
                File apkFile = new File(parentDir, apkName);
                Log.i(TAG, "onRevert; backupFile: " + backupFile + ", apkFile: " + apkFile);
                // The current APK must be deleted before the rename. If it is absent, delete
                // returns false, the backup is left untouched and the entry is skipped.
                if (apkFile.delete()) {
                    if (backupFile.renameTo(apkFile)) {
                        needsUpdate.add(app);
                    } else {
                        Log.w(TAG, "onRevert; failed to rename file; backupFile: " + backupFile + ", apkFile: " + apkFile);
                    }
                } else {
                    Log.w(TAG, "onRevert; failed to delete file; apkFile: " + apkFile);
                }
            }
        }

        // allApks is true so every successfully reverted file is installed regardless of the
        // timestamp check.
        onInstall(needsUpdate, null, true);
        updateData();
    }

    @Override
    protected void onSave(Collection<CloneApp> list) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        PurchaseManager purchaseManager = PurchaseManager.getInstance(activity);
        if (!purchaseManager.isPurchased(UnlockFullVersionItem.class, false)) {
            activity.showPurchaseInfo(false);
            return;
        }
        super.onSave(list);
    }

    @Override
    protected void onShare(Collection<CloneApp> list) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        PurchaseManager purchaseManager = PurchaseManager.getInstance(activity);
        if (!purchaseManager.isPurchased(UnlockFullVersionItem.class, false)) {
            activity.showPurchaseInfo(false);
            return;
        }
        super.onShare(list);
    }

    @Override
    protected void onUpdateData(Intent intent) {
        clearCache();
        maybeDeleteClonedApk(intent);
        super.onUpdateData(intent);
    }

    /**
     * Reacts only to installed-applications-cache broadcasts whose event is a package add or
     * replace. When delete-after-install is enabled and the package's meta-data does not set
     * "com.pelteto.appclone.safeUpdate" to true, it deletes the matching clone APK. Any exception
     * is logged and the broadcast is otherwise ignored.
     */
    private void maybeDeleteClonedApk(Intent intent) {
        try {
            String action = intent.getAction();
            if ("util.ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED".equals(action)) {
                String packageName = intent.getStringExtra("package_name");
                String eventAction = intent.getStringExtra("action");
                Log.i(TAG, "maybeDeleteClonedApk; packageName: " + packageName + ", action: " + eventAction);
                if (Intent.ACTION_PACKAGE_ADDED.equals(eventAction) || Intent.ACTION_PACKAGE_REPLACED.equals(eventAction)) {
                    if (AppInstaller.isDeleteClonedApkAfterInstall(getContext())) {
                        Bundle metaData = PackageUtils.getMetaData(getContext(), packageName);
                        if (metaData != null && metaData.getBoolean("com.pelteto.appclone.safeUpdate")) {
                            Log.i(TAG, "maybeDeleteClonedApk; this is a safe update; not deleting APK");
                            return;
                        }
                        // Adapter rows include header and marked items. Only the first row whose
                        // packageName matches is deleted, and delete then reloads the list.
                        for (int i = 0; i < mAdapter.getCount(); i++) {
                            CloneApp app = mAdapter.getItem(i);
                            if (app != null && packageName.equals(app.packageName)) {
                                delete(Collections.singleton(app));
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void onReportAppIssue(ApplicationInfo ai) {
        try {
            FragmentActivity activity = getActivity();
            AppIssues.getInstance(activity).onReportIssue(activity, ai);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Builds the tooltip in sections. The first section is install when the timestamp changed,
     * otherwise revert when a backup exists. Save, share and delete follow, then report. Details
     * is added on narrow screens only. Any exception while building or showing the tooltip is
     * logged.
     */
    private void showPopupMenu(final View anchor, final CloneApp item) {
        try {
            final Context context = anchor.getContext();
            final ApplicationInfo info = item.getApplicationInfo(context);
            // The install section and the revert section exclude each other. An entry with a
            // changed timestamp never offers revert, even if a backup exists.
            boolean needsUpdate = item.checkTimestampChanged(context);

            boolean isTablet = mMasterDetailFragment.isWideScreen();
            TooltipBuilder tooltipBuilder = new TooltipBuilder(context);

            if (needsUpdate) {
                tooltipBuilder.setTitleResId(R.string.item_update)
                        .addActionRes(R.drawable.ic_menu_install, R.string.action_install, new Runnable() {
                            @Override
                            public void run() {
                                // checkNeedsUpdate decides whether the warning dialog appears
                                // before installing.
                                onInstall(item, null, item.checkNeedsUpdate(context));
                            }
                        });
            } else if (item.getBackupApk() != null) {
                tooltipBuilder.setTitleResId(R.string.item_revert)
                        .addActionRes(R.drawable.ic_menu_history, R.string.action_previous, new Runnable() {
                            @Override
                            public void run() {
                                onRevert(Collections.singleton(item));
                            }
                        });
            }
            tooltipBuilder.setTitleResId(R.string.item_basic)
                    .addActionRes(R.drawable.ic_menu_save, R.string.action_save, new Runnable() {
                        @Override
                        public void run() {
                            onSave(Collections.singleton(item));
                        }
                    })
                    .addActionRes(R.drawable.ic_menu_share, R.string.action_share, new Runnable() {
                        @Override
                        public void run() {
                            onShare(Collections.singleton(item));
                        }
                    })
                    .addActionRes(R.drawable.ic_menu_delete, R.string.action_delete, new Runnable() {
                        @Override
                        public void run() {
                            onDelete(Collections.singleton(item));
                        }
                    });

            tooltipBuilder.setTitleResId(0)
                    .addActionRes(R.drawable.ic_menu_report, R.string.action_report_app_issue, new Runnable() {
                        @Override
                        public void run() {
                            // info is captured when the tooltip is built, not when the report
                            // action is tapped.
                            onReportAppIssue(info);
                        }
                    });
            if (!isTablet) {
                tooltipBuilder.addActionRes(R.drawable.ic_menu_info_details, R.string.action_details, new Runnable() {
                    @Override
                    public void run() {
                        // Calls the superclass handler directly, because this class's
                        // onListItemClick would reopen the tooltip on narrow screens. The action
                        // itself is posted to run 100 ms later.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ClonedApksMasterFragment.super.onListItemClick(anchor, item);
                            }
                        }, 100);
                    }
                });
            }

            tooltipBuilder.show(anchor);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void updateData() {
        super.updateData();

        if (mActionModeHelper != null) {
            mActionModeHelper.finishActionMode();
        }

        if (mAdapter != null) {
            rememberScrollPosition();

            mUpdating = true;

            mAdapter.clear();

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        final Context context = getContext();

                        final List<CloneApp> updates = new ArrayList<>();
                        final List<CloneApp> outdated = new ArrayList<>();

                        // The scan is non-recursive and matches the "apk" extension only, so
                        // ".bak" backups are never listed.
                        Collection<File> fileCollection = FileUtils.listFiles(context.getFilesDir(), new String[]{"apk"}, false);
                        // Every entry goes into the all-entries list, and changed ones also get a
                        // MarkedAppItem in updates, so a changed APK appears twice. Example: three
                        // APKs with one changed give six rows: the update header, one marked item,
                        // the cloned header and three entries.
                        for (final CloneApp data : getApplicationInfoHolders(fileCollection)) {
                            outdated.add(data);
                            if (data.checkTimestampChanged(context)) {
                                updates.add(new CloneApp.MarkedAppItem(data) {
                                    @Override
                                    public String getExtraLabel() {
                                        return context.getString(R.string.action_install);
                                    }

                                    @Override
                                    public void onClick(View view) {
                                        ProgressButton progressButton = (ProgressButton) view;
                                        // The button tapped on the row is passed as the progress
                                        // indicator. checkNeedsUpdate decides whether the warning
                                        // dialog is shown.
                                        ClonedApksMasterFragment.this.onInstall(data, progressButton, data.checkNeedsUpdate(context));
                                    }
                                });
                            }
                        }

                        final MainActivity mainActivity = (MainActivity) getActivity();
                        final int updatesCount = updates.size();
                        // The activity's badge fields are written from this worker thread. The
                        // change callback is sent to the UI thread, and only when the count
                        // differs.
                        if (updatesCount != mainActivity.clonedApksCount) {
                            mainActivity.clonedApksCount = updatesCount;
                            mainActivity.clonedApksTitleSuffix = mainActivity.tabTitleWithBadge(updatesCount);
                            mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.onClonedApksUpdatesCountChanged(updatesCount);
                                }
                            });
                        }

                        if (!updates.isEmpty()) {
                            // Sorting happens before the header is inserted at index 0, so the
                            // header stays first.
                            Collections.sort(updates);
                            final String updateAllLabel = context.getString(R.string.action_update_all);
                            updates.add(0, new CloneApp.HeaderItem(updateAllLabel) {
                                @Override
                                public boolean isOriginal() {
                                    return true;
                                }

                                @Override
                                public String getExtraLabel() {
                                    return context.getString(R.string.action_install_all);
                                }

                                @Override
                                public void onClick(View view) {
                                    ProgressButton progressButton = (ProgressButton) view;
                                    // "Install all" passes the updates list, which holds its own
                                    // header at index 0, with allApks false.
                                    ClonedApksMasterFragment.this.onInstall(updates, progressButton, false);
                                }
                            });
                        }

                        if (!outdated.isEmpty()) {
                            Collections.sort(outdated);
                            final String title = context.getString(R.string.list_header_cloned_apps);
                            outdated.add(0, new CloneApp.HeaderItem(title));
                        }

                        // The final order is the updates section followed by the all-entries
                        // section. Either section is omitted when it is empty.
                        outdated.addAll(0, updates);

                        // Adapter changes run through mHandler. They are skipped if the fragment
                        // was detached while the thread ran, and mUpdating is reset in every case.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isAdded()) {
                                        // The adapter is cleared again so rows added since the
                                        // clear before the thread started do not build up.
                                        mAdapter.clear();
                                        mAdapter.addAll(outdated);

                                        recallScrollPosition();
                                        preselectFirstItem();
                                    }
                                } catch (Exception e) {
                                    // Ignore;
                                }
                                mUpdating = false;
                            }
                        });
                    } catch (Exception e) {
                        Log.w(TAG, e);
                        // Resetting the flag on failure keeps it from staying true after an
                        // aborted scan.
                        mUpdating = false;
                    }
                }
            };
            thread.start();
        }
    }
}

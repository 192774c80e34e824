/*
 * Shared base for the app list masters: subclasses supply getAllApps, and updateData loads that
 * list on a worker thread and posts it back through mHandler into the adapter, restoring scroll
 * position and the search filter. Per-app actions open system screens for details, launch or
 * uninstall, report issues, share APKs as content URIs, or save APK copies. Saving takes two
 * steps: onSave stores the selection in mSaveApplicationInfoHolders and shows a picker, then
 * onActivityResult hands the picker result to save, which copies files in the background. Saving
 * and sharing first pass the full-version purchase check, and the static show-system-apps flag is
 * shared by every instance.
 */
package com.pelteto.appclone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pelteto.appclone.AppIssues;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;
import com.pelteto.appclone.util.FilePicker;
import com.pelteto.appclone.util.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import util.ErrorReporter;
import util.InstalledAppsCache;
import util.PackageUtils;

public abstract class AppListFragment extends MyMasterFragment {

    private static final String TAG = AppListFragment.class.getSimpleName();

    /**
     * Request code that ties the picker result in onActivityResult back to a pending save.
     */
    private static final int REQUEST_CODE_SAVE_FILE = 0;

    /**
     * Reflective handle on ApplicationInfo's versionCode field, looked up once and then reused by
     * all instances.
     */
    private static Field sApplicationInfoVersionCodeField;

    /**
     * Apps chosen by the last onSave call; save reads them once the picker returns, so they must
     * be set before a save result arrives.
     */
    private Collection<CloneApp> mSaveApplicationInfoHolders;

    /**
     * Static, so one toggle applies to every list fragment in the process, and
     * getInstalledApplications reads it on each load.
     */
    protected static boolean sShowSystemApps;

    /**
     * Returns the last update time when the package was installed or updated less than two days
     * ago, else null. Example: an update 30 hours ago is under 48 hours, so its timestamp is
     * returned; one 3 days ago gives null. A failed package lookup also yields null.
     */
    protected static Long getRecentlyInstalledTimestamp(PackageManager pm, ApplicationInfo application) {
        // Packages whose name contains this substring are never reported as recent.
        if (application.packageName.contains("com.applisto")) {
            return null;
        }
        try {
            PackageInfo packageInfo = pm.getPackageInfo(application.packageName, 0);
            boolean recentlyInstalled = System.currentTimeMillis() - packageInfo.lastUpdateTime < 2 * DateUtils.DAY_IN_MILLIS;
            if (recentlyInstalled) {
                return packageInfo.lastUpdateTime;
            }
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    public static boolean getShowSystemApps() {
        return sShowSystemApps;
    }

    /**
     * Returns true only when the full version is purchased; otherwise it shows the purchase info
     * and returns false. A detached fragment also returns false, without any prompt.
     */
    protected boolean allowSave() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return false;
        }
        PurchaseManager purchaseManager = PurchaseManager.getInstance(activity);
        if (!purchaseManager.isPurchased(UnlockFullVersionItem.class, false)) {
            activity.showPurchaseInfo(false);
            return false;
        }
        return true;
    }

    /**
     * Same purchase gate as allowSave, checked before any share intent is built.
     */
    protected boolean allowShare() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return false;
        }
        PurchaseManager purchaseManager = PurchaseManager.getInstance(activity);
        if (!purchaseManager.isPurchased(UnlockFullVersionItem.class, false)) {
            activity.showPurchaseInfo(false);
            return false;
        }
        return true;
    }

    @Override
    protected IntentFilter getUpdateReceiverIntentFilter() {
        // Matches the broadcast sent when the installed-apps cache changes; the update receiver
        // registered with this filter reacts to it.
        return new IntentFilter("util.ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED");
    }

    public List<ApplicationInfo> getInstalledApplications() {
        InstalledAppsCache installedAppsCache = InstalledAppsCache.getInstance(getContext());
        // Honours the shared system-apps flag and asks the cache for icons at mIconSize.
        return installedAppsCache.getApplications(sShowSystemApps, mIconSize);
    }

    /**
     * Called on a worker thread by updateData, so implementations may block but must not touch
     * views.
     */
    protected abstract List<CloneApp> getAllApps();

    @Override
    public final void updateData() {
        // Ends any multi-select action mode first, because the rows it refers to are about to be
        // cleared.
        if (mActionModeHelper != null) {
            mActionModeHelper.finishActionMode();
        }
        if (mAdapter != null) {
            // The scroll position is saved before clearing and restored after the new data is
            // added.
            rememberScrollPosition();
            // mUpdating stays true until either the posted runnable or the failure branch resets
            // it.
            mUpdating = true;
            mAdapter.clear();
            new Thread() {

                @Override
                public final void run() {
                    try {
                        final List<CloneApp> apps = getAllApps();

                        // Adapter changes are posted to the handler's thread rather than made on
                        // the worker.
                        mHandler.post(new Runnable() {

                            @Override
                            public final void run() {
                                try {
                                    // Skipped when the fragment was detached while loading;
                                    // mUpdating is still reset below.
                                    if (isAdded()) {
                                        // Cleared again so the adapter holds exactly this result
                                        // and nothing left from before.
                                        mAdapter.clear();
                                        mAdapter.addAll(apps);
                                        recallScrollPosition();
                                        // Reapplies the current search text so the new list stays
                                        // filtered.
                                        mAdapter.getFilter().filter(mQuery);
                                        preselectFirstItem();
                                    }
                                } catch (Exception ignored) {
                                }

                                mUpdating = false;
                            }

                        });
                    } catch (Exception e) {
                        // A load failure leaves the adapter empty and is only logged.
                        Log.w(TAG, e);

                        mUpdating = false;
                    }
                }

            }.start();
        }
    }

    /**
     * Resolves the version code in three steps: the com.pelteto.appclone.versionCode meta-data
     * entry, then the versionCode field read by reflection, then CloneUtils.getVersionCode by
     * package name if anything throws.
     */
    protected int getVersionCode(ApplicationInfo applicationInfo) {
        try {
            if (applicationInfo.metaData != null) {
                int versionCode = applicationInfo.metaData.getInt("com.pelteto.appclone.versionCode", -1);
                // -1 is both the getInt default and the "absent" marker, so a stored value of -1
                // also falls through to reflection.
                if (versionCode != -1) {
                    return versionCode;
                }
            }
            // The lookup runs once; later calls reuse the cached accessible field.
            if (sApplicationInfoVersionCodeField == null) {
                sApplicationInfoVersionCodeField = ApplicationInfo.class.getDeclaredField("versionCode");
                sApplicationInfoVersionCodeField.setAccessible(true);
            }
            return ((Integer) sApplicationInfoVersionCodeField.get(applicationInfo)).intValue();
        } catch (Exception e) {
            // Reached on any failure in the reflective read, such as the field not existing.
            return CloneUtils.getVersionCode(getContext(), applicationInfo.packageName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) return;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Picker result for the selection stored by onSave; save reads the chosen file or
                // folder from data.
                case REQUEST_CODE_SAVE_FILE: {
                    save(data);
                    break;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onShowAppInfo(ApplicationInfo applicationInfo) {
        if (!isAdded()) return;

        try {
            // Opens the system details screen for the package; any failure to start it is reported
            // as could_not_find_app.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", applicationInfo.packageName, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report(R.string.could_not_find_app);
        }
    }

    protected void onLaunch(ApplicationInfo applicationInfo) {
        if (!isAdded()) return;

        try {
            Intent intent = PackageUtils.getLaunchIntent(getContext(), applicationInfo.packageName);
            // A null launch intent is ignored without any message.
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report(R.string.launch_failed, e);
        }
    }

    protected void onReportAppIssue(ApplicationInfo applicationInfo) {
        if (!isAdded()) return;

        try {
            FragmentActivity activity = getActivity();
            AppIssues appIssues = AppIssues.getInstance(activity);
            appIssues.onReportIssue(activity, applicationInfo);
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report(R.string.error_occurred);
        }
    }

    protected void onUninstall(ApplicationInfo applicationInfo) {
        if (!isAdded()) return;

        try {
            Uri packageUri = Uri.parse("package:" + applicationInfo.packageName);
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
            // Asks the system to remove the package for all users, not only the current one.
            intent.putExtra(Intent.EXTRA_UNINSTALL_ALL_USERS, true);

            startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report(R.string.error_uninstall_failed);
        }
    }

    /**
     * First save step: it checks the purchase gate, stores the selection and opens a picker whose
     * result reaches save through onActivityResult.
     */
    protected void onSave(Collection<CloneApp> applicationInfoHolders) {
        if (!isAdded()) return;
        if (!allowSave()) return;

        try {
            // Runs before the size check, so the choice of picker uses the count left after
            // removeDuplicates.
            removeDuplicates(applicationInfoHolders);

            mSaveApplicationInfoHolders = applicationInfoHolders;
            // One app gets a file picker preset with its export name and the apk extension; any
            // other count, including zero, gets a folder picker.
            if (mSaveApplicationInfoHolders.size() != 1) {
                FilePicker.showFolderPicker(this, REQUEST_CODE_SAVE_FILE, R.string.select_folder);
            } else {
                CloneApp clone = applicationInfoHolders.iterator().next();
                String fileName = clone.getExportFileName(getContext());
                FilePicker.showFilePicker(this, REQUEST_CODE_SAVE_FILE, R.string.select_folder, fileName, "apk", new String[]{"apk"});
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report(R.string.could_not_save, e);
        }
    }

    protected void onShare(final Collection<CloneApp> applications) {
        if (!isAdded()) return;
        if (!allowShare()) return;

        try {
            removeDuplicates(applications);

            ApplicationInfo applicationInfo;
            // Any count other than one is sent as a list of content URIs with
            // ACTION_SEND_MULTIPLE; exactly one uses ACTION_SEND with the app's name as subject.
            if (applications.size() != 1) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (CloneApp cloneApp : applications) {
                    applicationInfo = cloneApp.getApplicationInfo(getContext());
                    // Each URI uses this app's package plus ".provider.AppProvider" as authority
                    // and the target package name as path.
                    uris.add(Uri.parse("content://" + getActivity().getPackageName() + ".provider.AppProvider/" + applicationInfo.packageName));
                }

                final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("application/vnd.android.package-archive");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
            } else {
                applicationInfo = applications.iterator().next().getApplicationInfo(getContext());
                String title = applicationInfo.name;
                Uri uri = Uri.parse("content://" + getActivity().getPackageName() + ".provider.AppProvider/" + applicationInfo.packageName);

                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report(R.string.could_not_share, e);
        }
    }

    /**
     * Second save step, reached from onActivityResult; it relies on mSaveApplicationInfoHolders
     * having been set by onSave.
     */
    protected void save(Intent data) {
        if (!isAdded()) return;

        // Shown on the calling thread before copying starts, with singular or plural text chosen
        // by the selection size.
        MessageUtils.showMessageWithAction(getActivity(),
                mSaveApplicationInfoHolders.size() == 1 ? R.string.saving_app : R.string.saving_apps,
                R.string.show_log, null, true);

        // Copying runs off the main thread; the messages for the multi-app and failure cases are
        // posted back through mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    Context context = getContext();
                    // Single app: data names the target file from the file picker, opened as an
                    // output stream.
                    if (mSaveApplicationInfoHolders.size() == 1) {
                        CloneApp cloneApp = mSaveApplicationInfoHolders.iterator().next();
                        ApplicationInfo applicationInfo = cloneApp.getApplicationInfo(context);
                        OutputStream outputStream = FilePicker.openOutputStream(context, data);
                        try {
                            // The APK at publicSourceDir is copied byte for byte to the chosen
                            // target.
                            String sourcePath = applicationInfo.publicSourceDir;
                            File sourceApkFile = new File(sourcePath);
                            FileUtils.copyFile(sourceApkFile, outputStream);

                            MessageUtils.showMessage(getActivity(), R.string.saved_app, true);
                        } finally {
                            // The stream is closed whether or not the copy succeeded.
                            IOUtils.closeQuietly(outputStream);
                        }
                    } else {
                        // Several apps: data names the destination folder from the folder picker.
                        File destinationDir = FilePicker.getResultFile(data);

                        // The first app that fails ends the loop; files already written stay, and
                        // the failure message below is shown.
                        for (CloneApp cloneApp : mSaveApplicationInfoHolders) {
                            ApplicationInfo applicationInfo = cloneApp.getApplicationInfo(context);
                            String fileName = cloneApp.getExportFileName(context);

                            // Each APK is written under its export file name; an existing file
                            // with that name is overwritten by FileOutputStream.
                            File destinationFile = new File(destinationDir, fileName);
                            OutputStream outputStream = new FileOutputStream(destinationFile);
                            try {
                                String sourcePath = applicationInfo.publicSourceDir;
                                File sourceApkFile = new File(sourcePath);
                                FileUtils.copyFile(sourceApkFile, outputStream);
                            } finally {
                                IOUtils.closeQuietly(outputStream);
                            }
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MessageUtils.showMessage(getActivity(), R.string.saved_apps, true);
                                } catch (Exception e) {
                                    Log.w(TAG, e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure in either branch ends with the could_not_save message.
                    Log.w(TAG, e);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MessageUtils.showMessage(getActivity(), R.string.could_not_save, true);
                            } catch (Exception e) {
                                Log.w(TAG, e);
                            }
                        }
                    });
                }
            }

        }.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_show_system_apps) {
            // Flips the shared flag, then reloads both tabs so that each reflects it.
            sShowSystemApps = !sShowSystemApps;

            try {
                MainActivity activity = (MainActivity) getActivity();

                // The casts expect the activity's tab masters to be these two fragment types; any
                // failure here is only logged.
                OriginalAppsMasterFragment originalAppsFragment = (OriginalAppsMasterFragment) activity.originalAppsTab.master;
                originalAppsFragment.updateData();

                ClonedAppsMasterFragment cloneTabFragment = (ClonedAppsMasterFragment) activity.clonedAppsTab.master;
                cloneTabFragment.updateData();
            } catch (Exception e) {
                Log.w(TAG, e);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.app_list, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Keeps the checkbox in step with the static flag, which another fragment may have
        // toggled.
        MenuItem menuItem = menu.findItem(R.id.menu_item_show_system_apps);
        if (menuItem != null) {
            menuItem.setChecked(sShowSystemApps);
        }
    }
}

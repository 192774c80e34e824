/*
 * Lists cloned apps and drives the actions on them. getAllApps scans installed packages, keeps
 * those whose metadata carries the original-package key, and builds one list of sections: starred,
 * needing update, up to five recent, then all, each led by a HeaderItem. Tapping an item opens the
 * base detail handling on wide screens, or otherwise a tooltip of actions; multi-selection goes
 * through an action-mode callback. Export and import of app data pass through a confirmation
 * dialog whose listener stores an AppDataHelper in mAppDataHelper, and onActivityResult hands the
 * file picker result to that helper before clearing it.
 */
package com.pelteto.appclone.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.PreferencesEditorActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.update.UpdateHelper;
import com.pelteto.appclone.util.AppDataHelper;
import com.pelteto.appclone.util.FilePicker;
import com.pelteto.appclone.util.TooltipBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.ActionModeCallback;
import util.ActivityUtils;
import util.ErrorReporter;
import util.appcompat.RememberChoiceDialogBuilder;

public class ClonedAppsMasterFragment extends AppListFragment {
    private static final String FILE_EXTENSION_APP_DATA = "data";
    private static final String TAG = ClonedAppsMasterFragment.class.getSimpleName();
    /**
     * Request code for export and import picks; the helpers pass the literal 1 to FilePicker, so
     * this value and theirs must change together for results to keep matching.
     */
    private static final int REQUEST_CODE_EXPORT_IMPORT_APP_DATA = 1;
    /**
     * Helper for the export or import in progress, set by ExportClickListener or
     * ImportClickListener and cleared once onActivityResult has passed it a result; null when
     * nothing is pending.
     */
    AppDataHelper mAppDataHelper;

    {
        // Instance initializer installs the multi-select callback into the inherited
        // mActionModeHelper before any lifecycle method runs.
        mActionModeHelper = new ActionModeCallback<CloneApp>() {
            private Menu menu;

            @Override
            public boolean onCreateActionMode(MenuInflater inflater, Menu menu) {
                // Keeps the menu so onSelectionChanged can reach its items later;
                // onSelectionChanged relies on this having run first.
                this.menu = menu;
                inflater.inflate(R.menu.cloned_apps_action_bar_items, menu);
                return true;
            }

            @Override
            public final void onSelectionChanged() {
                // Runs on every selection change, showing the update action and then asking the
                // list to refresh.
                menu.findItem(R.id.action_update_app).setVisible(true);
                notifyDataSetChanged();
            }

            @Override
            public boolean isSelectable(Object item) {
                // Section headers are not selectable; every other entry is.
                return !((CloneApp) item instanceof CloneApp.HeaderItem);
            }

            @Override
            public boolean onActionItemClicked(MenuItem item) {
                // Each handled action returns true to consume the click; unknown ids return false
                // so the click is left unhandled here.
                switch (item.getItemId()) {
                    case R.id.action_save: {
                        onSave(selectedItems);
                        return true;
                    }
                    case R.id.action_share: {
                        onShare(selectedItems);
                        return true;
                    }
                    case R.id.action_update_app: {
                        // updateOnly is false here, unlike the needs-update header's update-all
                        // action.
                        onUpdate(selectedItems, false);
                        return true;
                    }
                    case R.id.action_select_all: {
                        selectAll();
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        };
    }

    /**
     * The returned menu's show() opens showPopupMenu for the app instead of showing any PopupMenu
     * items, so callers expecting a PopupMenu get the tooltip.
     */
    @NonNull
    private PopupMenu getPopupMenu(final View view, final MainActivity activity, final CloneApp app) {
        return new PopupMenu(activity, view) {
            @Override
            public void show() {
                showPopupMenu(view, app);
            }
        };
    }

    private void onExportAppData(final ApplicationInfo appInfo) {
        final MainActivity activity = (MainActivity) getActivity();
        // Returns quietly when the fragment has no activity, since the dialog needs one.
        if (activity == null) return;

        FragmentActivity context = getActivity();

        // Export and import share this preference key for the dialog's remembered choice.
        new RememberChoiceDialogBuilder(context, "export_import_app_data_info", R.string.dont_show_again)
                .setTitle(R.string.export_app_data)
                .setMessage(R.string.export_import_app_data_info_message)
                .setPositiveButton(android.R.string.ok, new ExportClickListener(this, activity, appInfo))
                .show();
    }

    private void onImportAppData(final ApplicationInfo appInfo) {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        FragmentActivity context = getActivity();

        new RememberChoiceDialogBuilder(context, "export_import_app_data_info", R.string.dont_show_again)
                .setTitle(R.string.import_app_data)
                .setMessage(R.string.export_import_app_data_info_message)
                .setPositiveButton(android.R.string.ok, new ImportClickListener(this, activity, appInfo))
                .show();
    }

    private void onPreferencesEditor(final ApplicationInfo appInfo) {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        // The target package travels as the package_name extra, the only extra set here.
        Intent intent = new Intent(activity, PreferencesEditorActivity.class);
        intent.putExtra("package_name", appInfo.packageName);
        startActivity(intent);
    }

    private void onUpdate(CloneApp app) {
        // Skips when detached, since UpdateHelper needs the activity as its context.
        if (!isAdded()) return;

        Collection<CloneApp> collection = Collections.singletonList(app);
        onUpdate(collection, false);
    }

    private void onUpdate(Collection<CloneApp> collection, boolean updateOnly) {
        if (!isAdded()) return;

        MyMasterFragment.removeDuplicates(collection);

        FragmentActivity context = getActivity();

        // updateOnly is true only from the needs-update header's update-all action; item taps and
        // action mode pass false.
        new UpdateHelper(context, collection, updateOnly).showDialog();
    }

    private void showPopupMenu(final View view, final CloneApp app) {
        // Any exception while building or showing the tooltip is logged and no menu appears.
        try {

            final Context context = view.getContext();
            final ApplicationInfo appInfo = app.getApplicationInfo(context);
            // The update section appears only for a numbered clone (cloneNumber present and not
            // -1), and then only on Android 9 (P) exactly or when the clone needs an update; for
            // example cloneNumber -1 hides it on every version.
            boolean displaySecondaryActions = app.cloneNumber != null && app.cloneNumber != -1
                    && (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || app.checkNeedsUpdate(context));

            // On a wide screen the detail pane is already in view, so the show-details action is
            // left out.
            boolean visibleOnTablet = mMasterDetailFragment.isWideScreen();

            TooltipBuilder tooltip = new TooltipBuilder(context);

            if (displaySecondaryActions) {
                tooltip.setTitleResId(R.string.title_update)
                        .addActionRes(R.drawable.ic_update_white_24dp, R.string.action_update, new Runnable() {
                            @Override
                            public void run() {
                                onUpdate(app);
                            }
                        });
            }

            // Actions are added in display order, with setTitleResId called before each group's
            // actions.
            tooltip
                    .addActionRes(R.drawable.ic_play_arrow_white_24dp_caret_down, R.string.action_launch, new Runnable() {
                        @Override
                        public void run() {
                            onLaunch(appInfo);
                        }
                    })
                    .addActionRes(R.drawable.ic_delete_white_24dp, R.string.action_uninstall_update_instead, new Runnable() {
                        @Override
                        public void run() {
                            onUninstall(appInfo);
                        }
                    })
                    .addActionRes(R.drawable.ic_info_white_24dp, R.string.menu_item_application_info, new Runnable() {
                        @Override
                        public void run() {
                            onShowAppInfo(appInfo);
                        }
                    })

                    .setTitleResId(R.string.title_backup)
                    .addActionRes(R.drawable.ic_backup_white_24dp, R.string.export_app_data, new Runnable() {
                        @Override
                        public void run() {
                            onExportAppData(appInfo);
                        }
                    })
                    .addActionRes(R.drawable.ic_restore_white_24dp, R.string.import_app_data, new Runnable() {
                        @Override
                        public void run() {
                            onImportAppData(appInfo);
                        }
                    })
                    .addActionRes(R.drawable.ic_settings_white_24dp, R.string.preferences_editor, new Runnable() {
                        @Override
                        public void run() {
                            onPreferencesEditor(appInfo);
                        }
                    })

                    .setTitleResId(R.string.title_export)
                    .addActionRes(R.drawable.ic_save_white_24dp, R.string.action_save, new Runnable() {
                        @Override
                        public void run() {
                            onSave(Collections.singleton(app));
                        }
                    })
                    .addActionRes(R.drawable.ic_share_white_24dp, R.string.action_share, new Runnable() {
                        @Override
                        public void run() {
                            onShare(Collections.singleton(app));
                        }
                    })

                    .setTitleResId(0)
                    .addActionRes(R.drawable.ic_bug_report_white_24dp, R.string.action_report_an_issue, new Runnable() {
                        @Override
                        public void run() {
                            onReportAppIssue(appInfo);
                        }
                    });

            if (!visibleOnTablet) {
                tooltip.addActionRes(R.drawable.ic_more_vert_white_24dp, R.string.show_details, new Runnable() {
                    @Override
                    public void run() {
                        // After a 100 ms delay, super.onListItemClick is called directly because
                        // this class's override would only open this menu again on a narrow
                        // screen, the only case where this action exists.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ClonedAppsMasterFragment.super.onListItemClick(view, app);
                            }
                        }, 100);
                    }
                });
            }

            tooltip.show(view);

        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Called from the helpers' onUpdateRequired; titleResId names the export or import step that
     * needs the clone updated first.
     */
    final void showUpdateDialog(int titleResId, final ApplicationInfo appInfo) {
        if (!isAdded()) return;

        FragmentActivity context = getActivity();

        new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(R.string.app_must_be_updated)
                .setPositiveButton(R.string.action_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Rechecks attachment because the button may be pressed after the fragment
                        // is detached.
                        if (!isAdded()) return;

                        FragmentActivity context = getActivity();

                        List<ApplicationInfo> collection = Collections.singletonList(appInfo);
                        // Uses the UpdateHelper constructor that takes ApplicationInfo items,
                        // without the updateOnly flag.
                        new UpdateHelper(context, collection).showDialog();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Builds the list in one pass over installed packages, putting each clone into allApps and,
     * where it applies, into the needs-update, starred and recent lists as wrapper items. Each
     * non-empty list is then sorted and given a header, and the lists are prepended so the order
     * is starred, needs update, recent, all. An app can therefore repeat across sections. If
     * getInstalledApplications returns null, an empty list is returned.
     */
    @Override
    protected List<CloneApp> getAllApps() {
        final Context context = getContext();

        final List<CloneApp>
                starred = new ArrayList<>(),
                needsUpdate = new ArrayList<>(),
                recent = new ArrayList<>(),
                allApps = new ArrayList<>();

        List<String> starredPackages = getStarredPackageNames(context);

        List<ApplicationInfo> infoList = getInstalledApplications();

        if (infoList != null) {
            PackageManager pm = context.getPackageManager();

            for (final ApplicationInfo info : infoList) {
                // An exception for one package is logged and the loop moves on to the next.
                try {

                    // The system package is skipped.
                    if ("android".equals(info.packageName)) continue;

                    // A clone is recognized by the original-package metadata key;
                    // Bundle.getBoolean yields false when the hide flag is absent, so clones
                    // without it are listed.
                    if (info.metaData != null && info.metaData.containsKey("com.pelteto.appclone.originalPackageName") && !info.metaData.getBoolean("com.pelteto.appclone.hideFromClonedApps")) {
                        int versionCode = getVersionCode(info);

                        // The anonymous subclass routes the app's popup to this fragment's
                        // tooltip; the starred and recent wrappers below do the same for their
                        // items.
                        final CloneApp app = new CloneApp(info, versionCode, null) {
                            @Override
                            @NonNull
                            public PopupMenu createPopupMenu(View view, MainActivity activity) {
                                return getPopupMenu(view, activity, this);
                            }
                        };

                        allApps.add(app);

                        // This wrapper shows an Update label and starts the update for the wrapped
                        // app when clicked.
                        if (app.checkNeedsUpdate(context)) {
                            needsUpdate.add(new CloneApp.DisabledAppItem(app) {
                                @Override
                                @NonNull
                                public String getExtraLabel() {
                                    return context.getString(R.string.action_update);
                                }

                                @Override
                                public void onClick(View view) {
                                    onUpdate(app);
                                }
                            });
                        }

                        if (starredPackages.contains(info.packageName)) {
                            starred.add(new CloneApp.LockedAppItem(app) {
                                @Override
                                @NonNull
                                public PopupMenu createPopupMenu(View view, MainActivity activity) {
                                    return getPopupMenu(view, activity, this);
                                }
                            });
                        }

                        // Any non-null timestamp puts the app in the recent candidates; null
                        // leaves it out.
                        Long recentlyInstalled = getRecentlyInstalledTimestamp(pm, info);
                        if (recentlyInstalled != null) {
                            recent.add(new CloneApp.SizedAppItem(app, recentlyInstalled) {
                                @NonNull
                                @Override
                                public PopupMenu createPopupMenu(View view, MainActivity activity) {
                                    return getPopupMenu(view, activity, this);
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }

            MainActivity activity = (MainActivity) getActivity();
            // Number of clones needing update, counted before the header is added, and used as the
            // tab badge.
            int currentTabIndex = needsUpdate.size();

            // The tab title is rebuilt only when the count changed, and the change is posted with
            // runOnUiThread so the tabs are updated on the main thread.
            if (currentTabIndex != activity.clonedAppsCount) {
                activity.clonedAppsCount = currentTabIndex;
                activity.clonedAppsTitleSuffix = activity.tabTitleWithBadge(currentTabIndex);
                activity.runOnUiThread(new MainActivity.ChangeTabsTitleRunnable(activity, currentTabIndex));
            }

            if (!needsUpdate.isEmpty()) {
                // Sorted before the header is inserted so the header stays first.
                Collections.sort(needsUpdate);
                final String title = context.getString(R.string.existing_apps);
                // Copied before the header is added, so update-all passes just the apps and not
                // the header item.
                final List<CloneApp> updates = new ArrayList<>(needsUpdate);
                needsUpdate.add(0, new CloneApp.HeaderItem(title) {
                    @NonNull
                    @Override
                    public String getExtraLabel() {
                        return context.getString(R.string.update_all);
                    }

                    @Override
                    public boolean isOriginal() {
                        return true;
                    }

                    @Override
                    public void onClick(View view) {
                        onUpdate(updates, true);
                    }
                });
            }

            if (!starred.isEmpty()) {
                Collections.sort(starred);
                final String title = context.getString(R.string.starred_apps);
                starred.add(0, new CloneApp.HeaderItem(title));
            }

            if (!recent.isEmpty()) {
                // Sorts descending by sizeBytes (b compared with a); values 3, 9, 5 become 9, 5,
                // 3.
                Collections.sort(recent, new Comparator() {
                    @Override
                    public int compare(Object a, Object b) {
                        return Long.compare(((CloneApp.SizedAppItem) b).sizeBytes, ((CloneApp.SizedAppItem) a).sizeBytes);
                    }
                });

                // Keeps at most the first five: a list of 3 keeps all 3, a list of 8 keeps entries
                // 0 to 4. The copy is needed because subList is a view of recent, which is cleared
                // next.
                List<CloneApp> top = new ArrayList<>(recent.subList(0, Math.min(5, recent.size()))); // Top-5

                recent.clear();
                recent.addAll(top);

                final String title = context.getString(R.string.recently_cloned_apps);
                recent.add(0, new CloneApp.HeaderItem(title));
            }

            if (!allApps.isEmpty()) {
                Collections.sort(allApps);
                final String title = context.getString(R.string.all_apps);
                allApps.add(0, new CloneApp.HeaderItem(title));
            }

            // Each addAll at index 0 puts its list ahead of what is there, so adding recent, then
            // needsUpdate, then starred yields starred, needs update, recent, all; for example 1
            // starred, 0 needing update, 2 recent and 4 apps give 2 + 0 + 3 + 5 = 10 rows.
            allApps.addAll(0, recent);
            allApps.addAll(0, needsUpdate);
            allApps.addAll(0, starred);
        }

        //noinspection unchecked
        return (List) allApps;
    }

    @Override
    public int getEmptyViewResId() {
        return R.layout.empty_view_cloned_apps;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is handled while detached, and the super call at the end is skipped as well.
        if (!isAdded()) return;

        try {

            switch (requestCode) {
                case REQUEST_CODE_EXPORT_IMPORT_APP_DATA: {

                    // A null helper means no export or import is waiting for this result.
                    if (mAppDataHelper != null) {
                        AppDataHelper helper = mAppDataHelper;
                        Log.i(AppDataHelper.TAG, "onActivityResult; resultCode: " + resultCode + ", mMode: " + helper.mMode);
                        ActivityUtils.onActivityResult(helper.mActivity);

                        // The mode picks which FilePicker resolver reads the returned intent; an
                        // IOException from resolving or from onResult shows the matching error
                        // message.
                        if (helper.mMode == AppDataHelper.Mode.EXPORT) {
                            try {
                                helper.onResult(resultCode, FilePicker.resolveExportResult(helper.mActivity, data));
                            } catch (IOException e) {
                                Log.w(AppDataHelper.TAG, e);
                                ErrorReporter.showError(R.string.error_export_failed, e);
                            }
                        } else if (helper.mMode == AppDataHelper.Mode.IMPORT) {
                            try {
                                helper.onResult(resultCode, FilePicker.resolveImportResult(helper.mActivity, data));
                            } catch (IOException e) {
                                Log.w(AppDataHelper.TAG, e);
                                ErrorReporter.showError(R.string.import_failed, e);
                            }
                        }

                        // Also cleared after a caught IOException, so the next request starts with
                        // a new helper.
                        mAppDataHelper = null;
                    }

                    break;
                }
                default: {
                    break;
                }
            }

        } catch (Exception e) {
            Log.w(TAG, e);
        }

        // The base class still receives every result, including the one handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MainActivity is asked to refresh its fragment menus once this fragment is created.
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).updateFragmentMenus();
    }

    @Override
    protected void onListItemClick(View view, CloneApp item) {
        // A wide screen uses the base click for the detail pane; otherwise the tooltip is anchored
        // to the row's more_votes view rather than the whole row.
        if (mMasterDetailFragment.isWideScreen()) {
            super.onListItemClick(view, item);
        } else {
            view = view.findViewById(R.id.more_votes);
            showPopupMenu(view, item);
        }
    }
}

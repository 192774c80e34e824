/*
 * Lists installed apps that are not clones, grouped into sections that each start with a header
 * row: starred, recently cloned, up to five recently installed, then all apps. getAllApps builds
 * each section, sorts it, inserts its header and joins the sections front to back. The PopupMenu a
 * row returns has show() replaced, so its menu is never displayed and a tooltip of launch,
 * uninstall, info, save and share actions appears instead. Multi-select actions pass the selection
 * to the save and share paths inherited from ApkSaveShareFragment.
 */
package com.pelteto.appclone.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.TooltipBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.ActionModeCallback;
import util.appcompat.RememberChoiceDialogBuilder;

public class OriginalAppsMasterFragment extends AppListFragment {

    private static final String TAG = OriginalAppsMasterFragment.class.getSimpleName();

    public OriginalAppsMasterFragment() {
        // The action-mode callback is installed in the constructor, so it exists before any
        // selection can start.
        mActionModeHelper = new ActionModeCallback<CloneApp>() {
            @Override
            public void onDataChanged() {
                OriginalAppsMasterFragment.this.notifyDataSetChanged();
            }

            @Override
            public boolean onCreateActionMode(MenuInflater menuInflater, Menu menu) {
                menuInflater.inflate(R.menu.action_mode_original_apps, menu);
                return true;
            }

            @Override
            public boolean canSelect(Object object) {
                // Header rows cannot be selected, which keeps HeaderItems out of the collections
                // given to onSave and onShare.
                return !(((CloneApp)object  instanceof CloneApp.HeaderItem));
            }

            @Override
            public boolean onActionItemClicked(MenuItem item) {
                switch(item.getItemId()) {
                    case R.id.action_save:
                        OriginalAppsMasterFragment.this.onSave(selected);
                        return true;
                    case R.id.action_share:
                        OriginalAppsMasterFragment.this.onShare(selected);
                        return true;
                    case R.id.action_clear_selection:
                        onClearSelection();
                        return true;
                    default:
                        return false;
                }
            }
        };
    }

    @NonNull
    private PopupMenu getPopupMenu(final View view, final MainActivity activity, final CloneApp selectedApssInfoHolder) {
        //noinspection RedundantCast
        return (PopupMenu) new PopupMenu(activity, view) {
            @Override
            public void show() {
                showPopupMenu(view, selectedApssInfoHolder);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is MainActivity and asks it to rebuild fragment menus once this
        // fragment exists.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.updateFragmentMenus();
    }

    @Override
    protected List<CloneApp> getAllApps() {
        final Context context = getContext();
        List<CloneApp> lockedApps = new ArrayList<>();
        List<CloneApp> recentlyClonedApps = new ArrayList<>();
        List<CloneApp> sizedApps = new ArrayList<>();
        List<CloneApp> plainApps = new ArrayList<>();

        List<String> starredPackageNames = getStarredPackageNames(context);
        List<String> recentlyClonedPackageNames = getRecentlyClonedPackageNames(context);
        List<ApplicationInfo> installedApplications = getInstalledApplications();
        if (installedApplications != null) {
            final PackageManager packageManager = context.getPackageManager();

            for (final ApplicationInfo appInfo : installedApplications) {
                final String packageName = appInfo.packageName;
                // The "android" package is never listed.
                if (!"android".equals(packageName)) {
                    try {
                        // clones carry the original package name in their metadata
                        if (appInfo.metaData != null && appInfo.metaData.containsKey("com.pelteto.appclone.originalPackageName")) {
                            continue;
                        }
                        // Disabled apps are hidden unless sShowSystemApps is set; the check uses
                        // only the enabled flag.
                        if (!sShowSystemApps && !appInfo.enabled) {
                            continue;
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                    int versionCode = getVersionCode(appInfo);
                    CloneApp mainApp = new CloneApp(appInfo, versionCode, null) {
                        @Override
                        public PopupMenu createPopupMenu(View view, MainActivity activity) {
                            return OriginalAppsMasterFragment.this.getPopupMenu(view, activity, this);
                        }
                    };
                    // Every listed app goes into the all-apps section; the other sections get
                    // wrapper items around the same mainApp, so one app can appear in several
                    // sections.
                    plainApps.add(mainApp);
                    if (starredPackageNames.contains(packageName))
                        lockedApps.add(new CloneApp.LockedAppItem(mainApp) {
                            @Override
                            public PopupMenu createPopupMenu(View view, MainActivity activity) {
                                return OriginalAppsMasterFragment.this.getPopupMenu(view, activity, this);
                            }
                        });
                    if (recentlyClonedPackageNames.contains(packageName))
                        recentlyClonedApps.add(new CloneApp.PlainAppItem(mainApp) {
                            @Override
                            public PopupMenu createPopupMenu(View view, MainActivity activity) {
                                return OriginalAppsMasterFragment.this.getPopupMenu(view, activity, this);
                            }
                        });
                    Long recentlyInstalledTimestamp = getRecentlyInstalledTimestamp(packageManager, appInfo);
                    // A null timestamp keeps the app out of the recently installed section.
                    if (recentlyInstalledTimestamp != null)
                        sizedApps.add(new CloneApp.SizedAppItem(mainApp, recentlyInstalledTimestamp) {
                            @Override
                            public PopupMenu createPopupMenu(View view, MainActivity activity) {
                                return OriginalAppsMasterFragment.this.getPopupMenu(view, activity, this);
                            }
                        });
                }
            }

            if (!lockedApps.isEmpty()) {
                // The list is sorted before the header is inserted at index 0, so the header
                // always stays first.
                Collections.sort(lockedApps);
                String header = context.getString(R.string.starred_apps);
                lockedApps.add(0, new CloneApp.HeaderItem(header));
            }
            if (!recentlyClonedApps.isEmpty()) {
                Collections.sort(recentlyClonedApps);
                String header = context.getString(R.string.recently_cloned_apps);
                // Only this header has a menu. Clear history empties the stored recently cloned
                // packages and rebuilds the list.
                recentlyClonedApps.add(0, new CloneApp.HeaderItem(header) {
                    @Override
                    public PopupMenu createPopupMenu(View view, final MainActivity activity) {
                        final PopupMenu popupMenu = new PopupMenu(activity, view);
                        final MenuItem clearHistory = popupMenu.getMenu().add(R.string.clear_history);
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(final MenuItem menuItem) {
                                if (menuItem == clearHistory) {
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                    CloneUtils.clearRecentlyClonedPackages(sharedPreferences);
                                    OriginalAppsMasterFragment.this.updateData();
                                }
                                // Returning true consumes every menu click, including ones that do
                                // nothing.
                                return true;
                            }
                        });
                        return popupMenu;
                    }
                });
            }
            if (!sizedApps.isEmpty()) {
                // newest first
                Collections.sort(sizedApps, new Comparator<CloneApp>() {
                    @Override
                    public int compare(CloneApp appsInfoHolder1, CloneApp appsInfoHolder2) {
                        long t1 = ((CloneApp.SizedAppItem)appsInfoHolder1).sizeBytes;
                        long t2 = ((CloneApp.SizedAppItem)appsInfoHolder2).sizeBytes;
                        // Arguments are swapped, so larger sizeBytes comes first. For values 100
                        // and 300, compare(100, 300) calls Long.compare(300, 100), which is
                        // positive, so 300 is placed first.
                        return Long.compare(t2, t1);
                    }
                });
                // At most five entries are kept. They are copied out first because subList is a
                // view of sizedApps and would be invalidated by the clear below.
                List<CloneApp> subList = sizedApps.subList(0, Math.min(5, sizedApps.size()));
                List<CloneApp> firstApps = new ArrayList<>(subList);
                sizedApps.clear();
                sizedApps.addAll(firstApps);
                String header = context.getString(R.string.recently_installed_apps);
                sizedApps.add(0, new CloneApp.HeaderItem(header));
            }
            if (!plainApps.isEmpty()) {
                Collections.sort(plainApps);
                String header = context.getString(R.string.all_apps);
                plainApps.add(0, new CloneApp.HeaderItem(header));
            }
            // Each addAll at index 0 places its section before the previous ones, so the final
            // order is starred, recently cloned, recently installed, then all apps.
            plainApps.addAll(0, sizedApps);
            plainApps.addAll(0, recentlyClonedApps);
            plainApps.addAll(0, lockedApps);
        }


        // When getInstalledApplications returns null, the result is an empty list with no headers.
        return plainApps;
    }

    @Override
    protected boolean allowSave() {
        return true;
    }

    @Override
    protected boolean allowShare() {
        return true;
    }

    private void showPopupMenu(final View view, final CloneApp selectedAppsInfoHolder) {
        try {
            final Context context = getContext();
            final ApplicationInfo appInfo = selectedAppsInfoHolder.getApplicationInfo(context);
            TooltipBuilder tooltipBuilder = new TooltipBuilder(context)
                    .setTitleResId(R.string.dot_pref_app_info);

            // The launch, uninstall and info actions all use the ApplicationInfo read once when
            // the tooltip opens.
            tooltipBuilder = tooltipBuilder.addActionRes(R.drawable.ic_play_arrow_black_24px, R.string.dot_do_launch, new Runnable() {
                @Override
                public void run() {
                    onLaunch(appInfo);
                }
            });
            tooltipBuilder = tooltipBuilder.addActionRes(R.drawable.ic_delete_black_24dp, R.string.dot_original_app_uninstall, new Runnable() {
                @Override
                public void run() {
                    onUninstall(appInfo);
                }
            });
            tooltipBuilder = tooltipBuilder.addActionRes(R.drawable.ic_info_outline_black_24dp, R.string.dot_do_info, new Runnable() {
                @Override
                public void run() {
                    onShowAppInfo(appInfo);
                }
            });
            // A second title is set before the save and share actions. Each of these wraps this
            // single app in a singleton collection and reuses the multi-select paths.
            tooltipBuilder
                    .setTitleResId(R.string.dot_pref_save_share)
                    .addActionRes(R.drawable.ic_save_black_24dp, R.string.dot_do_save, new Runnable() {
                        @Override
                        public void run() {
                            onSave(Collections.singleton(selectedAppsInfoHolder));
                        }
                    })
                    .addActionRes(R.drawable.ic_share_black_24dp, R.string.dot_do_share, new Runnable() {
                        @Override
                        public void run() {
                            onShare(Collections.singleton(selectedAppsInfoHolder));
                        }
                    })
                    .show(view);
        } catch (Exception e) {
            // Any failure while building or showing the tooltip is only logged, so no tooltip
            // appears.
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onUninstall(final ApplicationInfo appInfo) {
        if (!isAdded()) {
            return;
        }
        final Context context = getContext();
        // The inherited uninstall runs only after OK; Cancel closes the dialog and does nothing.
        new RememberChoiceDialogBuilder(context, "dialog_uninstall_original_app_warning", R.string.string_freedom_body)
                .setTitle(R.string.dot_original_app_uninstall)
                .setMessage(getString(R.string.with_the_help_of) + " " + getString(R.string.uninstall_message))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OriginalAppsMasterFragment.super.onUninstall(appInfo);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public int getEmptyViewResId() {
        // Layout shown when getAllApps returns no rows.
        return R.layout.original_apps_empty_view;
    }
}

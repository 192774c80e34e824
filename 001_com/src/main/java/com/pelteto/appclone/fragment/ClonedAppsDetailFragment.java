/*
 * Shows the settings of a cloned APK by reusing the installed-app detail screen with its write
 * paths switched off. Settings are read from the package's public source file and never saved back
 * or defaulted. Assets come from a zip store over the APK path, and premium and starred option
 * sections are suppressed. The settings menu offers saving to a file, reset to defaults and
 * copying.
 */
package com.pelteto.appclone.fragment;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.asset.ZipAssetStore;
import com.pelteto.appclone.util.TooltipBuilder;

import java.io.File;

import util.PackageUtils;
import util.PreferenceUtils;

public class ClonedAppsDetailFragment extends InstalledAppDetailFragment {
    private static final String TAG = ClonedAppsDetailFragment.class.getSimpleName();

    @Override
    public CharSequence addNewOptionIndicator(CharSequence prefix) {
        return prefix;
    }

    @Override
    protected void addPreferences() {
        super.addPreferences();
        // The inherited preferences are added first, then bound by AppPreferenceHelper.
        AppPreferenceHelper.bindPreferences(getPreferenceScreen());
    }

    @Override
    protected void addPremiumNoticePreference(PreferenceGroup preferenceGroup) {
        // Do not add PremiumNoticePreference to the list;
    }

    @NonNull
    @Override
    public AssetProvider getAssetProvider() {
        return new ZipAssetStore(mApkFilePath);
    }

    @Override
    public ListView inflateListView() {
        // Links focus between the list and the tab icon header for key navigation; if the header
        // is missing, the error is logged and the list is still returned.
        ListView listView = super.inflateListView();
        try {
            listView.setNextFocusUpId(R.id.fl_tab_icon_header);
            View header = mView.findViewById(R.id.fl_tab_icon_header);
            header.setNextFocusDownId(listView.getId());
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return listView;
    }

    @Override
    protected void loadCloneSettings() {
        try {
            // If the APK can't be read, an empty CloneSettings is used so later code still gets a
            // non-null object.
            File applicationFile = PackageUtils.getPublicSourceFile(getContext(), mPackageName);
            mCloneSettings = AppPreferenceHelper.loadSettings(getContext(), applicationFile);
        } catch (Exception e) {
            Log.w(TAG, e);
            mCloneSettings = new CloneSettings();
        }
    }

    @Override
    protected void saveCloneSettings() {
        // Do not save cloned app's settings;
    }

    @Override
    protected void setDefaults(CloneSettings cloneSettings) {
        // Do not set default values;
    }

    @Override
    protected boolean showNameDialog() {
        // Do not show name dialog;
        return false;
    }

    @Override
    protected void showSettingsPopupMenu(View anchor) {
        Context context = getContext();
        TooltipBuilder tooltipBuilder = new TooltipBuilder(context)
                .setTitleResId(R.string.item_settings)

                .addActionRes(R.drawable.ic_menu_save, R.string.save_settings, new Runnable() {
                    @Override
                    public void run() {
                        onSaveSettingsFile();
                    }
                })
                .addActionRes(R.drawable.ic_menu_reset, R.string.action_set_default, new Runnable() {
                    @Override
                    public void run() {
                        onSetDefaultSettings();
                    }
                })

                .setTitleResId(0)
                .addActionRes(R.drawable.ic_menu_copy, R.string.action_copy, new Runnable() {
                    @Override
                    public void run() {
                        onCopySettings();
                    }
                });
        tooltipBuilder.show(anchor);
    }

    @Override
    protected void updateStarredOptions() {
        // The starred options category is removed instead of being filled.
        PreferenceUtils.removePreference(getPreferenceScreen(), findPreference("category_starred_options"));
    }
}

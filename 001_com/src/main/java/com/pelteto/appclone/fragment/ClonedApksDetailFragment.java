/*
 * Detail settings screen for an installed APK. It reads clone settings from the APK at the
 * application's publicSourceDir and serves assets through a zip store over mApkFilePath. Saving
 * and applying defaults do nothing. The premium notice, starred-options category, star button,
 * new-option title marking and name dialog are all suppressed. Its settings menu offers saving to
 * a file, restoring defaults and copying settings.
 */
package com.pelteto.appclone.fragment;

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

import util.PreferenceUtils;

public class ClonedApksDetailFragment extends MyDetailFragment {

    private static final String TAG = ClonedApksDetailFragment.class.getSimpleName();



    @Override
    protected void addPremiumNoticePreference(PreferenceGroup preferenceGroup) {

    }

    @Override
    protected void addPreferences() {

        super.addPreferences();

        // Runs after the base class has added its rows, so the binding covers them.
        AppPreferenceHelper.bindPreferences(getPreferenceScreen());
    }

    @Override
    protected void updateStarredOptions() {

        // The starred category is removed rather than filled.
        PreferenceUtils.removePreference(getPreferenceScreen(), findPreference("category_starred_options"));
    }

    @Override
    public CharSequence addNewOptionIndicator(CharSequence str) {

        // Titles are returned unchanged, so options are never marked as new here.
        return str;
    }

    @Override
    protected void addStarButton() {

        // do not add star button
    }

    @Override
    protected void showSettingsPopupMenu(View view) {

        new TooltipBuilder(getContext())
                .setTitleResId(R.string.label_settings)
                .addActionRes(R.drawable.ic_save_settings, R.string.save_settings, new Runnable() {
                    @Override
                    public void run() {

                        onSaveSettingsFile();
                    }
                })
                .addActionRes(R.drawable.ic_settings_backup_restore, R.string.set_default_settings, new Runnable() {
                    @Override
                    public void run() {

                        onSetDefaultSettings();
                    }
                })
                .setTitleResId(0)
                .addActionRes(R.drawable.ic_content_copy, R.string.copy_settings, new Runnable() {
                    @Override
                    public void run() {

                        onCopySettings();
                    }
                })
                .show(view);
    }

    @Override
    protected void loadCloneSettings() {

        try {

            // Any failure while reading the APK leaves an empty CloneSettings, so the screen still
            // opens.
            mCloneSettings = AppPreferenceHelper.loadSettings(getContext(), new File(getApplicationInfo().publicSourceDir));
        } catch (Exception e) {

            Log.w(TAG, e);
            mCloneSettings = new CloneSettings();
        }
    }

    /**
     * Changes made on this screen are not written anywhere by this method.
     */
    @Override
    protected void saveCloneSettings() {


    }

    /**
     * No defaults are applied for this screen.
     */
    @Override
    protected void setDefaults(CloneSettings cloneSettings) {


    }

    @Override
    @NonNull
    public AssetProvider getAssetProvider() {

        // A new store over mApkFilePath is created on each call.
        return new ZipAssetStore(mApkFilePath);
    }

    @Override
    public ListView inflateListView() {

        ListView listView = super.inflateListView();

        // Links keyboard focus between the list and the header; if the header is missing, the
        // exception is logged and the list is still returned.
        try {

            listView.setNextFocusUpId(R.id.header);
            mView.findViewById(R.id.header).setNextFocusDownId(listView.getId());
        } catch (Exception e) {

            Log.w(TAG, e);
        }

        return listView;
    }

    @Override
    protected boolean showNameDialog() {

        // Returns false without showing any name dialog.
        return false;
    }
}

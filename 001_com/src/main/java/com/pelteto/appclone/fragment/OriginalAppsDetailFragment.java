/*
 * Detail pane for an original installed app, whose floating button saves the clone settings and
 * then starts cloning. Settings are stored under the "clone_settings_" prefix, and a separate key
 * records whether individual settings are on. Assets come from an OriginalAppsStore keyed by the
 * package and, when individual settings are on, by the current clone number. Starring changes
 * refresh both the apps tab and the APKs tab of MainActivity.
 */
package com.pelteto.appclone.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.asset.FileAssetStore;
import com.pelteto.appclone.asset.OriginalAppsStore;

public class OriginalAppsDetailFragment extends InstalledAppDetailFragment {

    private static final String TAG = OriginalAppsDetailFragment.class.getSimpleName();
    private static final String PREF_KEY_INDIVIDUAL_CLONE_SETTINGS = "individual_clone_settings";
    private static final String PREF_KEY_CLONE_SETTINGS = "clone_settings_";

    @Override
    protected int getFabButtonIcon() {
        return R.drawable.ic_done_white_24dp;
    }

    @Override
    protected String getIndividualCloneSettingsKey() {
        return PREF_KEY_INDIVIDUAL_CLONE_SETTINGS;
    }

    @NonNull
    @Override
    public AssetProvider getAssetProvider() {
        boolean individualCloneSettings = getIndividualCloneSettings();
        Context context = getContext();
        String packageName = mPackageName;
        // A null clone number asks the store for the package's shared assets rather than those of
        // a single clone.
        Integer cloneNumber = individualCloneSettings ? mCloneSettings.cloneNumber : null;
        return new OriginalAppsStore(context, packageName, cloneNumber);
    }

    @Override
    protected void loadCloneSettings() {
        loadCloneSettingsPreferences(PREF_KEY_CLONE_SETTINGS);
    }

    @Override
    protected void saveCloneSettings() {
        saveCloneSettingsPreferences(PREF_KEY_CLONE_SETTINGS);
    }

    @Override
    protected void onFabButtonClicked() {
        try {
            // A failed save is only logged, and cloning still goes ahead with whatever settings
            // are in memory.
            saveCloneSettings();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        onCloneApp();
    }

    @Override
    protected void setIndividualCloneSettings(int position, boolean checked) {
        boolean individualCloneSettings = getIndividualCloneSettings();
        // Old and new numbers are reported before super changes the setting. For example,
        // individual settings on with number 2 and then position 3 checked gives (2, 3);
        // unchecking gives (2, null). getAssetProvider is built here from the old setting.
        Integer oldCloneNumber = individualCloneSettings ? mCloneSettings.cloneNumber : null;
        Integer newCloneNumber = checked ? position : null;
        Log.i(TAG, "setIndividualCloneSettings; oldCloneNumber: " + oldCloneNumber + ", newCloneNumber: " + newCloneNumber);
        ((FileAssetStore) getAssetProvider()).onCloneNumberChanged(oldCloneNumber, newCloneNumber);
        super.setIndividualCloneSettings(position, checked);
    }

    @Override
    protected void onStarredAppsChanged() {
        try {
            // Both master lists are refreshed so their starred sections match the change; a wrong
            // activity type or a null tab ends in the catch.
            MainActivity activity = (MainActivity) getActivity();
            ((OriginalAppsMasterFragment) activity.originalAppsTab.master).updateData();
            ((OriginalApksMasterFragment) activity.originalApksTab.master).updateData();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}

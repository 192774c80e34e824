/*
 * Detail pane for an original APK. It stores clone settings under preference keys for original
 * APKs and builds an OriginalApksStore for the package, passing the clone number only when
 * individual settings are on. The floating button saves settings, then clones. A starring change
 * reloads both the original-apps and original-APKs lists. Toggling individual settings first tells
 * the asset store the old and new clone numbers.
 */
package com.pelteto.appclone.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.asset.FileAssetStore;
import com.pelteto.appclone.asset.OriginalApksStore;

public class OriginalApksDetailFragment extends MyDetailFragment
{
	private static final String TAG = OriginalApksDetailFragment.class.getSimpleName();
	private static final String PREF_KEY_INDIVIDUAL_CLONE_SETTINGS = "original_apks_individual_clone_settings";
	private static final String PREF_KEY_CLONE_SETTINGS = "original_apks_clone_settings_";

	@NonNull
	@Override
	public AssetProvider getAssetProvider()
	{
		boolean individual = getIndividualCloneSettings();
		// With individual settings off, the store gets null instead of a clone number.
		return new OriginalApksStore(getContext(), mPackageName, individual ? Integer.valueOf(mCloneSettings.cloneNumber) : null);
	}

	@Override
	protected int getFabButtonIcon()
	{
		return R.drawable.ic_done_white_24dp;
	}

	@Override
	protected String getIndividualCloneSettingsKey()
	{
		return PREF_KEY_INDIVIDUAL_CLONE_SETTINGS;
	}

	@Override
	protected void loadCloneSettings()
	{
		loadCloneSettingsPreferences(PREF_KEY_CLONE_SETTINGS);
	}

	@Override
	protected void onFabButtonClicked()
	{
		try {
			// A failed save is only logged; cloning still goes ahead.
			saveCloneSettings();
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		onCloneApp();
	}

	@Override
	protected void onStarredAppsChanged()
	{
		try {
			MainActivity activity = (MainActivity)getActivity();
			OriginalAppsMasterFragment originalAppsTab = (OriginalAppsMasterFragment)activity.originalAppsTab.master;
			originalAppsTab.updateData();

			OriginalApksMasterFragment originalApksTab = (OriginalApksMasterFragment)activity.originalApksTab.master;
			originalApksTab.updateData();

		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	@Override
	protected void saveCloneSettings()
	{
		saveCloneSettingsPreferences(PREF_KEY_CLONE_SETTINGS);
	}

	@Override
	protected void setIndividualCloneSettings(int cloneNumber, boolean individual)
	{
		// Old and new numbers are computed before super updates the settings, e.g. turning clone 3
		// from individual to shared passes (3, null). The cast requires getAssetProvider to return
		// a FileAssetStore.
		boolean oldIndividual = getIndividualCloneSettings();
		final Integer oldCloneNumber = oldIndividual ? Integer.valueOf(mCloneSettings.cloneNumber) : null;
		final Integer newCloneNumber = individual ? Integer.valueOf(cloneNumber) : null;
		Log.i(TAG, "setIndividualCloneSettings; oldCloneNumber: " + oldCloneNumber + ", newCloneNumber: " + newCloneNumber);

		final FileAssetStore assetProvider = (FileAssetStore)getAssetProvider();
		assetProvider.onCloneNumberChanged(oldCloneNumber, newCloneNumber);

		super.setIndividualCloneSettings(cloneNumber, individual);
	}
}

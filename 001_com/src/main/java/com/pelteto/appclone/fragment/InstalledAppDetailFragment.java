/*
 * Detail pane base for an installed app. It re-reads the app's ApplicationInfo each time it is
 * asked and, shortly after every resume, checks that the package is still installed. If the
 * package is gone, it reports a removal to InstalledAppsCache, clears the detail pane and asks the
 * master list to reload. The resume check runs as a delayed runnable on mHandler, so it works with
 * whatever state the fragment has 100 ms later.
 */
package com.pelteto.appclone.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.pelteto.appclone.CloneApp;

import util.InstalledAppsCache;
import util.MasterDetailFragment;
import util.PackageUtils;

public abstract class InstalledAppDetailFragment extends MyDetailFragment {

    private static final String TAG = InstalledAppDetailFragment.class.getSimpleName();
    /**
     * Created when the fragment is constructed, so posted work runs on that thread's looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected ApplicationInfo getApplicationInfo() {
        CloneApp appInfo = getApplicationInfoHolder();
        if (appInfo != null) {
            // The holder's appInfo, needsUpdate and timestampChanged are set to null each time,
            // just before getApplicationInfo is read from it.
            appInfo.appInfo = null;
            appInfo.needsUpdate = null;
            appInfo.timestampChanged = null;
            return appInfo.getApplicationInfo(getActivity());
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 100 ms after resume; the isAdded check covers a fragment that was detached during
        // that delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isAdded()) {
                        return;
                    }
                    FragmentActivity activity = getActivity();
                    // A null result is treated as the package no longer existing.
                    ApplicationInfo appInfo = PackageUtils.getApplicationInfo(activity, mPackageName);
                    if (appInfo == null) {
                        // The cache is told about the removal in the same form as a system
                        // ACTION_PACKAGE_REMOVED broadcast.
                        InstalledAppsCache.getInstance(activity).onPackageChanged(mPackageName, Intent.ACTION_PACKAGE_REMOVED);
                        Log.i(TAG, "run; app no longer installed; mPackageName: " + mPackageName);
                        MasterDetailFragment masterDetailFragment = getMasterDetailFragment();
                        if (masterDetailFragment != null) {
                            masterDetailFragment.clearDetail();
                            // Assumes the master side of the pair is a MyMasterFragment; any
                            // failure here lands in the catch and is only logged.
                            MyMasterFragment masterFragment = (MyMasterFragment) masterDetailFragment.master;
                            masterFragment.updateDataDelayed();
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }, 100);
    }
}

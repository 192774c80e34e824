/*
 * Handles OK in the export info dialog: without the full-version purchase it shows the purchase
 * info, and otherwise it creates an ExportAppDataHelper and starts the export.
 */
package com.pelteto.appclone.fragment;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.UnlockFullVersionItem;

final class ExportClickListener implements DialogInterface.OnClickListener {

    final ClonedAppsMasterFragment fragment;
    final MainActivity activity;
    final ApplicationInfo appInfo;

    ExportClickListener(ClonedAppsMasterFragment fragment, MainActivity activity, ApplicationInfo appInfo) {
        this.fragment = fragment;
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        MainActivity mainActivity = activity;

        if (!PurchaseManager.getInstance(mainActivity).isPurchased(UnlockFullVersionItem.class, false)) {

            mainActivity.showPurchaseInfo(false);

        } else {

            // Stored on the fragment so onActivityResult can hand the picked file back to this
            // helper; the helper also reaches the fragment and appInfo through this listener.
            fragment.mAppDataHelper = new ExportAppDataHelper(this, (MainActivity) fragment.getActivity(), appInfo);
            fragment.mAppDataHelper.startExport();

        }
    }
}

/*
 * Master-detail fragment whose list items are CloneApp objects. The detail pane is replaced only
 * when the selected package changes, and hiding the detail refreshes the activity's action bar
 * title. The current selection can be turned into its ApplicationInfo.
 */
package com.pelteto.appclone.fragment;

import android.content.pm.ApplicationInfo;
import android.support.annotation.Nullable;

import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;

import org.apache.commons.lang3.StringUtils;

import util.MasterDetailFragment;

public class AppListAdapter<M extends MyMasterFragment, D extends MyDetailFragment> extends MasterDetailFragment {

    @Override
    public final boolean shouldReplaceDetail(@Nullable Object oldItem, Object newItem) {
        // Both items must be CloneApp instances, and newItem must be non-null whenever oldItem is,
        // because its packageName is then read.
        CloneApp oldCloneApp = (CloneApp) oldItem;
        CloneApp newCloneApp = (CloneApp) newItem;
        // Example: old "a.b" and new "a.b" gives false, so the open detail stays; a first
        // selection with no old item gives true.
        return oldCloneApp == null || !StringUtils.equals(oldCloneApp.packageName, newCloneApp.packageName);
    }

    @Override
    public final void onDetailHidden() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.updateActionBarTitle();
        }
    }

    @Override
    public final int getHighlightRes() {
        return R.drawable.selected__round_rect_clone;
    }

    // application info of the currently selected app, or null if nothing is selected
    public final ApplicationInfo getSelectedApplicationInfo() {
        CloneApp cloneApp = (CloneApp) selected;
        if (cloneApp != null) {
            return cloneApp.getApplicationInfo(getContext());
        }
        return null;
    }
}

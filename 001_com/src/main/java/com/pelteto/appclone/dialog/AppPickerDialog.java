/*
 * Builds an alert dialog that lists installed apps whose metadata carries the
 * com.pelteto.appclone.originalPackageName key and whose hideFromClonedApps flag is not set, and
 * passes the chosen package to the subclass through onAppSelected. The constructor filters the
 * cached app list and can narrow it to clones of one package, falling back to the wider list when
 * that leaves nothing. PackageUtils builds the list items and their click handling, and icons are
 * fetched from the cache on request. create() then attaches the show listener from the same holder
 * to the built dialog.
 */
package com.pelteto.appclone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.R;

import java.util.Iterator;
import java.util.List;

import util.InstalledAppsCache;
import util.PackageUtils;
import util.ViewUtils;

@SuppressWarnings("WeakerAccess")
public abstract class AppPickerDialog extends AlertDialog.Builder {
    private static final String TAG = AppPickerDialog.class.getSimpleName();
    /**
     * Assigned in the constructor and read in create(), which relies on the items, click listener
     * and show listener all coming from this one holder.
     */
    private PackageUtils.DialogConfig adapterHolder;

    public AppPickerDialog(Context context, boolean showSystem) {
        this(context, showSystem, null);
    }

    public AppPickerDialog(Context context, boolean showSystem, String clonedPackage) {
        super(context);

        final InstalledAppsCache cache = InstalledAppsCache.getInstance(context);
        List<ApplicationInfo> applicationInfo = filterApps(cache, showSystem, clonedPackage);
        // When no clone of clonedPackage is installed, the package filter is dropped and every
        // clone is listed; setting clonedPackage to null also stops the neutral button below from
        // being added.
        if (applicationInfo.isEmpty() && clonedPackage != null) {
            clonedPackage = null;
            applicationInfo = filterApps(cache, showSystem, null);
        }

        // 48dp converted for this context's density, e.g. 144 px at density 3.0; captured by the
        // icon provider below.
        final int iconSize = ViewUtils.dpToPx(context, 48.0F);
        adapterHolder = PackageUtils.createAppPickerDialog(getContext(), applicationInfo,
                new PackageUtils.SelectionListener() {
                    @Override
                    public final void onAppSelected(String packageName) {
                        AppPickerDialog.this.onAppSelected(packageName);
                    }
                }, new PackageUtils.IconProvider() {
                    @Override
                    public final Drawable loadIcon(String packageName) {
                        return cache.getIcon(packageName, iconSize);
                    }
                });

        setTitle(R.string.select_an_app);
        setItems(adapterHolder.items, adapterHolder.onClickListener);
        setNegativeButton(android.R.string.cancel, null);
        if (clonedPackage != null) {
            setNeutralButton(R.string.skip, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    onNeutralClick();
                }
            });
        }

        // Back press and outside touches do not close the picker; it closes through its buttons or
        // the list handling.
        setCancelable(false);
    }

    /**
     * Removes entries in place through the iterator: those with no metadata, no
     * originalPackageName key, or hideFromClonedApps true (getBoolean gives false when the key is
     * absent), and, when clonedPackage is given, clones whose decoded original name differs from
     * it.
     */
    @NonNull
    private static List<ApplicationInfo> filterApps(InstalledAppsCache cache, boolean showSystem, String clonedPackage) {
        final List<ApplicationInfo> applicationInfo = cache.getApplications(showSystem, null);

        for (Iterator<ApplicationInfo> iter = applicationInfo.iterator(); iter.hasNext(); ) {
            ApplicationInfo ai = iter.next();
            try {
                if (ai.metaData != null &&
                        ai.metaData.containsKey("com.pelteto.appclone.originalPackageName") &&
                        !ai.metaData.getBoolean("com.pelteto.appclone.hideFromClonedApps")) {
                    if (clonedPackage != null && !clonedPackage.equals(
                            CloneUtils.decodeOriginalPackageName(ai.metaData, null))) {
                        iter.remove();
                    }
                } else {
                    iter.remove();
                }
            } catch (Exception e) {
                // An entry whose check throws is logged and stays in the list.
                Log.w(TAG, e);
            }
        }
        return applicationInfo;
    }

    /**
     * Runs from the neutral button, which is added only when a clonedPackage was given and matched
     * at least one app; does nothing by default.
     */
    protected void onNeutralClick() {
    }

    @Override
    public AlertDialog create() {
        final Dialog dialog = super.create();
        // AlertDialog.Builder has no show-listener setter, so the listener goes on the dialog once
        // it is built.
        dialog.setOnShowListener(adapterHolder.onShowListener);
        return (AlertDialog) dialog;
    }

    /**
     * Receives the package name picked in the list through the SelectionListener above.
     */
    protected abstract void onAppSelected(String packageName);
}

/*
 * Lets the user choose which app the clone hands web links to, stored in
 * cloneSettings.openLinksWith as a package name or the "SELF" marker. onClick asks the package
 * manager which activities can view a web address and builds three parallel lists of package, icon
 * and label. It shows them in a dialog whose rows get icons from a wrapping adapter installed when
 * the dialog shows. A pick, a reset and every dismissal end in broadcastUpdate, and getSummary
 * turns the stored package back into an app label.
 */
package com.pelteto.appclone.settings.general;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.CompoundDrawableAdapter;
import util.PackageUtils;
import util.ViewUtils;

@Advanced
@Restricted
@FeatureMarker
public class OpenLinksWithPref extends AbstractOption {

    private static final String TAG = OpenLinksWithPref.class.getSimpleName();

    // Constructor

    public OpenLinksWithPref() {
        super(R.drawable.ic_apps_grey_24dp, R.string.open_links_with);
    }

    // Options

    @Override
    public final Boolean getCheckedState() {
        return !TextUtils.isEmpty(cloneSettings.openLinksWith);
    }

    @Override
    public final CharSequence getSummary() {
        // Any failure in the label lookup, such as a package that is no longer installed, leaves
        // the summary empty instead of failing.
        if (getCheckedState()) {
            try {
                return PackageUtils.getAppLabel(context, cloneSettings.openLinksWith);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    // Options clicks

    @TargetApi(23)
    @Override
    public final void onClick() {
        final List<String> packages = new ArrayList<>();
        final List<Drawable> icons = new ArrayList<>();
        final List<CharSequence> labels = new ArrayList<>();

        // Row icons are scaled to a 48dp square, converted to pixels once here.
        final int iconSize = ViewUtils.dpToPx(context, 48.0F);

        // Any browsable link resolves to the installed browsers
        final Uri uri = Uri.parse("http://www.test.com");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        final PackageManager pm = context.getPackageManager();
        int flags = 0;
        // From API 23, MATCH_ALL lists every matching activity, not only those that match by
        // default.
        if (Build.VERSION.SDK_INT >= 23)      // Android Marshmallow (API level 23)
            flags = PackageManager.MATCH_ALL;
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, flags);
        final Set<String> names = new HashSet<>();
        // The three lists must stay index-aligned with the dialog rows, so each entry is added to
        // all three or to none.
        for (ResolveInfo ri : resInfos) {
            try {
                String packageName = ri.activityInfo.packageName;
                if (TextUtils.isEmpty(packageName)) continue;
                // The clone's own package is never offered.
                if (packageName.equals(host.getCloneName())) continue;
                // Set.add returns false for a repeat, so a package with several matching
                // activities appears only once.
                if (!names.add(packageName)) continue;
                // When the package equals prefKey, a "SELF" entry with the host's default icon
                // goes to the top, and the package itself is still listed below it. Example:
                // results X, clone, X, Y with X equal to prefKey give SELF, X, Y.
                if (packageName.equals(prefKey)) {
                    packages.add(0, "SELF");
                    Bitmap icon = host.getDefaultIcon();
                    icons.add(0, new BitmapDrawable(icon));
                    labels.add(0, context.getString(R.string.open_links_with_self));
                }
                CharSequence label = PackageUtils.getAppLabel(context, packageName);
                // Packages without a label are skipped.
                if (TextUtils.isEmpty(label)) continue;
                Drawable icon;
                try {
                    icon = ri.loadIcon(pm);
                } catch (Exception e) {
                    Log.w(TAG, e);
                    // A missing icon is kept as null, so the row still appears without one.
                    icon = null;
                }
                packages.add(packageName);
                icons.add(icon);
                labels.add(label.toString().trim());
            } catch (Exception e) {
                // A failing entry is logged and dropped.
                Log.w(TAG, e);
            }
        }

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.open_links_with)
                .setItems(labels.toArray(new CharSequence[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, matching the lists built above.
                        cloneSettings.openLinksWith = packages.get(which);
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        broadcastUpdate();
                    }
                })
                .setNeutralButton(R.string.reset, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset clears the choice, and the dialog's dismissal afterwards
                        // broadcasts as well.
                        cloneSettings.openLinksWith = null;
                        broadcastUpdate();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    // getListView is called through reflection. Any failure is logged and leaves
                    // the plain text list in place.
                    Method method = dialog.getClass().getMethod("getListView");
                    ListView listView = (ListView) method.invoke(dialog);
                    final int iconPadding = ViewUtils.dpToPx(context, 8f);
                    // Wraps the existing adapter so each row keeps its label and gains the icon
                    // stored at the same position.
                    CompoundDrawableAdapter adapter = new CompoundDrawableAdapter(listView.getAdapter(), 3, iconPadding) {
                        @Override
                        public Drawable getDrawable(int position) {
                            Drawable drawable = icons.get(position);
                            // Only bitmap icons are scaled and shown, so null or other drawable
                            // kinds give no icon.
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                // Passing false turns off filtering while scaling.
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false);
                                return new BitmapDrawable(context.getResources(), scaledBitmap);
                            }
                            return null;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getView(position, convertView, parent);
                            // Labels may wrap onto several lines, with 4dp of padding above and
                            // below.
                            ViewUtils.setSingleLine(v, false);
                            ViewUtils.setVerticalPaddingDp(v, 4f);
                            return v;
                        }
                    };
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        });
        dialog.show();
    }
}

package com.pelteto.appclone;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import util.FileNameSanitizer;
import util.InstalledAppsCache;
import util.PackageUtils;

public class CloneApp implements View.OnClickListener, Serializable, Comparable {
    private static final String LOG_TAG;
    public transient ApplicationInfo appInfo;
    public Boolean needsUpdate;
    public String packageName;
    public String originalName;
    public Integer cloneNumber;
    public Boolean timestampChanged;
    public int versionCode;
    public Drawable icon;
    private String sortKey;
    private String label;
    private String originalPackage;

    protected CloneApp() {
    }

    public CloneApp(CloneApp masterItem) {
        this.appInfo = masterItem.appInfo;
        this.packageName = masterItem.packageName;
        this.versionCode = masterItem.versionCode;
        this.label = masterItem.label;
        this.originalPackage = masterItem.originalPackage;
        this.originalName = masterItem.originalName;
        this.cloneNumber = masterItem.cloneNumber;
        this.sortKey = masterItem.sortKey;
        this.needsUpdate = masterItem.needsUpdate;
        this.timestampChanged = masterItem.timestampChanged;
        this.icon = masterItem.icon;
    }

    public CloneApp(ApplicationInfo applicationInfo, int versionCode, String label) {
        this.appInfo = applicationInfo;
        this.packageName = this.appInfo.packageName;
        this.versionCode = versionCode;
        this.label = label;
        if (this.appInfo.metaData != null) {
            try {
                if (this.appInfo.metaData.containsKey("com.pelteto.appclone.originalPackageName")) {
                    this.originalPackage = CloneUtils.decodeOriginalPackageName(this.appInfo.metaData, this.packageName);
                    this.originalName = this.appInfo.metaData.getString("com.pelteto.appclone.originalName", null);
                    int cloneNumber = this.appInfo.metaData.getInt("com.pelteto.appclone.cloneNumber", Integer.MIN_VALUE);
                    if (cloneNumber != Integer.MIN_VALUE) {
                        this.cloneNumber = cloneNumber;
                    }
                }
            } catch (Throwable th) {
                Log.w(LOG_TAG, th);
            }
        }

        this.sortKey = String.valueOf(this.appInfo.name != null ? this.appInfo.name : this.packageName).toLowerCase(Locale.ENGLISH);
    }

    public int compareByName(@NonNull CloneApp masterItem) {
        return this.sortKey.compareTo(masterItem.sortKey);
    }

    public ApplicationInfo getApplicationInfo(Context context) {
        if (this.appInfo == null) {
            this.appInfo = PackageUtils.getApplicationInfo(context, this.packageName);
        }
        return this.appInfo;
    }

    public final Drawable getIcon(Context context, int density) {
        if (this.icon == null) {
            this.icon = InstalledAppsCache.getInstance(context).getIcon(this.packageName, density);
        }
        return this.icon;
    }

    public PopupMenu createPopupMenu(View gearButton, MainActivity activity) {
        return null;
    }

    public final File getBackupApk() {
        if (this.appInfo == null || TextUtils.isEmpty(this.appInfo.publicSourceDir)) {
            return null;
        }
        String backupSourceDir = this.appInfo.publicSourceDir + ".bak";
        File file = new File(backupSourceDir);
        File file2 = file.exists() ? file : null;
        return file2;
    }

    public String getExtraLabel() {
        return null;
    }

    public final String getLabel(Context context) {
        if (this.label == null) {
            this.label = PackageUtils.getVersionName(context, this.packageName);
        }
        return this.label;
    }

    public final String getExportFileName(Context context) {
        String result = getApplicationInfo(context).name;
        String label = getLabel(context);
        if (!TextUtils.isEmpty(label)) {
            result = new StringBuilder()
                    .append(result)
                    .append("-")
                    .append(FileNameSanitizer.sanitize(label))
                    .toString();
        }
        return result + ".apk";
    }

    public boolean isOriginal() {
        return false;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByName((CloneApp) o);
    }

    public final boolean checkNeedsUpdate(Context activity) {
        Boolean needsUpdate = this.needsUpdate != null ? this.needsUpdate : Boolean.FALSE;
        try {
            boolean isEnabled = checkNeedsUpdateSafe(activity);
            needsUpdate = isEnabled;
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
        }
        return needsUpdate;
    }

    private boolean checkNeedsUpdateSafe(Context context) {
        boolean needsUpdate = false;
        if (this.originalPackage != null && this.needsUpdate == null) {
            try {
                PackageInfo originalPackageInfo = context.getPackageManager().getPackageInfo(this.originalPackage, PackageManager.GET_META_DATA);
                if (originalPackageInfo.applicationInfo.metaData != null && originalPackageInfo.applicationInfo.metaData.containsKey("com.pelteto.appclone.originalPackageName")) {
                    this.needsUpdate = Boolean.FALSE;
                    return false;
                } else if (this.appInfo.metaData.getBoolean("com.pelteto.appclone.ignoreUpdates")) {
                    this.needsUpdate = Boolean.FALSE;
                    return false;
                } else if (this.appInfo.metaData.getInt("com.pelteto.appclone.appClonerClassesVersionCode") != CloneUtils.getClassesVersionCode(context)) {
                    this.needsUpdate = Boolean.TRUE;
                    return true;
                } else if (this.versionCode > 0) {
                    this.needsUpdate = this.versionCode != originalPackageInfo.versionCode ? true : needsUpdate;
                } else {
                    this.needsUpdate = Boolean.FALSE;
                }
            } catch (Exception e) {
                this.needsUpdate = Boolean.FALSE;
            }
        }

        return this.needsUpdate != null && this.needsUpdate;
    }

    public final boolean checkTimestampChanged(Context context) {
        boolean timestampChanged = this.timestampChanged != null ? this.timestampChanged : false;
        try {
            boolean timestampedEnabled = checkTimestampChangedSafe(context);
            timestampChanged = timestampedEnabled;
        } catch (Exception e) {
            Log.w(LOG_TAG, e);
        }
        return timestampChanged;
    }

    private boolean checkTimestampChangedSafe(Context context) {

        if (this.originalPackage != null && this.timestampChanged == null) {
            try {
                ApplicationInfo originalAppInfo = context.getPackageManager().getApplicationInfo(this.packageName, PackageManager.GET_META_DATA);
                this.timestampChanged = Long.parseLong(originalAppInfo.metaData.getString("com.pelteto.appclone.cloneTimestamp")) != Long.parseLong(this.appInfo.metaData.getString("com.pelteto.appclone.cloneTimestamp"));
            } catch (Exception e) {
                this.timestampChanged = Boolean.TRUE;
            }
        }

        return this.timestampChanged != null && this.timestampChanged;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o != null && getClass().equals(o.getClass()) && this.packageName.equals(((CloneApp) o).packageName));
    }

    public int hashCode() {
        return this.packageName.hashCode();
    }

    @Override
    public void onClick(View view) {
    }

    public String toString() {
        if (this.appInfo != null) {
            return (String) this.appInfo.name;
        } else {
            return "";
        }
    }

    public static class HeaderItem extends CloneApp {
        private String title;

        public HeaderItem(String label) {
            title = label;
        }

        @Override
        public final int compareByName(@NonNull CloneApp masterItem) {
            return 0;
        }

        @Override
        public final ApplicationInfo getApplicationInfo(Context context) {
            return null;
        }

        @Override // java.lang.Comparable
        public int compareTo(@NonNull Object o) {
            CloneApp masterItem;
            masterItem = (CloneApp) o;
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            boolean equals;
            if (o != this) {
                equals = senderForHeader(o)
                        && this.title.equals(((CloneApp.HeaderItem) o).title);
            } else {
                equals = true;
            }
            return equals;
        }

        private boolean senderForHeader(Object o)
        {
            return o != null && CloneApp.HeaderItem.class.equals(o.getClass());
        }

        @Override
        public int hashCode() {
            return this.title.hashCode();
        }

        @Override
        public String toString() {
            return "\u200b" + this.title.replace(" ", " \u200b");
        }
    }

    public static class MarkedAppItem extends CloneApp {

        public MarkedAppItem(CloneApp masterItem) {
            super(masterItem);
        }

        @Override // java.lang.Comparable
        public int compareTo(@NonNull Object o) {
            CloneApp masterItem = (CloneApp) o;
            return super.compareByName(masterItem);
        }

        @Override
        public String toString() {
            return "\u200b" + super.toString().replace(" ", " \u200b");
        }
    }

    public static class DisabledAppItem extends CloneApp {

        public DisabledAppItem(CloneApp masterItem) {
            super(masterItem);
        }

        @Override // java.lang.Comparable
        public int compareTo(@NonNull Object o) {
            CloneApp masterItem = (CloneApp) o;
            return super.compareByName(masterItem);
        }

        @Override
        public String toString() {
            return "\u200b" + super.toString().replace(" ", " \u200b");
        }
    }

    public static class TimestampedAppItem extends CloneApp {
        public long timestamp;

        public TimestampedAppItem(CloneApp masterItem, long timestamp) {
            super(masterItem);
            this.timestamp = timestamp;
        }

        @Override // java.lang.Comparable
        public int compareTo(@NonNull Object o) {
            CloneApp masterItem = (CloneApp) o;
            return super.compareByName(masterItem);
        }

        @Override
        public String toString() {
            return "\u200b" + super.toString().replace(" ", " \u200b");
        }
    }

    public static class SizedAppItem extends CloneApp {
        public long sizeBytes;

        public SizedAppItem(CloneApp masterItem, long sizeBytes) {
            super(masterItem);
            this.sizeBytes = sizeBytes;
        }

        @Override // java.lang.Comparable
        public int compareTo(@NonNull Object o) {
            CloneApp masterItem = (CloneApp) o;
            return super.compareByName(masterItem);
        }

        @Override
        public String toString() {
            return "\u200b" + super.toString().replace(" ", " \u200b");
        }
    }

    public static class PlainAppItem extends CloneApp {
        public PlainAppItem(CloneApp masterItem) {
            super(masterItem);
        }

        @Override // java.lang.Comparable
        public int compareTo(@NonNull Object o) {
            CloneApp masterItem = (CloneApp) o;
            return super.compareByName(masterItem);
        }

        @Override
        public String toString() {
            return "\u200b" + super.toString().replace(" ", " \u200b");
        }
    }

    public static class LockedAppItem extends CloneApp {

        public LockedAppItem(CloneApp masterItem) {
            super(masterItem);
        }

        @Override // java.lang.Comparable
        public int compareTo(@NonNull Object o) {
            CloneApp masterItem = (CloneApp) o;
            return super.compareByName(masterItem);
        }

        @Override
        public String toString() {
            return "\u200b" + super.toString().replace(" ", " \u200b");
        }
    }

    static {
        LOG_TAG = CloneApp.class.getSimpleName();
    }
}

/*
 * Gives each option what it needs. AbstractOption.createPreference reads the context, fragment,
 * settings key and clone settings once; isAvailable checks the unlock state for restricted
 * options; formatTitle marks titles of options tagged with the current version. The remaining
 * members expose theme, account, path, label and icon data.
 */
package com.pelteto.appclone.feature.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.fragment.MyDetailFragment;

public interface OptionHost {

    boolean isDarkTheme();
    boolean isUnlocked();

    boolean isPro();
    boolean isLoggedIn();

    boolean isBackupEnabled();

    @NonNull
    String getApkPath();

    @NonNull
    String getLabel();

    @NonNull
    String getCloneName();

    @NonNull
    String getSettingsKey();

    @NonNull
    CloneSettings getCloneSettings();

    @NonNull
    Context getContext();

    @NonNull
    MyDetailFragment getFragment();

    @NonNull
    CharSequence formatTitle(CharSequence str);

    @Nullable
    View getHeaderView();

    @Nullable
    Bitmap getDefaultIcon();

    @Nullable
    Bitmap getLargeIcon();

    @Nullable
    Bitmap loadIcon(CloneSettings cloneSettings);
}

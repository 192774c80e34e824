/*
 * Toggles the leanbackLauncherSupport field and keeps the banner flag consistent with it.
 */
package com.pelteto.appclone.settings.features;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;

public final class LeanbackLauncherSetting extends BooleanSetting {

    public LeanbackLauncherSetting() {
        super(R.drawable.ic_feature_android_tv, R.string.feature_leanbackLauncherSupport_title,
                R.string.feature_leanbackLauncherSupport_summary, "leanbackLauncherSupport");
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();

        // A banner needs launcher support, so turning support off also clears the banner flag;
        // turning it on leaves the banner flag as it was.
        if (!cloneSettings.leanbackLauncherSupport) {
            cloneSettings.leanbackBannerImage = false;
        }
    }
}

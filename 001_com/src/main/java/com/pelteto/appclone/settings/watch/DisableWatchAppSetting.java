/*
 * Toggles the public CloneSettings field disableWatchApp through BooleanSetting.
 */
package com.pelteto.appclone.settings.watch;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;

public final class DisableWatchAppSetting extends BooleanSetting {

    public DisableWatchAppSetting() {
        super(R.drawable.ic_feature_disable_watch_app, R.string.feature_disableWatchApp_title,
                R.string.feature_disableWatchApp_summary, "disableWatchApp");
    }
}

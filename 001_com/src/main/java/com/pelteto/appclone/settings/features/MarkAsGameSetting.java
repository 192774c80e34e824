/*
 * Toggles the public CloneSettings field markAsGame through BooleanSetting.
 */
package com.pelteto.appclone.settings.features;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;

public final class MarkAsGameSetting extends BooleanSetting {

    public MarkAsGameSetting() {
        super(R.drawable.ic_feature_mark_as_game, R.string.feature_markAsGame_title,
                R.string.feature_markAsGame_summary, "markAsGame");
    }
}

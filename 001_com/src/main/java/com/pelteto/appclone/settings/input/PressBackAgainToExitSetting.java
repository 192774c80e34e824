/*
 * The pressBackAgainToExit boolean option, paired with confirmExit so that at most one of the two
 * stays on after an update.
 */
package com.pelteto.appclone.settings.input;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
@FeatureMarker
@Advanced
public final class PressBackAgainToExitSetting extends BooleanSetting {

    @Override
    public final void onUpdate() {
        // The base update runs first. Only a true pressBackAgainToExit clears confirmExit, so
        // turning this off never switches the other back on.
        super.onUpdate();
        // press back again to exit and confirm exit exclude each other
        if (cloneSettings.pressBackAgainToExit) {
            cloneSettings.confirmExit = false;
        }
    }

    public PressBackAgainToExitSetting() {
        super(
                R.drawable.ic_confirm_exit,
                R.string.press_back_again_to_exit,
                R.string.press_back_again_to_exit_summary,
                "pressBackAgainToExit"
        );
    }

}

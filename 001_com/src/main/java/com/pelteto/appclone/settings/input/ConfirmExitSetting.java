/*
 * The confirmExit boolean option, kept apart from pressBackAgainToExit, which clears confirmExit
 * in the same way from its own update.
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
public final class ConfirmExitSetting extends BooleanSetting {

    @Override
    public final void onUpdate() {
        // Only switching confirmExit on touches the other flag. Switching it off leaves
        // pressBackAgainToExit as it was.
        super.onUpdate();
        // confirm exit and press back again to exit exclude each other
        if (cloneSettings.confirmExit) {
            cloneSettings.pressBackAgainToExit = false;
        }
    }

    public ConfirmExitSetting() {
        super(
                R.drawable.ic_confirm_exit,
                R.string.confirm_exit,
                R.string.confirm_exit_summary,
                "confirmExit"
        );
    }

}

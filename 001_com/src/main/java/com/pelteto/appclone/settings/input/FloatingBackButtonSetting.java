/*
 * The floatingBackButton option, whose value is edited through FloatingBackButtonDialog rather
 * than a direct toggle.
 */
package com.pelteto.appclone.settings.input;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.FloatingBackButtonDialog;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@FeatureMarker
@Advanced
@VersionTag(version = "1.4.12")
public final class FloatingBackButtonSetting extends BooleanSetting {

    @Override
    public final void onClick() {
        // super.onClick is never called, so the inherited toggle does not run. The dialog works on
        // the shared cloneSettings, and broadcastUpdate on dismissal refreshes the option
        // afterwards.
        new FloatingBackButtonDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        broadcastUpdate();
                    }
                }).show();
    }

    public FloatingBackButtonSetting() {
        // Passes 0 where sibling settings pass a summary string resource.
        super(
                R.drawable.ic_floating_back_button,
                R.string.floating_back_button,
                0,
                "floatingBackButton"
        );
    }
}

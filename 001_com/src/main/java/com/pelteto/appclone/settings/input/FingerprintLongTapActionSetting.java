/*
 * The action option for a fingerprint long tap, stored under fingerprintLongTapAction with its
 * parameter under fingerprintLongTapActionParam. Click handling differs only while no action is
 * set. Older devices then get a not-implemented dialog, and newer ones get a warning that must be
 * confirmed before the base click runs. When an action is already set, the base click runs
 * directly.
 */
package com.pelteto.appclone.settings.input;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.ActionSetting;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;
import com.pelteto.appclone.feature.base.VersionTag;
import util.appcompat.RememberChoiceDialogBuilder;

@Restricted
@FeatureMarker
@Advanced
@Tagged(values = {android.Manifest.permission.USE_FINGERPRINT, android.Manifest.permission.VIBRATE})
@VersionTag(version = "1.5.21")
public final class FingerprintLongTapActionSetting extends ActionSetting {

    @Override
    public final void onClick() {
        if (cloneSettings.fingerprintLongTapAction == CloneSettings.Action.NONE) {
            // Below Build.VERSION_CODES.M the method returns without reaching ActionSetting, so no
            // action can be chosen there.
            if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.fingerprint_long_tap_action)
                        .setMessage(context.getString(R.string.feature_not_implemented, "6.0"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
            // The warning offers a don't-show-again choice kept under the
            // fingerprint_long_tap_action_warning key.
            new RememberChoiceDialogBuilder(context, "fingerprint_long_tap_action_warning", R.string.label_dont_show_again)
                    .setTitle(R.string.fingerprint_long_tap_action)
                    .setMessage(R.string.fingerprint_long_tap_action_warning)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // The qualified super call reaches ActionSetting.onClick from inside
                            // the anonymous listener. It runs only from OK, so closing the warning
                            // any other way picks no action.
                            FingerprintLongTapActionSetting.super.onClick();
                        }
                    }).show();
            // Without this return the base click would also run at once, before the warning is
            // answered.
            return;
        }
        super.onClick();
    }

    public FingerprintLongTapActionSetting() {
        super(
                R.drawable.ic_fingerprint_long_tap_action,
                R.string.fingerprint_long_tap_action,
                "fingerprintLongTapAction",
                "fingerprintLongTapActionParam"
        );
    }
}

/*
 * Toggles the makeWatchApp field and, when the toggle has just turned it on, shows an alert with
 * an explanation followed by a notice in red.
 */
package com.pelteto.appclone.settings.watch;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.VersionTag;

import util.ColoredText;

@VersionTag(version = "1.4.9")
@FeatureMarker
public final class MakeWatchAppSetting extends BooleanSetting {

    public MakeWatchAppSetting() {
        super(R.drawable.ic_feature_make_watch_app, R.string.feature_makeWatchApp_title,
                R.string.feature_makeWatchApp_summary, "makeWatchApp");
    }

    @Override
    public final void onClick() {
        // The toggle runs first, so the check below sees the new value and the alert appears only
        // when the setting was just enabled.
        super.onClick();

        if (cloneSettings.makeWatchApp) {
            // Builds the message from the alert text, a blank line, then the attention string
            // colored red.
            CharSequence message = TextUtils.concat(context.getText(R.string.feature_makeWatchApp_alert_text), "\n\n",
                    ColoredText.colorize(context.getString(R.string.feature_makeWatchApp_alert_attention), Color.RED, 0));

            new AlertDialog.Builder(context).setTitle(R.string.feature_makeWatchApp_title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}

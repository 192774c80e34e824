/*
 * A boolean setting bound to the "wideColorGamut" key that refuses to switch on where the feature
 * cannot work. Switching it off is never blocked. Switching it on first requires Android 8.0 and
 * then a screen that reports wide colour gamut; otherwise an explanatory dialog is shown and the
 * click stops.
 */
package com.pelteto.appclone.feature;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.21")
@Restricted
public final class WideColorGamutPref extends BooleanSetting {
    public WideColorGamutPref() {
        super(R.drawable.ic_color_lens_grey_24dp, R.string.wide_color_gamut, R.string.wide_color_gamut_desc, "wideColorGamut");
    }

    @Override
    public final void onClick() {
        if (!cloneSettings.wideColorGamut) {
            // Android 8.0 (API level 26)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.wide_color_gamut)
                        .setMessage(context.getString(R.string.available_since_android_info, "8.0"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
            // Only reached on API 26 or later, where Configuration.isScreenWideColorGamut exists.
            if (!context.getResources().getConfiguration().isScreenWideColorGamut()) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.wide_color_gamut)
                        .setMessage(R.string.wide_color_gamut_not_available_info)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
        }
        // Either both checks passed or the setting is already on, so the base class handles the
        // click.
        super.onClick();
    }
}

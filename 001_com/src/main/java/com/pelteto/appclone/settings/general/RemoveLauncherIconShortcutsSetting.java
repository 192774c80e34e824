/*
 * The removeLauncherIconShortcuts boolean option, with two guards. It is disabled in the list
 * while removeLauncherIcon is on. Switching it on first goes through a platform check and an info
 * dialog, while switching it off goes straight to the base click.
 */
package com.pelteto.appclone.settings.general;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@FeatureMarker
@VersionTag(version = "1.5.6")
public final class RemoveLauncherIconShortcutsSetting extends BooleanSetting {

    @Override
    public final boolean isEnabledOption() {
        // Ties availability to the sibling option: with removeLauncherIcon true this returns
        // false.
        return !cloneSettings.removeLauncherIcon;
    }

    @Override
    public final void onClick() {
        if (!cloneSettings.removeLauncherIconShortcuts) {
            // Below Build.VERSION_CODES.O the not-implemented dialog is shown and the method
            // returns before super.onClick, so the value stays off.
            if (Build.VERSION_CODES.O > Build.VERSION.SDK_INT) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.remove_launcher_icon_shortcuts)
                        .setMessage(context.getString(R.string.feature_not_implemented, "7.0"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
            // This info dialog does not block: super.onClick below runs right after show(),
            // without waiting for OK.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.remove_launcher_icon_shortcuts)
                    .setMessage(R.string.remove_launcher_icon_shortcuts_info)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        super.onClick();
    }

    public RemoveLauncherIconShortcutsSetting() {
        super(
                R.drawable.ic_remove_launcher_icon_shortcuts,
                R.string.remove_launcher_icon_shortcuts,
                0,
                "removeLauncherIconShortcuts")
        ;
    }

}

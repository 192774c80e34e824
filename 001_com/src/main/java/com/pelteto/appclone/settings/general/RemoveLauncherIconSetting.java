/*
 * The removeLauncherIcon boolean option, with a warning added on top of the base toggle. After the
 * base click has run, a dialog is shown when the option ended up on. It combines the warning and
 * info strings and offers a don't-show-again choice kept under the launcher_icon_info key.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import util.appcompat.RememberChoiceDialogBuilder;

@Restricted
public final class RemoveLauncherIconSetting extends BooleanSetting {

    @Override
    public final void onClick() {
        super.onClick();
        // the value is checked after the click has been handled
        if (cloneSettings.removeLauncherIcon) {
            // Turning the option off shows nothing. The OK button has a null listener, so it only
            // closes the dialog.
            new RememberChoiceDialogBuilder(context, "launcher_icon_info", R.string.label_dont_show_again)
                    .setTitle(R.string.remove_launcher_icon)
                    .setMessage(context.getString(R.string.remove_launcher_icon_warning) + "\n\n" + context.getString(R.string.launcher_icon_info))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    public RemoveLauncherIconSetting() {
        super(
                R.drawable.ic_remove_launcher_icon,
                R.string.remove_launcher_icon,
                R.string.remove_launcher_icon_summary,
                "removeLauncherIcon"
        );
    }

}

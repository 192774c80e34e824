/*
 * A list setting for the clone's auto-start mode, pairing the CloneSettings.AutoStart values with
 * the auto_start_list labels.
 */
package com.pelteto.appclone.settings.general;

import android.content.DialogInterface;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.ListSetting;
import com.pelteto.appclone.feature.base.Restricted;

import util.appcompat.RememberChoiceDialogBuilder;

@Advanced
@Restricted
public final class AutoStartPref extends ListSetting {
    public AutoStartPref() {
        super(R.drawable.ic_brightness_auto_grey_24dp, R.string.auto_start, "autoStart", CloneSettings.AutoStart.values(), R.array.auto_start_list);
    }

    @Override
    public final boolean canSelect(final Object value,
                                   final DialogInterface dialog) {
        // Choosing ENABLE first shows a note, through a dialog that offers a do-not-show-again
        // checkbox under the "auto_start_info" key.
        if ((value == CloneSettings.AutoStart.ENABLE)) {
            new RememberChoiceDialogBuilder(context, "auto_start_info", R.string.do_not_show_again_checkbox)
                    .setTitle(R.string.auto_start)
                    .setMessage(R.string.auto_start_note)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        // The note is informational only, and every value may be selected.
        return true;
    }

    @Override
    public final CharSequence getSummary() {
        // NO_CHANGE gets its own wording, and every other value uses the base list summary.
        if (cloneSettings.autoStart == CloneSettings.AutoStart.NO_CHANGE)
            return context.getString(R.string.do_not_disable_auto_start);
        return super.getSummary();
    }
}

/*
 * Sets what the clone does when headphones are plugged in or unplugged, through a
 * HeadphonesEventDialog that edits cloneSettings. broadcastUpdate runs when that dialog closes by
 * any route.
 */
package com.pelteto.appclone.settings.general;

import android.content.DialogInterface;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.HeadphonesEventDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.6")
@Advanced
@Restricted
public final class HeadphonesEventPref extends AbstractOption {

    // Constructor

    public HeadphonesEventPref() {
        super(R.drawable.ic_headset_plug_grey_24dp, R.string.headphone_plug_and_unplug_events);
    }

    // Options

    @Override
    public final Boolean getCheckedState() {
        // On while either event maps to an action other than NONE.
        return (cloneSettings.headphonesPluggedEventAction != CloneSettings.StartExitAction.NONE
                || cloneSettings.headphonesUnpluggedEventAction != CloneSettings.StartExitAction.NONE);
    }

    @Override
    public final CharSequence getSummary() {
        return context.getString(R.string.headphone_plug_and_unplug_events_summary);
    }

    @Override
    public final boolean isEnabledOption() {
        // Greyed out while background services are disabled. The no-background-services option is
        // in turn disabled while either headphone action is set, so the two cannot both be turned
        // on from these screens.
        return !cloneSettings.noBackgroundServices;
    }

    // Options clicks

    @Override
    public final void onClick() {
        new HeadphonesEventDialog(context, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }

}

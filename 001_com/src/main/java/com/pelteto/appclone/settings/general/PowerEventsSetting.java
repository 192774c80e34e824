/*
 * A dialog-driven option for power connect and disconnect actions rather than a plain toggle. A
 * click opens PowerEventsDialog on the shared cloneSettings, and closing it calls broadcastUpdate
 * so the option is refreshed. The checked state and the summary are worked out here instead of
 * coming from a stored flag.
 */
package com.pelteto.appclone.settings.general;

import android.content.DialogInterface;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.PowerEventsDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@FeatureMarker
@VersionTag(version = "1.5.6")
public final class PowerEventsSetting extends AbstractOption {

    @Override
    public final void onClick() {
        new PowerEventsDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, whether or not the dialog changed anything.
                        broadcastUpdate();
                    }
                }).show();
    }

    @Override
    public final Boolean getCheckedState() {
        // Checked if either event has an action other than NONE. For example, connected = NONE
        // with disconnected set to another action still yields true; only both NONE yields false.
        return cloneSettings.powerConnectedEventAction != CloneSettings.StartExitAction.NONE || cloneSettings.powerDisconnectedEventAction != CloneSettings.StartExitAction.NONE;
    }

    @Override
    public final CharSequence getSummary() {
        // The summary is a fixed string and does not reflect the chosen actions.
        return context.getString(R.string.power_events_summary);
    }

    public PowerEventsSetting() {
        super(
                R.drawable.ic_power_events,
                R.string.power_events
        );
    }

}

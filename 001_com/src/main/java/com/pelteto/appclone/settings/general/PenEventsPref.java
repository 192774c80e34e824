/*
 * Sets the clone's actions for pen detach, pen insert and pen button presses through a
 * PenEventsDialog that edits cloneSettings. broadcastUpdate runs when the dialog closes by any
 * route, and the summary is fixed text.
 */
package com.pelteto.appclone.settings.general;

import android.content.DialogInterface;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.PenEventsDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.6")
@Advanced
@Restricted
public final class PenEventsPref extends AbstractOption {

    // Constructor

    public PenEventsPref() {
        super(R.drawable.ic_stylus_grey_24dp, R.string.pen_events);
    }

    // Options

    @Override
    public final Boolean getCheckedState() {
        // On while any of the three events maps to an action other than NONE, and off only when
        // all three are NONE.
        return (cloneSettings.penDetachedEventAction != CloneSettings.StartExitAction.NONE
                || cloneSettings.penInsertedEventAction != CloneSettings.StartExitAction.NONE
                || cloneSettings.penButtonPressedEventAction != CloneSettings.StartExitAction.NONE);
    }

    @Override
    public final CharSequence getSummary() {
        return context.getString(R.string.pen_events_summary);
    }

    // Options clicks

    @Override
    public final void onClick() {
        new PenEventsDialog(context, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }

}

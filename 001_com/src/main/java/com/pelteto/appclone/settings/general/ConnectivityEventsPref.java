/*
 * Opens a ServiceEventsDialog for the clone's connectivity-change and new picture or video events,
 * passing the host's settings key. It calls broadcastUpdate once the dialog closes by any route.
 * The option reads as on while either disable flag is set, and its summary is a fixed string.
 */
package com.pelteto.appclone.settings.general;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ServiceEventsDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
public final class ConnectivityEventsPref extends AbstractOption {

    // Constructor

    public ConnectivityEventsPref() {
        super(R.drawable.ic_cloud_grey_24dp, R.string.connectivity_and_media_events);
    }

    // Options

    @Override
    public final Boolean getCheckedState() {
        return cloneSettings.disableConnectivityChangeEvents || cloneSettings.disableNewPictureVideoEvents;
    }

    @Override
    public final CharSequence getSummary() {
        return context.getString(R.string.connectivity_and_media_events_summary);
    }

    // Options clicks

    @Override
    public final void onClick() {
        new ServiceEventsDialog(context, cloneSettings, host.getSettingsKey()).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }

}

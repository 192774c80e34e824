/*
 * Lets the user turn off two kinds of events for a cloned app: connectivity changes and new
 * pictures or videos. The two disable settings are copied into ServiceEventFlags, and a parser
 * over processEventsFlags decides which of the two event kinds the app uses. The bound layout
 * reads these flags. OK writes only the two disable flags back.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pelteto.appclone.AssetStore;
import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.AbstractPrefDialogBinding;
import com.pelteto.appclone.util.EventFlagsParser;

public class ServiceEventsDialog extends AlertDialog.Builder {
    private static final String tag = "b";
    private ServiceEventFlags state;

    public ServiceEventsDialog(Context context, final CloneSettings settings, String processEventsFlags) {
        super(context);

        state = new ServiceEventFlags();
        state.disableConnectivity = settings.disableConnectivityChangeEvents;
        state.disablePictureVideo = settings.disableNewPictureVideoEvents;

        final AbstractPrefDialogBinding binding = (AbstractPrefDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.anti_memory_thrashing_dialog, null, false);
        binding.setDialog(state);

        setTitle(R.string.anti_memory_thrashing);
        final View layout = binding.getRoot();

        // If the app uses an event kind, its enabled flag is set; if not, its disable flag is
        // forced to false, so OK stores false. Example: a stored disable of true for an app with
        // no connectivity events is saved as false. If parsing throws, the exception is logged,
        // both enabled flags stay false and the disable flags keep their stored values.
        try {
            AssetStore flags = new EventFlagsParser(processEventsFlags);
            if (flags.usesConnectivityChangeEvents()) {
                state.connectivityEnabled = true;
            } else {
                state.disableConnectivity = false;
            }
            if (flags.usesNewPictureVideoEvents()) {
                state.pictureVideoEnabled = true;
            } else {
                state.disablePictureVideo = false;
            }
        } catch (Exception e) {
            Log.w(tag, e);
        }

        if (Build.VERSION.SDK_INT >= 24 || "N".equals(Build.VERSION.CODENAME)) {
            state.androidN = true;
        }

        setView(layout);

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                settings.disableConnectivityChangeEvents  = state.disableConnectivity;
                settings.disableNewPictureVideoEvents  = state.disablePictureVideo;
            }
        });
    }

    public static final class ServiceEventFlags {
        public boolean connectivityEnabled;
        public boolean pictureVideoEnabled;
        public boolean disableConnectivity;
        public boolean disablePictureVideo;
        public boolean androidN;
    }
}

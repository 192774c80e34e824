/*
 * List setting that picks the clone's notification sound from the NotificationSound values, stored
 * under the notificationSound key. Choosing CUSTOM does not select it directly. canSelect opens a
 * file picker for mp3 or ogg files with soundRequestCode and closes the list. copyCustomSound then
 * takes the picker's result intent, copies the file into the NOTIFICATION_SOUND asset, and only
 * after that marks CUSTOM as chosen.
 */
package com.pelteto.appclone.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.asset.AssetProvider;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.ListSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.util.FilePicker;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

import util.ErrorReporter;

@FeatureMarker
@Restricted
@Advanced
public class NotificationSoundPreference extends ListSetting {
    private final static String TAG = NotificationSoundPreference.class.getSimpleName();

    /**
     * The class hash is kept to its low 16 bits, so the code lies in 0..65535, the range fragment
     * request codes are limited to.
     */
    public final static int soundRequestCode = NotificationSoundPreference.class.hashCode() & 0xFFFF;

    public NotificationSoundPreference() {
        super(R.drawable.ic_sound_24dp, R.string.feature_notification_sound, "notificationSound",
                CloneSettings.NotificationSound.values(), R.array.notification_sounds);
    }

    /**
     * The nested finally blocks close the output stream first and then the input stream, even when
     * the copy throws. CUSTOM is set and the update is broadcast only after a copy without errors.
     * On any failure the error is logged and reported, and the earlier sound choice stays in
     * place.
     */
    public final void copyCustomSound(Intent intent) {
        try {
            final InputStream is = FilePicker.openInputStream(context, intent);
            try {
                final OutputStream os = host.getFragment().getAssetProvider()
                        .getOutputStream(AssetProvider.AssetType.NOTIFICATION_SOUND);
                try {
                    IOUtils.copy(is, os);
                } finally {
                    IOUtils.closeQuietly(os);
                }
            } finally {
                IOUtils.closeQuietly(is);
            }
            cloneSettings.notificationSound = CloneSettings.NotificationSound.CUSTOM;

            broadcastUpdate();
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.reportError(R.string.error_msg_cant_access_file, e);
        }
    }

    @Override
    public final boolean canSelect(Object item, DialogInterface dialog) {
        if (CloneSettings.NotificationSound.CUSTOM.equals(item)) {
            final String[] fileExtensions = {"mp3", "ogg"};
            final int title = R.string.feature_notification_sound;
            FilePicker.showFilePicker(fragment, soundRequestCode, title, fileExtensions);
            // The user sees a hint that the file is being copied while the picker opens.
            ErrorReporter.reportError(R.string.hint_copying_sound_file);
            dialog.dismiss();
            // Returning false keeps CUSTOM from being selected now; copyCustomSound selects it
            // once a file has been copied.
            return false;
        }
        return true;
    }
}

/*
 * Controls picture-in-picture support for the clone: enabling it goes through a key-binding
 * dialog, disabling it is a plain toggle. The option is greyed out on systems older than API level
 * 24.
 */
package com.pelteto.appclone.settings.features;

import android.content.DialogInterface;
import android.os.Build;
import android.preference.Preference;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.KeyBindingDialog;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.OptionHost;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.12")
public final class PictureInPictureSetting extends BooleanSetting {

    public PictureInPictureSetting() {
        super(R.drawable.ic_feature_picture_in_picture, R.string.feature_pictureInPictureSupport_title,
                R.string.feature_pictureInPictureSupport_summary, "pictureInPictureSupport");
    }

    @Override
    public final Preference createPreference(OptionHost host) {
        final Preference pref = super.createPreference(host);

        // API level 24 is Android 7.0; a preview build reporting the codename "N" is let through
        // even though its SDK level is lower.
        if (Build.VERSION.SDK_INT < 24 && !"N".equals(Build.VERSION.CODENAME)) {
            pref.setEnabled(false);
        }

        return pref;
    }

    @Override
    public final void onClick() {
        // Turning support on opens the key-binding dialog, which gets the shared settings and
        // edits them itself; this method does not flip the field.
        if (!cloneSettings.pictureInPictureSupport) {
            new KeyBindingDialog(context, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    broadcastUpdate();
                }
            }).show();

        } else {
            // Turning support off is a plain toggle to false with a broadcast.
            super.onClick();
        }

    }
}

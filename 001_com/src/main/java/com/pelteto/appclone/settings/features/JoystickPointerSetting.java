/*
 * An option backed by the joystickPointer field that opens a dedicated dialog instead of flipping
 * the field on click. The dialog gets the shared CloneSettings object and edits it itself; an
 * update is broadcast whenever that dialog is dismissed, however it was closed.
 */
package com.pelteto.appclone.settings.features;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.JoystickPointerDialog;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.14")
@FeatureMarker
@Restricted
@Advanced
public final class JoystickPointerSetting extends BooleanSetting {

    public JoystickPointerSetting() {
        super(R.drawable.ic_feature_joystick_pointer, R.string.feature_joystickPointer_title,
                R.string.feature_joystickPointer_summary, "joystickPointer");
    }

    @Override
    public final void onClick() {
        new JoystickPointerDialog(context, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                broadcastUpdate();
            }
        }).show();

    }
}

/*
 * A plain boolean setting bound to the "makeCameraApp" key, with its own icon, title and
 * description; all behaviour comes from BooleanSetting.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.9")
@Restricted
public final class MakeCameraAppPref extends BooleanSetting {
    public MakeCameraAppPref() {
        super(R.drawable.ic_camera_alt_grey_24dp, R.string.make_camera_app, R.string.make_camera_app_desc, "makeCameraApp");
    }
}

/*
 * A plain boolean setting bound to the "makeHomeApp" key, with its own icon, title and
 * description; all behaviour comes from BooleanSetting.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.7")
@Restricted
public final class MakeHomeAppPref extends BooleanSetting {
    public MakeHomeAppPref() {
        super(R.drawable.ic_home_grey_24dp, R.string.make_home_app, R.string.make_home_app_desc, "makeHomeApp");
    }
}

/*
 * A plain boolean setting bound to the "disableAppDefaults" key, with its own icon, title and
 * description; all behaviour comes from BooleanSetting.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
public final class AppDefaultsPref extends BooleanSetting {
    public AppDefaultsPref() {
        super(R.drawable.ic_apps_grey_24dp, R.string.all_applications_as_default, R.string.all_applications_as_default_desc, "disableAppDefaults");
    }
}

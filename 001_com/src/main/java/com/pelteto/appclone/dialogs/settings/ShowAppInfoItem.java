/*
 * Declares a boolean settings entry whose behaviour comes entirely from BooleanSetting; it passes
 * 0 where the other boolean items pass a help string resource, along with the string
 * "showAppInfoNotification".
 */
package com.pelteto.appclone.dialogs.settings;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@FeatureMarker
@Advanced
@VersionTag(version = "1.4.18")
public final class ShowAppInfoItem extends BooleanSetting {
  public ShowAppInfoItem() {
    super(R.drawable.ic_info_outline_svg, R.string.option_show_appinfo_title, 0, "showAppInfoNotification");
  }
}

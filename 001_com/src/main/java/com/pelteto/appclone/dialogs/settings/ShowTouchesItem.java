/*
 * Declares a boolean settings entry that relies entirely on BooleanSetting, supplying an icon,
 * title, help text and the string "showTouches"; its tag annotation lists the WRITE_SETTINGS
 * permission.
 */
package com.pelteto.appclone.dialogs.settings;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;

@Restricted
@Tagged(values = "android.permission.WRITE_SETTINGS")
@FeatureMarker
public final class ShowTouchesItem extends BooleanSetting {
  public ShowTouchesItem() {
    super(R.drawable.ic_touch_app_svg, R.string.option_clone_show_touches, R.string.option_clone_show_touches_help, "showTouches");
  }
}

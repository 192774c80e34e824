/*
 * Boolean settings entry whose toggle is gated: it defers to BooleanSetting only when allowed, and
 * otherwise shows a disabled-feature message.
 */
package com.pelteto.appclone.dialogs.settings;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;
import com.pelteto.appclone.util.MessageUtils;

@Restricted
@FeatureMarker
@VersionTag(version = "1.5.17")
public final class SignAsSystemAppItem extends BooleanSetting {
  public SignAsSystemAppItem() {
    super(R.drawable.ic_fingerprint_svg, R.string.option_clone_sign_as_system_app, R.string.option_clone_sign_as_system_app_help, "signAsSystemApp");
  }

  @Override
  public final void onClick() {
    // An already enabled option can always be switched off, but turning it on needs
    // host.isBackupEnabled(); the message goes through MainActivity's instance rather than this
    // item's context.
    if (cloneSettings.signAsSystemApp || host.isBackupEnabled()) {
      super.onClick();
    } else {
      MessageUtils.showMessage(MainActivity.getInstance(), R.string.message_feature_disabled);
    }
  }
}

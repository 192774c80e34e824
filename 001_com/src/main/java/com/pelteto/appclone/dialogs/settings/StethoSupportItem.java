/*
 * Boolean settings entry for the stethoSupport flag whose click is gated like the other restricted
 * toggles, falling back to a centered short toast when not allowed.
 */
package com.pelteto.appclone.dialogs.settings;

import android.view.Gravity;
import android.widget.Toast;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
@FeatureMarker
public final class StethoSupportItem extends BooleanSetting {
  public StethoSupportItem() {
    super(R.drawable.ic_people_svg, R.string.option_clone_stetho, R.string.option_clone_stetho_help, "stethoSupport");
  }

  @Override
  public final void onClick() {
    // Switching the flag off is always allowed; switching it on requires host.isBackupEnabled().
    if (cloneSettings.stethoSupport || host.isBackupEnabled()) {
      super.onClick();
    } else {
      Toast toast = Toast.makeText(context, R.string.message_feature_disabled, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }
}

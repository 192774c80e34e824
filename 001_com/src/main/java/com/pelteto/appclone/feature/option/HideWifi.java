package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.HideWifiDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class HideWifi extends AbstractOption {

	public HideWifi() {
		super(R.drawable.ic_settings_wifi_white_48dp, R.string.pref_hide_wifi);
	}

	@Override
	public final Boolean getCheckedState() {
		return cloneSettings.hideWifiMacAddress;
	}

	@Override
	public final void onClick() {
		showDialog(new HideWifiDialog(context, cloneSettings));
	}
}

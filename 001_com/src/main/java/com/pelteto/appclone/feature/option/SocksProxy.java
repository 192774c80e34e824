package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ProxyDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class SocksProxy extends AbstractOption {

	public SocksProxy() {
		super(R.drawable.ic_cloud_grey_24dp, R.string.dialog_proxy_title);
	}

	@Override
	public final Boolean getCheckedState() {
		return cloneSettings.socksProxy;
	}

	@Override
	public final void onClick() {
		showDialog(new ProxyDialog(context, cloneSettings));
	}
}

package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.HostsBlockerDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class HostsBlocker extends AbstractOption {

	public HostsBlocker() {
		super(R.drawable.ic_security, R.string.blocker_title);
	}

	@Override
	public final Boolean getCheckedState() {
		return cloneSettings.hostsBlocker;
	}

	@Override
	public final void onClick() {
		showDialog(new HostsBlockerDialog(context, cloneSettings, fragment.getAssetProvider()));
	}
}

package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.IncognitoModeDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class IncognitoMode extends AbstractOption {

	public IncognitoMode() {
		super(R.drawable.ic_stealth_mode, R.string.app_incognito_mode);
	}

	@Override
	public final Boolean getCheckedState() {
		return cloneSettings.incognitoMode;
	}

	@Override
	public final void onClick() {
		showDialog(new IncognitoModeDialog(context, cloneSettings));
	}
}

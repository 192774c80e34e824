package com.pelteto.appclone.feature.option;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ExternalStorageDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class RedirectExternalStorage extends AbstractOption {

	public RedirectExternalStorage() {
		super(R.drawable.ic_folder_open_white_24dp, R.string.redirect_external_storage);
	}

	@Override
	public final Boolean getCheckedState() {
		return cloneSettings.redirectExternalStorage;
	}

	@Override
	public final void onClick() {
		showDialog(new ExternalStorageDialog(context, cloneSettings));
	}
}

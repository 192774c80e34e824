package com.pelteto.appclone.feature.option;

import android.content.DialogInterface;

import com.pelteto.appclone.dialog.ClipboardDialog;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
@Advanced
public final class ClipboardAccess extends AbstractOption {
	public ClipboardAccess() {
		super(2130837695,
				2131361963);
	}

	@Override
	public Boolean getCheckedState() {
		return cloneSettings.disableClipboardReadAccess
				|| cloneSettings.disableClipboardWriteAccess
				|| cloneSettings.privateClipboard;
	}

	@Override
	public void onClick2() {
		new ClipboardDialog(context, cloneSettings)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						broadcastUpdate();
					}
				}).show();
	}
}

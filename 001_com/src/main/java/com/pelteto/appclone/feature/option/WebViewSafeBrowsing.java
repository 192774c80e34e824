package com.pelteto.appclone.feature.option;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.TriStateSetting;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.1")
@FeatureMarker
@Restricted
public final class WebViewSafeBrowsing extends TriStateSetting {
	public WebViewSafeBrowsing() {
		super(2130837847, 2131363014,
				2131363013, "webViewSafeBrowsing");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.disableAllNetworking;
	}

	@Override
	public void onClick2() {
		if (cloneSettings.webViewSafeBrowsing == null
				&& Build.VERSION.SDK_INT < 24) {
			new AlertDialog.Builder(context)
					.setTitle(2131363014)
					.setMessage(
							context.getString(2131362282,
									"7.0"))
					.setPositiveButton(android.R.string.ok, null).show();
		} else {
			super.onClick2();
		}
	}
}

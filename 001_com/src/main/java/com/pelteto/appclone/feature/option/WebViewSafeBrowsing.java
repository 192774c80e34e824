/*
 * Three-state option keyed "webViewSafeBrowsing" that is unavailable while disableAllNetworking is
 * set. Below API 24 it shows an "Android 7.0 required" notice instead of leaving the unset state.
 */
package com.pelteto.appclone.feature.option;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.TriStateSetting;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.5.1")
@FeatureMarker
@Restricted
public final class WebViewSafeBrowsing extends TriStateSetting {
	public WebViewSafeBrowsing() {
		super(R.drawable.ic_security, R.string.webview_safe_browsing_title,
				R.string.webview_safe_browsing_summary, "webViewSafeBrowsing");
	}

	@Override
	public boolean isEnabledOption() {
		// Conflicting options
		return !cloneSettings.disableAllNetworking;
	}

	@Override
	public void onClick() {
		// Null is the unset state. Only that state is blocked on older versions, so any other
		// value still reaches the base class click.
		if (cloneSettings.webViewSafeBrowsing == null
				&& Build.VERSION.SDK_INT < 24) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.webview_safe_browsing_title)
					.setMessage(
							context.getString(R.string.option_requires_android_version,
									"7.0"))
					.setPositiveButton(android.R.string.ok, null).show();
		} else {
			super.onClick();
		}
	}
}

package com.pelteto.appclone.settings.general;

import android.text.TextUtils;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.LaunchFromBrowserDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class LaunchFromBrowserPref extends AbstractOption {

    public LaunchFromBrowserPref() {
        super(R.drawable.ic_chrome_reader_mode_grey_24dp, R.string.app_launch_from_browser);
    }

    @Override
    public final Boolean getCheckedState() {
        return !TextUtils.isEmpty(cloneSettings.launchFromBrowserScheme);
    }

    @Override
    public final void onClick() {
        showDialog(new LaunchFromBrowserDialog(context, host, cloneSettings));
    }
}

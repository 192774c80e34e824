package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.IgnoreCrashesDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class IgnoreCrashesSetting extends AbstractOption {

    public IgnoreCrashesSetting() {
        super(R.drawable.ic_bug_report_white_24dp, R.string.ignore_crashes);
    }

    @Override
    public final Boolean getCheckedState() {
        return cloneSettings.ignoreCrashes;
    }

    @Override
    public final void onClick() {
        showDialog(new IgnoreCrashesDialog(context, cloneSettings));
    }
}

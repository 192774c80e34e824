package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ExitOnScreenOffDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@FeatureMarker
@Restricted
public final class ExitOnScreenOffSetting extends AbstractOption {

    public ExitOnScreenOffSetting() {
        super(R.drawable.ic_power_events, R.string.exit_app_on_screen_off);
    }

    @Override
    public final Boolean getCheckedState() {
        return cloneSettings.exitAppOnScreenOff;
    }

    @Override
    public final void onClick() {
        showDialog(new ExitOnScreenOffDialog(context, cloneSettings));
    }
}

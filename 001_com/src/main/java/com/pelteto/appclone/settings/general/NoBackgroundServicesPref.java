/*
 * A boolean setting bound to "noBackgroundServices", enabled only while both headphone event
 * actions are NONE.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.18")
@Advanced
@Restricted
@FeatureMarker
public final class NoBackgroundServicesPref extends BooleanSetting {
    public NoBackgroundServicesPref() {
        super(R.drawable.ic_no_background_item_grey_24dp, R.string.disable_background_services, R.string.disable_background_services_desc, "noBackgroundServices");
    }

    @Override
    public final boolean isEnabledOption() {
        return (cloneSettings.headphonesPluggedEventAction == CloneSettings.StartExitAction.NONE
                && cloneSettings.headphonesUnpluggedEventAction == CloneSettings.StartExitAction.NONE);
    }

    @Override
    public final void onUpdate() {
        // The base update runs first, so noBackgroundServices holds its latest value.
        super.onUpdate();
        // Turning background services off also turns persistentApp off. Turning them back on
        // leaves persistentApp as it is.
        if (cloneSettings.noBackgroundServices)
            cloneSettings.persistentApp = false;
    }
}

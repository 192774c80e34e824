/*
 * The persistentApp boolean option, whose key matches the cloneSettings field it reads. It ties
 * persistentApp to one other option: whenever an update leaves persistentApp on,
 * noBackgroundServices is forced off.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@Restricted
@FeatureMarker
public final class PersistentAppSetting extends BooleanSetting {

    @Override
    public final void onUpdate() {
        // The base update runs first, and the check below reads persistentApp after it. Turning
        // persistentApp off leaves noBackgroundServices as it was.
        super.onUpdate();
        // a persistent app must not have its background services disabled
        if (cloneSettings.persistentApp) {
            cloneSettings.noBackgroundServices = false;
        }
    }

    public PersistentAppSetting() {
        super(
                R.drawable.ic_persistent_app,
                R.string.persistent_app,
                R.string.persistent_app_summary,
                "persistentApp"
        );
    }

}

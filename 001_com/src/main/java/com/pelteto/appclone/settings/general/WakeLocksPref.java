/*
 * A plain boolean setting bound to the "disableWakeLocks" key, with its own icon, title and
 * description; all behaviour beyond that comes from the BooleanSetting base.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.7")
@Advanced
@Restricted
@FeatureMarker
public final class WakeLocksPref extends BooleanSetting {
    public WakeLocksPref() {
        super(R.drawable.ic_battery_std_grey_24dp, R.string.disable_wake_locks, R.string.disable_wake_locks_desc, "disableWakeLocks");
    }
}

/*
 * The requestIgnoreBatteryOptimizations boolean option, where only the switch-on path depends on
 * the platform level. The click goes to the base class when the option is already on or the device
 * is at Build.VERSION_CODES.M or later. Otherwise a not-implemented dialog is shown and the value
 * is left unchanged.
 */
package com.pelteto.appclone.settings.general;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;
import com.pelteto.appclone.feature.base.VersionTag;

@Restricted
@FeatureMarker
@Advanced
@Tagged(values = {android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS})
@VersionTag(version = "1.5.13")
public final class RequestIgnoreBatteryOptimizationsSetting extends BooleanSetting {

    @Override
    public final void onClick() {
        // Testing the current value first means an option that is already on can always be turned
        // off, even below M. With the value true on an older device, the condition still holds.
        if (cloneSettings.requestIgnoreBatteryOptimizations || Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            super.onClick();
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.request_ignore_battery_optimizations)
                    .setMessage(context.getString(R.string.feature_not_implemented, "6.0"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    public RequestIgnoreBatteryOptimizationsSetting() {
        super(
                R.drawable.ic_request_ignore_battery_optimizations,
                R.string.request_ignore_battery_optimizations,
                R.string.request_ignore_battery_optimizations_summary,
                "requestIgnoreBatteryOptimizations"
        );
    }

}

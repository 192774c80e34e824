/*
 * The requestAllPermissions boolean option, with icon, title and summary resources. It adds no
 * behaviour of its own, so clicks and updates are handled by BooleanSetting.
 */
package com.pelteto.appclone.settings.general;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@Advanced
@Restricted
@FeatureMarker
public final class RequestAllPermissionsSetting extends BooleanSetting {

    public RequestAllPermissionsSetting() {
        super(
                R.drawable.ic_request_all_permissions,
                R.string.request_all_permissions,
                R.string.request_all_permissions_summary,
                "requestAllPermissions"
        );
    }

}

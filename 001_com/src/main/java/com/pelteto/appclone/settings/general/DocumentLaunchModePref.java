/*
 * A boolean setting bound to the "documentLaunchMode" key that adds a platform version check
 * before the base click.
 */
package com.pelteto.appclone.settings.general;

import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;

@Advanced
@Restricted
public final class DocumentLaunchModePref extends BooleanSetting {

    public DocumentLaunchModePref() {
        super(R.drawable.ic_chrome_reader_mode_grey_24dp, R.string.document_launch_mode, R.string.document_launch_mode_desc, "documentLaunchMode");
    }

    @Override
    public final void onClick() {
        // Android 5.0 (API level 21)
        if (!cloneSettings.documentLaunchMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.document_launch_mode)
                    .setMessage(context.getString(R.string.available_since_android_info, "5.0"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        super.onClick();
    }
}

/*
 * A dialog-driven option for a secret dialer code, shown as checked whenever a code is stored. A
 * click opens SecretDialerDialog on the shared cloneSettings and calls broadcastUpdate when it
 * closes. The checked state and the summary are then recomputed from secretDialerCode.
 */
package com.pelteto.appclone.settings.general;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.SecretDialerDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

import org.apache.commons.lang3.StringUtils;

@Restricted
@FeatureMarker
@VersionTag(version = "1.5.17")
public final class SecretDialerCodeSetting extends AbstractOption {

    @Override
    public final Boolean getCheckedState() {
        // StringUtils.isBlank treats null, empty and whitespace-only strings alike, so a code of
        // only spaces counts as unchecked; this never returns null, which keeps the unboxing in
        // getSummary sound.
        return !StringUtils.isBlank(cloneSettings.secretDialerCode);
    }

    @Override
    public final CharSequence getSummary() {
        if (getCheckedState()) {
            // When a code is set, the stored code itself becomes the summary text.
            return cloneSettings.secretDialerCode;
        } else {
            return context.getString(R.string.secret_dialer_code_summary);
        }
    }

    @Override
    public final void onClick() {
        new SecretDialerDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        broadcastUpdate();
                    }
                })
                .show();
    }

    public SecretDialerCodeSetting() {
        super(
                R.drawable.ic_secret_dialer_code,
                R.string.secret_dialer_code
        );
    }

}

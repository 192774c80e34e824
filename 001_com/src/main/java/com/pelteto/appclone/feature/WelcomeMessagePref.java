/*
 * Exposes the clone's welcome message. The option counts as on when welcomeMessageHtml holds text
 * and shows a fixed summary. On click it opens a WelcomeMessageDialog built from the fragment and
 * cloneSettings, keeps that dialog in a public field, and calls broadcastUpdate when the dialog
 * closes by any route.
 */
package com.pelteto.appclone.feature;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.WelcomeMessageDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.12")
@Advanced
@Restricted
@FeatureMarker
public class WelcomeMessagePref extends AbstractOption {

    public static final String TAG = WelcomeMessagePref.class.getSimpleName();

    // Constructor

    public WelcomeMessagePref() {
        super(R.drawable.ic_art_track_grey_24dp, R.string.welcome_message);
    }

    // Options

    @Override
    public final Boolean getCheckedState() {
        // Both null and an empty string count as no message.
        return !TextUtils.isEmpty(cloneSettings.welcomeMessageHtml);
    }

    @Override
    public final CharSequence getSummary() {
        return context.getString(R.string.welcome_message_pref_summary);
    }

    // Options clicks

    @Override
    public final void onClick() {
        // Each click replaces the previous dialog reference.
        dialog = new WelcomeMessageDialog(fragment, cloneSettings);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                broadcastUpdate();
            }
        }).show();
    }

    // Current dialog

    public WelcomeMessageDialog dialog;

    /**
     * Masking with 0xFFFF keeps the low 16 bits of the class hash, so the id lies between 0 and
     * 65535.
     */
    public static final int id = WelcomeMessagePref.class.hashCode() & 0xFFFF;

}

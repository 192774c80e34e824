/*
 * Shows whether the clone's icon is flipped and opens FlipIconDialog to change it. The option
 * counts as on when either the horizontal or the vertical flip flag is set.
 */
package com.pelteto.appclone.f.settings;

import android.content.DialogInterface;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.FlipIconDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.VersionTag;

@VersionTag(version = "1.4.12")
public final class FlipIconItem extends AbstractOption
{
    public FlipIconItem() {
        super(R.drawable.icon_flip, R.string.flip_icon);
    }

    @Override
    public final Boolean getCheckedState() {
        return cloneSettings.flipIcon || cloneSettings.flipIconVertically;
    }

    @Override
    public final void onClick() {
        new FlipIconDialog(context, host, cloneSettings).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Broadcast on every dismissal, however the dialog closes, since this item does
                // not look at the dialog's result.
                broadcastUpdate();
            }
        }).show();
    }
}

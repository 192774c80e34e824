/*
 * Settings entry for Tasker tasks run around the clone's lifetime, using a start task name and a
 * stop task name. It counts as checked when either name is non-empty, so setting just one is
 * enough. Clicking opens a dialog that edits cloneSettings, and broadcastUpdate runs when that
 * dialog is dismissed.
 */
package com.pelteto.appclone.f.settings.toggles;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.TaskerTaskDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.Tagged;

@FeatureMarker
@Restricted
@Advanced
@Tagged(values = "net.dinglisch.android.tasker.PERMISSION_RUN_TASKS")
public final class TaskerItem
        extends AbstractOption
{

    public TaskerItem()
    {
        super(R.drawable.ic_settings_applications_white_48dp, R.string.tasker_task);
    }

    @Override
    public Boolean getCheckedState()
    {
        // Null and empty names both count as unset, through TextUtils.isEmpty.
        return !TextUtils.isEmpty(cloneSettings.taskerStartTaskName) ||
                !TextUtils.isEmpty(cloneSettings.taskerStopTaskName);
    }

    @Override
    public void onClick()
    {
        new TaskerTaskDialog(context, cloneSettings)
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Fires on any dismissal, so any names the dialog stored are broadcast.
                        broadcastUpdate();
                    }
                }).show();
    }
}

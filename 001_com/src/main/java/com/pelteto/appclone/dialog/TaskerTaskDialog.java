/*
 * Edits the names of a start task and a stop task. The constructor copies both names from the
 * settings into a plain holder bound to the layout, and OK copies them back unchanged. Cancel
 * leaves the settings alone.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.EditPairDialogBinding;

public final class TaskerTaskDialog
  extends android.support.v7.app.AlertDialog.Builder
{
  private TaskerTaskDialog.TaskerTaskOptions options = new TaskerTaskDialog.TaskerTaskOptions();
  
  public TaskerTaskDialog(Context context, final CloneSettings settings)
  {
    super(context);
    options.startTask = settings.taskerStartTaskName;
    options.stopTask = settings.taskerStopTaskName;
    EditPairDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.execute_tasker_tasks_dialog, null, false);
    binding.setState(options);
    setTitle(R.string.execute_tasker_tasks);
    setView(binding.getRoot());
    setNegativeButton(android.R.string.cancel, null);
    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface dialog, int which)
      {
        // Nothing is trimmed or checked, so null or empty names are stored as they are.
        settings.taskerStartTaskName = options.startTask;
        settings.taskerStopTaskName = options.stopTask;
      }
    });
  }
  
  /**
   * Plain public fields with no change notification; OK reads whatever values they hold at that
   * moment.
   */
  public static final class TaskerTaskOptions
  {
    public String startTask;
    public String stopTask;
  }
}

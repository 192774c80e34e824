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
  
  public TaskerTaskDialog(Context paramContext, final CloneSettings paramCloneSettings)
  {
    super(paramContext);
    options.startTask = paramCloneSettings.taskerStartTaskName;
    options.stopTask = paramCloneSettings.taskerStopTaskName;
    EditPairDialogBinding localEditPairDialogBinding = (EditPairDialogBinding)DataBindingUtil.inflate(LayoutInflater.from(paramContext), R.layout.execute_tasker_tasks_dialog, null, false);
    localEditPairDialogBinding.setState(options);
    setTitle(R.string.execute_tasker_tasks);
    setView(localEditPairDialogBinding.getRoot());
    setNegativeButton(17039360, null);
    setPositiveButton(17039370, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        paramCloneSettings.taskerStartTaskName = options.startTask;
        paramCloneSettings.taskerStopTaskName = options.stopTask;
      }
    });
  }
  
  public static final class TaskerTaskOptions
  {
    public String startTask;
    public String stopTask;
  }
}

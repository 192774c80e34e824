package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.CheckDialogBinding;

public final class ExitOnScreenOffDialog
  extends android.support.v7.app.AlertDialog.Builder
{
  private ExitOnScreenOffDialog.ExitOptions options = new ExitOnScreenOffDialog.ExitOptions();
  
  public ExitOnScreenOffDialog(Context paramContext, final CloneSettings paramCloneSettings)
  {
    super(paramContext);
    options.enabled.set(paramCloneSettings.exitAppOnScreenOff);
    if ((paramCloneSettings.exitAppOnScreenOff) && (paramCloneSettings.exitAppOnScreenOffDelaySeconds > 0))
    {
      options.delayEnabled.set(true);
      options.delaySeconds.set(Integer.toString(paramCloneSettings.exitAppOnScreenOffDelaySeconds));
    }
    CheckDialogBinding localCheckDialogBinding = (CheckDialogBinding)DataBindingUtil.inflate(LayoutInflater.from(paramContext), R.layout.exit_app_on_screen_off_dialog, null, false);
    localCheckDialogBinding.setState(options);
    setTitle(R.string.exit_app_on_screen_off);
    setView(localCheckDialogBinding.getRoot());
    setNegativeButton(17039360, null);
    setPositiveButton(17039370, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        paramCloneSettings.exitAppOnScreenOff = options.enabled.get();
        paramCloneSettings.exitAppOnScreenOffDelaySeconds = 0;
        if (options.delayEnabled.get()) {
          try
          {
            paramCloneSettings.exitAppOnScreenOffDelaySeconds = Integer.parseInt(options.delaySeconds.get());
            return;
          }
          // an invalid number leaves the delay at 0
          catch (Exception localException) {}
        }
      }
    });
  }
  
  public static final class ExitOptions
  {
    public ObservableBoolean delayEnabled = new ObservableBoolean();
    public ObservableField<String> delaySeconds = new ObservableField<>("");
    public ObservableBoolean enabled = new ObservableBoolean();
  }
}

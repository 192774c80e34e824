/*
 * Edits whether the app exits when the screen turns off, and an optional delay in seconds. The
 * constructor copies the current values into an observable holder bound to the inflated layout.
 * The OK handler copies the holder back into the same settings object. Cancel closes the dialog
 * without touching it.
 */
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
  /**
   * Holder shared by the layout binding and the OK handler; it is the only state kept between
   * opening the dialog and confirming it.
   */
  private ExitOnScreenOffDialog.ExitOptions options = new ExitOnScreenOffDialog.ExitOptions();
  
  public ExitOnScreenOffDialog(Context context, final CloneSettings settings)
  {
    super(context);
    options.enabled.set(settings.exitAppOnScreenOff);
    // The delay is filled in only when exiting is on and the stored delay is positive: on with 30
    // gives a checked delay showing "30". Otherwise the delay box stays unchecked and its text
    // stays empty.
    if ((settings.exitAppOnScreenOff) && (settings.exitAppOnScreenOffDelaySeconds > 0))
    {
      options.delayEnabled.set(true);
      options.delaySeconds.set(Integer.toString(settings.exitAppOnScreenOffDelaySeconds));
    }
    CheckDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.exit_app_on_screen_off_dialog, null, false);
    binding.setState(options);
    setTitle(R.string.exit_app_on_screen_off);
    setView(binding.getRoot());
    setNegativeButton(android.R.string.cancel, null);
    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface dialog, int which)
      {
        settings.exitAppOnScreenOff = options.enabled.get();
        // Cleared first, so an unchecked delay box also saves 0.
        settings.exitAppOnScreenOffDelaySeconds = 0;
        if (options.delayEnabled.get()) {
          try
          {
            settings.exitAppOnScreenOffDelaySeconds = Integer.parseInt(options.delaySeconds.get());
            return;
          }
          // an invalid number leaves the delay at 0
          catch (Exception e) {}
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

package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.SpinnerDialogBinding;

import java.lang.reflect.Field;

import util.ViewUtils2;
import util.appcompat.DialogFocusHelper;

public class IntervalDialog
  extends android.support.v7.app.AlertDialog.Builder
{
  private static final String TAG = "v";
  private final View contentView;
  private final Field field;
  private CloneSettings settings;
  private IntervalDialog.TimeValue value = new IntervalDialog.TimeValue();
  
  public IntervalDialog(Context paramContext, CloneSettings paramCloneSettings, int paramInt, String paramString)
  {
    super(paramContext);
    settings = paramCloneSettings;
    try
    {
      field = CloneSettings.class.getField(paramString);
    }
    catch (Exception localException)
    {
      throw new RuntimeException(localException);
    }
    int i = readFieldValue();
    // pick the largest unit that divides the stored seconds evenly
    if (i == 0)
    {
      value.text = "0";
      value.unit = 1;
    }
    else if (i % 3600 == 0)
    {
      value.text = Integer.toString(i / 60 / 60);
      value.unit = 2;
    }
    else if (i % 60 == 0)
    {
      value.text = Integer.toString(i / 60);
      value.unit = 1;
    }
    else
    {
      value.text = Integer.toString(i);
      value.unit = 0;
    }
    SpinnerDialogBinding localSpinnerDialogBinding = (SpinnerDialogBinding)DataBindingUtil.inflate(LayoutInflater.from(paramContext), R.layout.duration_dialog, null, false);
    localSpinnerDialogBinding.setState(value);
    setTitle(paramInt);
    contentView = localSpinnerDialogBinding.getRoot();
    setView(contentView);
    setNeutralButton(R.string.label_reset, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        try
        {
          field.set(settings, Integer.valueOf(0));
          return;
        }
        catch (Exception localException)
        {
          throw new RuntimeException(localException);
        }
      }
    });
    setNegativeButton(17039360, null);
    setPositiveButton(17039370, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        try
        {
          paramAnonymousInt = Integer.parseInt(value.text);
        }
        catch (NumberFormatException localNumberFormatException)
        {
          return;
        }
        if (value.unit == 0) {
          try
          {
            field.set(settings, Integer.valueOf(paramAnonymousInt));
            return;
          }
          catch (Exception localException)
          {
            throw new RuntimeException(localException);
          }
        }
        if (value.unit == 1) {
          try
          {
            field.set(settings, Integer.valueOf(paramAnonymousInt * 60));
            return;
          }
          catch (Exception localException)
          {
            throw new RuntimeException(localException);
          }
        }
        if (value.unit == 2) {
          try
          {
            field.set(settings, Integer.valueOf(paramAnonymousInt * 60 * 60));
            return;
          }
          catch (Exception localException)
          {
            throw new RuntimeException(localException);
          }
        }
      }
    });
  }
  
  private int readFieldValue()
  {
    try
    {
      int i = ((Integer)field.get(settings)).intValue();
      return i;
    }
    catch (Exception localException)
    {
      throw new RuntimeException(localException);
    }
  }
  
  public static String formatDuration(Context paramContext, int paramInt)
  {
    if (paramInt == 0) {
      return null;
    }
    if (paramInt % 3600 == 0)
    {
      paramInt /= 60;
      return paramContext.getResources().getQuantityString(R.plurals.duration_hours, paramInt / 60, new Object[] { Integer.valueOf(paramInt / 60) });
    }
    if (paramInt % 60 == 0) {
      return paramContext.getResources().getQuantityString(R.plurals.duration_minutes, paramInt / 60, new Object[] { Integer.valueOf(paramInt / 60) });
    }
    return paramContext.getResources().getQuantityString(R.plurals.duration_seconds, paramInt, new Object[] { Integer.valueOf(paramInt) });
  }
  
  @Override
  public AlertDialog show()
  {
    AlertDialog localAlertDialog = super.show();
    try
    {
      EditText localEditText = ViewUtils2.findViewOfType(contentView, EditText.class);
      ViewUtils2.prepareEditText(localEditText);
      DialogFocusHelper.bindToDialog(localEditText, localAlertDialog);
      return localAlertDialog;
    }
    catch (Exception localException)
    {
      Log.w(TAG, localException);
    }
    return localAlertDialog;
  }
  
  public static final class TimeValue
    extends android.databinding.BaseObservable
  {
    public String text = "";
    // 0 = seconds, 1 = minutes, 2 = hours
    public int unit;
  }
}

/*
 * Edits any int duration field of CloneSettings, chosen by its public field name and read and
 * written by reflection, so one dialog serves several settings. The stored seconds are shown as a
 * number plus a unit: the largest of seconds, minutes or hours that divides them evenly. OK
 * converts the entry back to seconds, Reset stores 0, and Cancel changes nothing. formatDuration
 * uses the same unit choice to build display text. show wires the text field to the dialog once
 * the dialog exists.
 */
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

import util.ViewUtils;
import util.appcompat.DialogFocusHelper;

public class IntervalDialog
  extends android.support.v7.app.AlertDialog.Builder
{
  private static final String TAG = IntervalDialog.class.getSimpleName();
  private final View contentView;
  /**
   * Public field looked up by name. It must hold an int, since readFieldValue casts its value to
   * Integer.
   */
  private final Field field;
  private CloneSettings settings;
  private IntervalDialog.TimeValue value = new IntervalDialog.TimeValue();
  
  public IntervalDialog(Context context, CloneSettings cloneSettings, int titleId, String fieldName)
  {
    super(context);
    settings = cloneSettings;
    try
    {
      // An unknown or non-public name fails here, during construction, as a RuntimeException.
      field = CloneSettings.class.getField(fieldName);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
    int seconds = readFieldValue();
    // pick the largest unit that divides the stored seconds evenly
    if (seconds == 0)
    {
      // Zero is shown in minutes rather than seconds.
      value.text = "0";
      value.unit = 1;
    }
    else if (seconds % 3600 == 0)
    {
      // For example, 7200 becomes "2" hours, while 5400 fails this test and falls through to
      // minutes as "90".
      value.text = Integer.toString(seconds / 60 / 60);
      value.unit = 2;
    }
    else if (seconds % 60 == 0)
    {
      value.text = Integer.toString(seconds / 60);
      value.unit = 1;
    }
    else
    {
      value.text = Integer.toString(seconds);
      value.unit = 0;
    }
    SpinnerDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.duration_dialog, null, false);
    binding.setState(value);
    setTitle(titleId);
    contentView = binding.getRoot();
    setView(contentView);
    // Reset writes 0 directly and ignores whatever text is in the field.
    setNeutralButton(R.string.label_reset, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface dialog, int which)
      {
        try
        {
          field.set(settings, 0);
          return;
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
    setNegativeButton(android.R.string.cancel, null);
    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface dialog, int which)
      {
        int number;
        try
        {
          // Empty or non-integer text makes OK do nothing, so the old value stays.
          number = Integer.parseInt(value.text);
        }
        catch (NumberFormatException e)
        {
          return;
        }
        // Converts back to seconds by unit; "90" in minutes stores 5400. The multiplication is
        // unchecked int arithmetic, so more than 596523 hours wraps around. A unit outside 0 to 2
        // writes nothing.
        if (value.unit == 0) {
          try
          {
            field.set(settings, number);
            return;
          }
          catch (Exception e)
          {
            throw new RuntimeException(e);
          }
        }
        if (value.unit == 1) {
          try
          {
            field.set(settings, number * 60);
            return;
          }
          catch (Exception e)
          {
            throw new RuntimeException(e);
          }
        }
        if (value.unit == 2) {
          try
          {
            field.set(settings, number * 60 * 60);
            return;
          }
          catch (Exception e)
          {
            throw new RuntimeException(e);
          }
        }
      }
    });
  }
  
  private int readFieldValue()
  {
    try
    {
      // Field.get boxes an int field into an Integer; a null or non-Integer value fails here as a
      // RuntimeException.
      return ((Integer)field.get(settings)).intValue();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }
  
  public static String formatDuration(Context context, int seconds)
  {
    if (seconds == 0) {
      // Zero has no text, so callers get null.
      return null;
    }
    // Same unit choice as the constructor: 7200 gives the hours plural with 2, and 150 gives the
    // seconds plural with 150. The count serves as both the plural quantity and the format
    // argument.
    if (seconds % 3600 == 0)
    {
      int minutes = seconds / 60;
      return context.getResources().getQuantityString(R.plurals.duration_hours, minutes / 60, minutes / 60);
    }
    if (seconds % 60 == 0) {
      return context.getResources().getQuantityString(R.plurals.duration_minutes, seconds / 60, seconds / 60);
    }
    return context.getResources().getQuantityString(R.plurals.duration_seconds, seconds, seconds);
  }
  
  @Override
  public AlertDialog show()
  {
    // The dialog object exists only after super.show, and the focus helper needs it.
    AlertDialog dialog = super.show();
    try
    {
      EditText editText = ViewUtils.findViewOfType(contentView, EditText.class);
      ViewUtils.prepareEditText(editText);
      DialogFocusHelper.bindToDialog(editText, dialog);
      return dialog;
    }
    catch (Exception e)
    {
      // A failure to find or prepare the text field is only logged, and the dialog is still
      // returned.
      Log.w(TAG, e);
    }
    return dialog;
  }
  
  public static final class TimeValue
    extends android.databinding.BaseObservable
  {
    public String text = "";
    // 0 = seconds, 1 = minutes, 2 = hours
    public int unit;
  }
}

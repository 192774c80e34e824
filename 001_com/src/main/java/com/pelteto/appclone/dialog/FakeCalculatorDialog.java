/*
 * Edits the code for the fake calculator. The current code is bound into a text field. On OK the
 * entered code is stored and the on/off flag is derived from it. Cancel leaves the settings as
 * they were.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.TextFieldsDialogBinding;

public final class FakeCalculatorDialog
  extends android.support.v7.app.AlertDialog.Builder
{
  private FakeCalculatorDialog.FakeCalculatorOptions options = new FakeCalculatorDialog.FakeCalculatorOptions();
  
  public FakeCalculatorDialog(Context context, final CloneSettings settings)
  {
    super(context);
    // The value may be null; the holder itself starts with no value.
    options.code.set(settings.fakeCalculatorCode);
    TextFieldsDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fake_calculator_dialog, null, false);
    binding.setState(options);
    setTitle(R.string.fake_calculator);
    setView(binding.getRoot());
    setNegativeButton(android.R.string.cancel, null);
    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface dialog, int which)
      {
        settings.fakeCalculatorCode = options.code.get();
        // the fake calculator is on whenever a code is set
        settings.fakeCalculator = !TextUtils.isEmpty(settings.fakeCalculatorCode);
      }
    });
  }
  
  public static final class FakeCalculatorOptions
  {
    public ObservableField<String> code = new ObservableField<>();
    public ObservableBoolean enabled = new ObservableBoolean();
  }
}

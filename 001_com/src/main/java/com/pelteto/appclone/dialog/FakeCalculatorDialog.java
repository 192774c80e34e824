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
  
  public FakeCalculatorDialog(Context paramContext, final CloneSettings paramCloneSettings)
  {
    super(paramContext);
    options.code.set(paramCloneSettings.fakeCalculatorCode);
    TextFieldsDialogBinding localTextFieldsDialogBinding = (TextFieldsDialogBinding)DataBindingUtil.inflate(LayoutInflater.from(paramContext), R.layout.fake_calculator_dialog, null, false);
    localTextFieldsDialogBinding.setState(options);
    setTitle(R.string.fake_calculator);
    setView(localTextFieldsDialogBinding.getRoot());
    setNegativeButton(17039360, null);
    setPositiveButton(17039370, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        paramCloneSettings.fakeCalculatorCode = options.code.get();
        // the fake calculator is on whenever a code is set
        paramCloneSettings.fakeCalculator = (TextUtils.isEmpty(paramCloneSettings.fakeCalculatorCode) ^ true);
      }
    });
  }
  
  public static final class FakeCalculatorOptions
  {
    public ObservableField<String> code = new ObservableField<>();
    public ObservableBoolean enabled = new ObservableBoolean();
  }
}

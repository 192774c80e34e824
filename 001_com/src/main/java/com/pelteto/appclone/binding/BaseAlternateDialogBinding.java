/*
 * Abstract data-binding base that holds an IncognitoModeModel for a dialog layout; a concrete
 * binding implements setState to store the model and schedule a refresh of its views.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.IncognitoModeDialog.IncognitoModeModel;

public abstract class BaseAlternateDialogBinding extends ViewDataBinding {
  protected IncognitoModeModel state;
  protected BaseAlternateDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
      ) {
    super(bindingComponent, root_, 2);
  }
  public abstract void setState(@Nullable IncognitoModeModel state) ;
}

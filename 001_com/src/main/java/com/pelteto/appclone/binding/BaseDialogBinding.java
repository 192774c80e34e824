/*
 * Abstract data-binding base holding an IgnoreCrashesState; ScrollCheckDialogBinding implements
 * setState, which stores the state and marks its views for rebinding.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelteto.appclone.dialog.IgnoreCrashesDialog.IgnoreCrashesState;

public abstract class BaseDialogBinding extends ViewDataBinding {
  protected IgnoreCrashesState state;
  protected BaseDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
      ) {
    super(bindingComponent, root_, 2);
  }
  public abstract void setState(@Nullable IgnoreCrashesState state) ;
}

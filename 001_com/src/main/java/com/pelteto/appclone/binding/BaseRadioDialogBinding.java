/*
 * Abstract data-binding base for the immersive-mode dialog: it holds an ImmersiveModeModel and
 * exposes a CheckBox and a label TextView as public fields, which ImmersiveModeDialogBinding takes
 * from its mapped views and binds.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelteto.appclone.dialog.ImmersiveModeDialog.ImmersiveModeModel;

public abstract class BaseRadioDialogBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setState and read by its listeners and executeBindings.
   */
  protected ImmersiveModeModel state;
  @NonNull
  public final CheckBox checkBox;
  @NonNull
  public final TextView label;
  protected BaseRadioDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CheckBox checkBox
        , TextView label
        ) {
    super(bindingComponent, root_, 4);
    this.checkBox = checkBox;
    this.label = label;
  }
  public abstract void setState(@Nullable ImmersiveModeModel state) ;
}

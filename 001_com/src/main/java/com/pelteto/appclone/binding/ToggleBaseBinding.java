/*
 * Base for a two-checkbox interruption layout: keeps the InterruptionModel in a protected field
 * set through setDialog and requests no observed fields.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.pelteto.appclone.dialog.InterruptionFilterDialog.InterruptionModel;

public abstract class ToggleBaseBinding extends ViewDataBinding {

	protected InterruptionModel dialog;

	protected ToggleBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, 0);
	}

	public abstract void setDialog(@Nullable InterruptionModel dialog);
}

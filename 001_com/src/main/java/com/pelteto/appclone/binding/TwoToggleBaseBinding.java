/*
 * Base for a two-checkbox USB mode layout: keeps the UsbModeModel in a protected field set through
 * setDialog and requests no observed fields.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import com.pelteto.appclone.dialog.UsbModeDialog.UsbModeModel;

public abstract class TwoToggleBaseBinding extends ViewDataBinding {

	protected UsbModeModel dialog;

	protected TwoToggleBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, 0);
	}

	public abstract void setDialog(@Nullable UsbModeModel dialog);
}

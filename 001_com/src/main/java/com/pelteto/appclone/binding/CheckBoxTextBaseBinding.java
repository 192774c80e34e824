/*
 * Holds the checkbox and the two text views of a checkbox-with-text layout as public final fields,
 * which callers use directly because the layout has no bound variables; the subclass finds the
 * views and passes them in.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public abstract class CheckBoxTextBaseBinding extends ViewDataBinding {
	@NonNull
	public final CheckBox checkBox;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;

	protected CheckBoxTextBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, CheckBox checkBox, TextView titleText, TextView subtitleText) {
		// The superclass is given zero observed fields whatever localFieldCount says, matching a
		// layout with nothing to observe.
		super(bindingComponent, root, 0);
		this.checkBox = checkBox;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}
}

/*
 * Base for a density dialog layout: exposes the image view publicly and keeps the DensityModel in
 * a protected field that the subclass's setDialog assigns and its listeners read.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import com.pelteto.appclone.dialog.DensityDialog.DensityModel;

public abstract class ImageSliderBaseBinding extends ViewDataBinding {
	@NonNull
	public final ImageView imageView;

	protected DensityModel dialog;

	protected ImageSliderBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView imageView) {
		// Two observed fields are always requested, matching the two registrations the subclass
		// makes.
		super(bindingComponent, root, 2);
		this.imageView = imageView;
	}

	public abstract void setDialog(@Nullable DensityModel dialog);
}

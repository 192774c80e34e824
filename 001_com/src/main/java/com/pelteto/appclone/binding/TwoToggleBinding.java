/*
 * Binds two checkboxes to the usbHostModeDisabled and usbAccessoryModeDisabled booleans of a USB
 * mode model. The booleans are plain fields, so no change in the model is observed. Each pass
 * requested by setDialog or invalidateAll pushes both values into the boxes, and the inverse
 * listeners copy a toggled box back into its field.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.UsbModeDialog.UsbModeModel;

public final class TwoToggleBinding extends TwoToggleBaseBinding {
	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	@NonNull
	private final ScrollView scrollView;
	@NonNull
	private final CheckBox firstCheckBox;
	@NonNull
	private final CheckBox secondCheckBox;
	/**
	 * A checked first box sets usbHostModeDisabled to true; with no model set, the toggle is not
	 * stored.
	 */
	private android.databinding.InverseBindingListener firstCheckListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			boolean hostModeDisabled = firstCheckBox.isChecked();
			UsbModeModel dialog = TwoToggleBinding.this.dialog;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				dialog.usbHostModeDisabled = hostModeDisabled;
			}
		}
	};
	/**
	 * The second box feeds usbAccessoryModeDisabled the same way.
	 */
	private android.databinding.InverseBindingListener secondCheckListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			boolean accessoryModeDisabled = secondCheckBox.isChecked();
			UsbModeModel dialog = TwoToggleBinding.this.dialog;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				dialog.usbAccessoryModeDisabled = accessoryModeDisabled;
			}
		}
	};
	/**
	 * Dirty bits: 0x1 new model, 0x2 full invalidation.
	 */
	private long dirtyFlags = -1;

	public TwoToggleBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
		setRootTag(root);
		synchronized (this) {
			// Starting with the invalidation bit makes the first pass both install the listeners
			// and apply the model's values.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	private TwoToggleBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);
		firstCheckBox = (CheckBox) bindings[1];
		firstCheckBox.setTag(null);
		secondCheckBox = (CheckBox) bindings[2];
		secondCheckBox.setTag(null);

	}

	/**
	 * Bit 0x1 re-applies the new model's two values on the next pass, but the listeners are not
	 * attached again.
	 */
	@Override
	public final void setDialog(@Nullable UsbModeModel dialog) {
		this.dialog = dialog;
		synchronized (this) {
			dirtyFlags |= 0x1;

		}
		notifyPropertyChanged(1);
		super.requestRebind();

	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// Plain fields are never registered, so any field change reported here is not consumed.
		return false;
	}

	@Override
	public final void executeBindings() {

		long dirtyFlags = 0;
		// Copying then clearing under the lock keeps changes made during the pass for a later
		// pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean usbHostModeDisabled = false;
		boolean usbAccessoryModeDisabled = false;
		UsbModeModel dialog = this.dialog;
		if ((dirtyFlags & 0x3L) != 0) {


			// Without a model both boxes are unchecked, because the defaults stay false.
			if (dialog != null) {
				// read dialog.usbAccessoryModeDisabled
				usbAccessoryModeDisabled = dialog.usbAccessoryModeDisabled;
				// read dialog.usbHostModeDisabled
				usbHostModeDisabled = dialog.usbHostModeDisabled;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(firstCheckBox, usbHostModeDisabled);
			android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(secondCheckBox, usbAccessoryModeDisabled);
		}
		// Listeners read the dialog field at change time, so one installation per invalidation
		// serves every later model.
		if ((dirtyFlags & 0x2L) != 0) {
			android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckListener);
			android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckListener);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Mask 0x3 contains this bit, so the next pass updates the boxes and reattaches the
			// listeners.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 1 is accepted; others return false.
		if (variableId == 1) {
			setDialog((UsbModeModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// Pending from construction or setDialog until executeBindings resets the flags to 0.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
}

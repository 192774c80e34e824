/*
 * Binds two checkboxes to the priorityOnly and restoreOnExit booleans of an interruption model.
 * Those are plain fields, so nothing is observed. The boxes are set from the model only when
 * setDialog or invalidateAll requests a pass, and the inverse listeners write each box's state
 * straight back into the model.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.InterruptionFilterDialog.InterruptionModel;

public final class ToggleBinding extends ToggleBaseBinding {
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
	 * Writes the first box's state into priorityOnly when a model is set; with none, the change is
	 * dropped.
	 */
	private android.databinding.InverseBindingListener firstCheckListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			boolean defPriorityOnly = firstCheckBox.isChecked();
			InterruptionModel dialog = ToggleBinding.this.dialog;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				dialog.priorityOnly = defPriorityOnly;
			}
		}
	};
	/**
	 * The same for the second box and restoreOnExit.
	 */
	private android.databinding.InverseBindingListener secondCheckListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			boolean defRestoreOnExit = secondCheckBox.isChecked();
			InterruptionModel dialog = ToggleBinding.this.dialog;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				dialog.restoreOnExit = defRestoreOnExit;
			}
		}
	};
	/**
	 * Dirty bits: 0x1 new model, 0x2 full invalidation.
	 */
	private long dirtyFlags = -1;

	public ToggleBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
		setRootTag(root);
		synchronized (this) {
			// The invalidation bit makes the first pass attach the listeners and, through mask
			// 0x3, set both boxes from the model.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	private ToggleBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);
		firstCheckBox = (CheckBox) bindings[1];
		firstCheckBox.setTag(null);
		secondCheckBox = (CheckBox) bindings[2];
		secondCheckBox.setTag(null);

	}

	/**
	 * Marks bit 0x1 and rebinds; later edits to the model's fields reach the boxes only after
	 * another setDialog or invalidateAll.
	 */
	@Override
	public final void setDialog(@Nullable InterruptionModel dialog) {
		this.dialog = dialog;
		synchronized (this) {
			dirtyFlags |= 0x1;

		}
		notifyPropertyChanged(1);
		super.requestRebind();

	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// No observable is registered, so there is never a field change to consume.
		return false;
	}

	@Override
	public final void executeBindings() {

		long dirtyFlags = 0;
		// Flags are copied and cleared under the lock, so a change during the pass triggers
		// another one.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean priorityOnly = false;
		boolean restoreOnExit = false;
		InterruptionModel dialog = this.dialog;
		if ((dirtyFlags & 0x3L) != 0) {


			// With a null model both values stay false and both boxes show unchecked.
			if (dialog != null) {
				// read dialog.priorityOnly
				priorityOnly = dialog.priorityOnly;
				// read dialog.restoreOnExit
				restoreOnExit = dialog.restoreOnExit;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(firstCheckBox, priorityOnly);
			android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(secondCheckBox, restoreOnExit);
		}
		// Listeners are attached only on full invalidation; they read the dialog field when fired,
		// so a new model reuses them.
		if ((dirtyFlags & 0x2L) != 0) {
			android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckListener);
			android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckListener);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only the invalidation bit is set, which mask 0x3 contains, so the next pass sets the
			// boxes and the listeners.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Id 1 is the only variable; other ids return false.
		if (variableId == 1) {
			setDialog((InterruptionModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction or setDialog until executeBindings clears the flags.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
}

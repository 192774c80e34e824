/*
 * Binds a scroll view, checkbox and two text views that carry no variables. mapBindings finds the
 * views by id and hands them to the base class, and the binding pass only clears the dirty flag.
 * Callers fill the views through the base fields.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.R;

public final class CheckBoxTextBinding extends CheckBoxTextBaseBinding {
	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.text1_separator, 1);
		sViewsWithIds.put(R.id.text2, 2);
		sViewsWithIds.put(android.support.design.R.id.checkbox, 3);
	}
	@NonNull
	private final ScrollView scrollView;
	private long dirtyFlags = -1;

	public CheckBoxTextBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
		setRootTag(root);
		synchronized (this) {
			// One pending pass is recorded, so hasPendingBindings reports true until
			// executeBindings has run once.
			dirtyFlags = 1;
		}
		requestRebind();
	}

	private CheckBoxTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 3 is the checkbox, slot 1 the title and slot 2 the subtitle, in the order the id
		// table assigns them.
		super(bindingComponent, root, 0, (CheckBox) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);

	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// No observable is ever registered here, so no change is consumed.
		return false;
	}

	@Override
	public final void executeBindings() {

		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Any variable id is rejected, because the layout declares none.
		return false;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
}

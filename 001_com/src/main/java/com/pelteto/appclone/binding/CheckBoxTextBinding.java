package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

public final class CheckBoxTextBinding extends CheckBoxTextBaseBinding {
	@Nullable
	private static final b_2 sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(2131820784, 1);
		sViewsWithIds.put(R.id.text2, 2);
		sViewsWithIds.put(android.support.design.R.id.checkbox, 3);
	}
	@NonNull
	private final ScrollView scrollView;
	private long dirtyFlags = -1;

	public CheckBoxTextBinding(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
		a(root);
		synchronized (this) {
			dirtyFlags = 1;
		}
		e();
	}

	private CheckBoxTextBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (CheckBox) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);

	}

	@Override
	public final boolean a(int localFieldId, Object object, int fieldId) {

		return false;
	}

	@Override
	public final void c() {

		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public final boolean d() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
}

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
	private static final b_2 sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	@NonNull
	private final ScrollView scrollView;
	@NonNull
	private final CheckBox firstCheckBox;
	@NonNull
	private final CheckBox secondCheckBox;
	private android.databinding.g firstCheckListener = new android.databinding.g() {
		@Override
		public final void a() {
			boolean hostModeDisabled = firstCheckBox.isChecked();
			UsbModeModel dialog = TwoToggleBinding.this.dialog;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				dialog.usbHostModeDisabled = hostModeDisabled;
			}
		}
	};
	private android.databinding.g secondCheckListener = new android.databinding.g() {
		@Override
		public final void a() {
			boolean accessoryModeDisabled = secondCheckBox.isChecked();
			UsbModeModel dialog = TwoToggleBinding.this.dialog;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				dialog.usbAccessoryModeDisabled = accessoryModeDisabled;
			}
		}
	};
	private long dirtyFlags = -1;

	public TwoToggleBinding(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
		a(root);
		synchronized (this) {
			dirtyFlags = 2;
		}
		e();
	}

	private TwoToggleBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);
		firstCheckBox = (CheckBox) bindings[1];
		firstCheckBox.setTag(null);
		secondCheckBox = (CheckBox) bindings[2];
		secondCheckBox.setTag(null);

	}

	@Override
	public final void setDialog(@Nullable UsbModeModel dialog) {
		this.dialog = dialog;
		synchronized (this) {
			dirtyFlags |= 0x1;

		}
		a(1);
		super.e();

	}

	@Override
	public final boolean a(int localFieldId, Object object, int fieldId) {

		return false;
	}

	@Override
	public final void c() {

		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean usbHostModeDisabled = false;
		boolean usbAccessoryModeDisabled = false;
		UsbModeModel dialog = this.dialog;
		if ((dirtyFlags & 0x3L) != 0) {


			if (dialog != null) {
				// read dialog.usbAccessoryModeDisabled
				usbAccessoryModeDisabled = dialog.usbAccessoryModeDisabled;
				// read dialog.usbHostModeDisabled
				usbHostModeDisabled = dialog.usbHostModeDisabled;
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			android.databinding.a.b_2.a(firstCheckBox, usbHostModeDisabled);
			android.databinding.a.b_2.a(secondCheckBox, usbAccessoryModeDisabled);
		}
		if ((dirtyFlags & 0x2L) != 0) {
			android.databinding.a.b_2.a(this.firstCheckBox, null, this.firstCheckListener);
			android.databinding.a.b_2.a(this.secondCheckBox, null, this.secondCheckListener);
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

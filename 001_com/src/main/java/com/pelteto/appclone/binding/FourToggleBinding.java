package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.ClipboardDialog.ClipboardModel;

public final class FourToggleBinding extends DialogBinding3 {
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
	@NonNull
	private final CheckBox thirdCheckBox;
	@NonNull
	private final CheckBox fourthCheckBox;
	private android.databinding.g firstCheckListener = new android.databinding.g() {
		@Override
		public final void a() {
			boolean readBlocked = firstCheckBox.isChecked();
			ClipboardModel dialog = data;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				android.databinding.i readAccessBlocked = dialog.readAccessBlocked;
				boolean readAccessBlockedNNull = readAccessBlocked != null;
				if (readAccessBlockedNNull) {
					readAccessBlocked.a(readBlocked);
				}
			}
		}
	};
	private android.databinding.g secondCheckListener = new android.databinding.g() {
		@Override
		public final void a() {
			boolean writeBlocked = secondCheckBox.isChecked();
			ClipboardModel data = FourToggleBinding.this.data;
			boolean dataNNull = data != null;
			if (dataNNull) {
				android.databinding.i writeAccessBlocked = data.writeAccessBlocked;
				boolean writeAccessBlockedNNull = writeAccessBlocked != null;
				if (writeAccessBlockedNNull) {
					writeAccessBlocked.a(writeBlocked);
				}
			}
		}
	};
	private android.databinding.g thirdCheckListener = new android.databinding.g() {
		@Override
		public final void a() {
			boolean privateFlag = thirdCheckBox.isChecked();
			ClipboardModel data = FourToggleBinding.this.data;
			boolean dataNNull = data != null;
			if (dataNNull) {
				android.databinding.i privateFlag2 = data.privateFlag;
				boolean privateFlagNNull = privateFlag2 != null;
				if (privateFlagNNull) {
					privateFlag2.a(privateFlag);
				}
			}
		}
	};
	private android.databinding.g fourthCheckListener = new android.databinding.g() {
		@Override
		public final void a() {
			boolean defPersistentFlag = fourthCheckBox.isChecked();
			ClipboardModel data = FourToggleBinding.this.data;
			boolean dataNNull = data != null;
			if (dataNNull) {
				android.databinding.i persistentFlag = data.persistentFlag;
				boolean persistentFlagNNull = persistentFlag != null;
				if (persistentFlagNNull) {
					persistentFlag.a(defPersistentFlag);
				}
			}
		}
	};
	private long dirtyFlags = -1;

	public FourToggleBinding(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 5, sIncludes, sViewsWithIds));
		a(root);
		synchronized (this) {
			dirtyFlags = 32;
		}
		e();
	}

	private FourToggleBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 4);
		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);
		firstCheckBox = (CheckBox) bindings[1];
		firstCheckBox.setTag(null);
		secondCheckBox = (CheckBox) bindings[2];
		secondCheckBox.setTag(null);
		thirdCheckBox = (CheckBox) bindings[3];
		thirdCheckBox.setTag(null);
		fourthCheckBox = (CheckBox) bindings[4];
		fourthCheckBox.setTag(null);

	}

	private boolean onFirstChanged(int fieldId) {
		boolean consumed = false;

		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x1;

				}
				consumed = true;
				break;
		}

		return consumed;
	}


	private boolean onSecondChanged(int fieldId) {
		boolean consumed = false;

		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x2;

				}
				consumed = true;
				break;
		}

		return consumed;
	}


	private boolean onThirdChanged(int fieldId) {
		boolean consumed = false;

		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x4;

				}
				consumed = true;
				break;
		}

		return consumed;
	}


	private boolean onFourthChanged(int fieldId) {
		boolean consumed = false;

		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x8;

				}
				consumed = true;
				break;
		}

		return consumed;
	}

	@Override
	public final void setData(@Nullable ClipboardModel data) {
		this.data = data;
		synchronized (this) {
			dirtyFlags |= 0x10;

		}
		a(1);
		super.e();

	}

	@Override
	public final boolean a(int localFieldId, Object object, int fieldId) {

		switch (localFieldId) {
			case 0:
				return onFirstChanged(fieldId);
			case 1:
				return onSecondChanged(fieldId);
			case 2:
				return onThirdChanged(fieldId);
			case 3:
				return onFourthChanged(fieldId);
		}
		return false;
	}


	@Override
	public final void c() {

		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ClipboardModel data = this.data;
		android.databinding.i writeAccessBlocked = null;
		boolean writeBlocked = false;
		boolean readBlocked = false;
		boolean readAllowed = false;
		boolean persistentValue = false;
		boolean privateValue = false;
		boolean privateOff = false;
		if ((dirtyFlags & 0x3fL) != 0) {

			if ((dirtyFlags & 0x31L) != 0) {
				if (data != null) {
					writeAccessBlocked = data.writeAccessBlocked;
				}
				a(0, writeAccessBlocked);

				if (writeAccessBlocked != null) {
					writeBlocked = writeAccessBlocked.a;
				}
			}
			if ((dirtyFlags & 0x33L) != 0) {
				android.databinding.i readAccessBlocked = null;
				if (data != null) {
					readAccessBlocked = data.readAccessBlocked;
				}
				a(1, readAccessBlocked);

				if (readAccessBlocked != null) {
					readBlocked = readAccessBlocked.a;
				}

				readAllowed = !readBlocked;
				if ((dirtyFlags & 0x33L) != 0) {
					if (readAllowed) {
						dirtyFlags |= 0x80L;
					} else {
						dirtyFlags |= 0x40L;
					}
				}
			}
			if ((dirtyFlags & 0x34L) != 0) {
				android.databinding.i persistentFlag = null;
				if (data != null) {
					persistentFlag = data.persistentFlag;
				}
				a(2, persistentFlag);

				if (persistentFlag != null) {
					persistentValue = persistentFlag.a;
				}
			}
			if ((dirtyFlags & 0x38L) != 0) {
				android.databinding.i privateFlag = null;
				if (data != null) {
					privateFlag = data.privateFlag;
				}
				a(3, privateFlag);

				if (privateFlag != null) {
					privateValue = privateFlag.a;
				}

				privateOff = !privateValue;
			}
		}

		// write access is only looked at while read access is allowed
		boolean writeAllowed = false;
		if ((dirtyFlags & 0x80L) != 0) {
			if (data != null) {
				writeAccessBlocked = data.writeAccessBlocked;
			}
			a(0, writeAccessBlocked);

			if (writeAccessBlocked != null) {
				writeBlocked = writeAccessBlocked.a;
			}
			writeAllowed = !writeBlocked;
		}

		// the third box is enabled only while neither read nor write access is blocked
		boolean thirdEnabled = false;
		if ((dirtyFlags & 0x33L) != 0 && readAllowed) {
			thirdEnabled = writeAllowed;
		}

		if ((dirtyFlags & 0x32L) != 0) {
			android.databinding.a.b_2.a(firstCheckBox, readBlocked);
		}
		if ((dirtyFlags & 0x38L) != 0) {
			firstCheckBox.setEnabled(privateOff);
			secondCheckBox.setEnabled(privateOff);
			android.databinding.a.b_2.a(thirdCheckBox, privateValue);
			fourthCheckBox.setEnabled(privateValue);
		}
		if ((dirtyFlags & 0x20L) != 0) {
			android.databinding.a.b_2.a(this.firstCheckBox, null, this.firstCheckListener);
			android.databinding.a.b_2.a(this.secondCheckBox, null, this.secondCheckListener);
			android.databinding.a.b_2.a(this.thirdCheckBox, null, this.thirdCheckListener);
			android.databinding.a.b_2.a(this.fourthCheckBox, null, this.fourthCheckListener);
		}
		if ((dirtyFlags & 0x31L) != 0) {
			android.databinding.a.b_2.a(secondCheckBox, writeBlocked);
		}
		if ((dirtyFlags & 0x33L) != 0) {
			thirdCheckBox.setEnabled(thirdEnabled);
		}
		if ((dirtyFlags & 0x34L) != 0) {
			android.databinding.a.b_2.a(fourthCheckBox, persistentValue);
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

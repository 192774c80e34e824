/*
 * Two-way binds four checkboxes to the observable booleans of a clipboard model held in the
 * inherited data field. Each checkbox's inverse listener writes its checked state into one flag.
 * Each flag is also registered as an observed local field, so a change sets a dirty bit through
 * onFieldChange and requests a rebind. executeBindings re-reads only the flags the dirty bits
 * cover and updates checked and enabled states: the private flag locks the first two boxes and
 * unlocks the fourth, and the third box depends on both access flags.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.ClipboardDialog.ClipboardModel;

public final class FourToggleBinding extends ClipboardDialogBaseBinding {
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
	@NonNull
	private final CheckBox thirdCheckBox;
	@NonNull
	private final CheckBox fourthCheckBox;
	/**
	 * Copies the first box's state into readAccessBlocked; a null model or a null flag drops the
	 * change.
	 */
	private android.databinding.InverseBindingListener firstCheckListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			boolean readBlocked = firstCheckBox.isChecked();
			ClipboardModel dialog = data;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				android.databinding.ObservableBoolean readAccessBlocked = dialog.readAccessBlocked;
				boolean readAccessBlockedNNull = readAccessBlocked != null;
				if (readAccessBlockedNNull) {
					readAccessBlocked.set(readBlocked);
				}
			}
		}
	};
	/**
	 * Mirrors the first listener for the second box and writeAccessBlocked; once that flag is
	 * registered as local field 0, a changed value comes back through onFieldChange and rebinds
	 * the dependent views.
	 */
	private android.databinding.InverseBindingListener secondCheckListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			boolean writeBlocked = secondCheckBox.isChecked();
			ClipboardModel data = FourToggleBinding.this.data;
			boolean dataNNull = data != null;
			if (dataNNull) {
				android.databinding.ObservableBoolean writeAccessBlocked = data.writeAccessBlocked;
				boolean writeAccessBlockedNNull = writeAccessBlocked != null;
				if (writeAccessBlockedNNull) {
					writeAccessBlocked.set(writeBlocked);
				}
			}
		}
	};
	private android.databinding.InverseBindingListener thirdCheckListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			boolean privateFlag = thirdCheckBox.isChecked();
			ClipboardModel data = FourToggleBinding.this.data;
			boolean dataNNull = data != null;
			if (dataNNull) {
				android.databinding.ObservableBoolean privateFlag2 = data.privateFlag;
				boolean privateFlagNNull = privateFlag2 != null;
				if (privateFlagNNull) {
					privateFlag2.set(privateFlag);
				}
			}
		}
	};
	private android.databinding.InverseBindingListener fourthCheckListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			boolean defPersistentFlag = fourthCheckBox.isChecked();
			ClipboardModel data = FourToggleBinding.this.data;
			boolean dataNNull = data != null;
			if (dataNNull) {
				android.databinding.ObservableBoolean persistentFlag = data.persistentFlag;
				boolean persistentFlagNNull = persistentFlag != null;
				if (persistentFlagNNull) {
					persistentFlag.set(defPersistentFlag);
				}
			}
		}
	};
	/**
	 * Dirty bits: 0x1 writeAccessBlocked, 0x2 readAccessBlocked, 0x4 persistentFlag, 0x8
	 * privateFlag, 0x10 new model, 0x20 full invalidation; 0x40 and 0x80 appear only inside
	 * executeBindings to record whether read access is allowed.
	 */
	private long dirtyFlags = -1;

	public FourToggleBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
		setRootTag(root);
		synchronized (this) {
			// Only the invalidation bit is set, and every view mask below contains 0x20, so the
			// first pass attaches the listeners and refreshes every view.
			dirtyFlags = 32;
		}
		requestRebind();
	}

	private FourToggleBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 4 matches the registration slots 0 to 3 used in executeBindings.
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

	/**
	 * Local field 0 is writeAccessBlocked, as registered in executeBindings; field id 0 marks bit
	 * 0x1 and returns true so a rebind follows, and other ids are ignored.
	 */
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


	/**
	 * Local field 1 is readAccessBlocked, marked as bit 0x2.
	 */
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


	/**
	 * Local field 2 is persistentFlag, marked as bit 0x4.
	 */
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


	/**
	 * Local field 3 is privateFlag, marked as bit 0x8.
	 */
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

	/**
	 * Bit 0x10 makes the next pass re-read every flag from the new model and move the four
	 * registrations to its observables; with null, all boxes end unchecked, the first three
	 * enabled and the fourth disabled.
	 */
	@Override
	public final void setData(@Nullable ClipboardModel data) {
		this.data = data;
		synchronized (this) {
			dirtyFlags |= 0x10;

		}
		notifyPropertyChanged(1);
		super.requestRebind();

	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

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
	public final void executeBindings() {

		// The flags are copied and cleared under the lock, so a change arriving during this pass
		// sets fresh bits and causes another pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ClipboardModel data = this.data;
		android.databinding.ObservableBoolean writeAccessBlocked = null;
		boolean writeBlocked = false;
		boolean readBlocked = false;
		boolean readAllowed = false;
		boolean persistentValue = false;
		boolean privateValue = false;
		boolean privateOff = false;
		// 0x3f covers every input bit; each block below reads one flag when its own bit, 0x10 or
		// 0x20 is set, e.g. 0x31 for the write flag.
		if ((dirtyFlags & 0x3fL) != 0) {

			if ((dirtyFlags & 0x31L) != 0) {
				if (data != null) {
					writeAccessBlocked = data.writeAccessBlocked;
				}
				updateRegistration(0, writeAccessBlocked);

				if (writeAccessBlocked != null) {
					writeBlocked = writeAccessBlocked.get();
				}
			}
			if ((dirtyFlags & 0x33L) != 0) {
				android.databinding.ObservableBoolean readAccessBlocked = null;
				if (data != null) {
					readAccessBlocked = data.readAccessBlocked;
				}
				updateRegistration(1, readAccessBlocked);

				if (readAccessBlocked != null) {
					readBlocked = readAccessBlocked.get();
				}

				// Mask 0x33 also contains the write bit, so a write change re-reads the read flag
				// too; read allowed adds 0x80 to reach the write check below, while read blocked
				// adds 0x40 and leaves writeAllowed false.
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
				android.databinding.ObservableBoolean persistentFlag = null;
				if (data != null) {
					persistentFlag = data.persistentFlag;
				}
				updateRegistration(2, persistentFlag);

				if (persistentFlag != null) {
					persistentValue = persistentFlag.get();
				}
			}
			if ((dirtyFlags & 0x38L) != 0) {
				android.databinding.ObservableBoolean privateFlag = null;
				if (data != null) {
					privateFlag = data.privateFlag;
				}
				updateRegistration(3, privateFlag);

				if (privateFlag != null) {
					privateValue = privateFlag.get();
				}

				privateOff = !privateValue;
			}
		}

		// write access is only looked at while read access is allowed
		boolean writeAllowed = false;
		// Registration slot 0 is set again to the same flag. Example: read false and write true
		// give readAllowed true and writeAllowed false, so the third box is disabled.
		if ((dirtyFlags & 0x80L) != 0) {
			if (data != null) {
				writeAccessBlocked = data.writeAccessBlocked;
			}
			updateRegistration(0, writeAccessBlocked);

			if (writeAccessBlocked != null) {
				writeBlocked = writeAccessBlocked.get();
			}
			writeAllowed = !writeBlocked;
		}

		// the third box is enabled only while neither read nor write access is blocked
		boolean thirdEnabled = false;
		// With read blocked, thirdEnabled keeps its default false without consulting the write
		// flag.
		if ((dirtyFlags & 0x33L) != 0 && readAllowed) {
			thirdEnabled = writeAllowed;
		}

		// The first box shows readBlocked and the second box writeBlocked, the same flags their
		// listeners write back.
		if ((dirtyFlags & 0x32L) != 0) {
			android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(firstCheckBox, readBlocked);
		}
		if ((dirtyFlags & 0x38L) != 0) {
			// Example: private true disables the first two boxes, checks the third and enables the
			// fourth; private false reverses the enabled states.
			firstCheckBox.setEnabled(privateOff);
			secondCheckBox.setEnabled(privateOff);
			android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(thirdCheckBox, privateValue);
			fourthCheckBox.setEnabled(privateValue);
		}
		// Listeners are attached only on full invalidation; because they read the data field when
		// fired, a new model does not need new listeners.
		if ((dirtyFlags & 0x20L) != 0) {
			android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckListener);
			android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckListener);
			android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, this.thirdCheckListener);
			android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fourthCheckBox, null, this.fourthCheckListener);
		}
		if ((dirtyFlags & 0x31L) != 0) {
			android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(secondCheckBox, writeBlocked);
		}
		if ((dirtyFlags & 0x33L) != 0) {
			thirdCheckBox.setEnabled(thirdEnabled);
		}
		if ((dirtyFlags & 0x34L) != 0) {
			android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(fourthCheckBox, persistentValue);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only the invalidation bit is set, which every view mask contains, so the next pass
			// rebuilds all state.
			dirtyFlags = 32;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Id 1 is the only variable; any other id returns false and changes nothing.
		if (variableId == 1) {
			setData((ClipboardModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction or any change until executeBindings clears the flags.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Two-way binding between a FlipIconDialog.FlipOptions state and a ScrollView holding two
 * CheckBoxes: the first mirrors state.flip and the second state.flipVertically. A change to either
 * ObservableBoolean comes in through onFieldChange, and setState marks the whole state dirty; both
 * only set bits in mDirtyFlags and request a rebind. executeBindings then consumes the bits and
 * pushes the values to the views. When the user ticks a box, its InverseBindingListener writes
 * isChecked() back into the matching ObservableBoolean, which notifies this binding and triggers
 * the next pass.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelteto.appclone.dialog.FlipIconDialog;

public final class CheckBoxPairBinding extends OptionDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.CheckBox mboundView1;
    @NonNull
    private final android.widget.CheckBox mboundView2;
    /**
     * Runs when the first CheckBox changes; with no state or a null flip field the tick stays only
     * in the view and is not stored.
     */
    private android.databinding.InverseBindingListener mboundView1checkedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.flip.get()
            boolean flipJavaLangBooleanFalse = mboundView1.isChecked();
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data.flip
            android.databinding.ObservableBoolean dataFlip = null;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            FlipIconDialog.FlipOptions data = mState;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);
            if (dataJavaLangObjectNull1) {



                dataFlip = data.flip;

                // data.flip != null
                boolean dataFlipJavaLangObjectNull = false;
                dataFlipJavaLangObjectNull = (dataFlip) != (null);
                if (dataFlipJavaLangObjectNull) {




                    // Setting the observable notifies this binding through slot 1, which marks 0x2
                    // and rebinds, so the checkbox is re-set to the value just stored.
                    dataFlip.set(flipJavaLangBooleanFalse);
                }
            }
        }
    };
    /**
     * Same write-back path for the second CheckBox into state.flipVertically; its notification
     * comes back through slot 0 as dirty bit 0x1.
     */
    private android.databinding.InverseBindingListener mboundView2checkedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.flipVertically.get()
            boolean flipVerticallyJavaLangBooleanFalse = mboundView2.isChecked();
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data.flipVertically
            android.databinding.ObservableBoolean dataFlipVertically = null;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            FlipIconDialog.FlipOptions data = mState;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);
            if (dataJavaLangObjectNull1) {



                dataFlipVertically = data.flipVertically;

                // data.flipVertically != null
                boolean dataFlipVerticallyJavaLangObjectNull = false;
                dataFlipVerticallyJavaLangObjectNull = (dataFlipVertically) != (null);
                if (dataFlipVerticallyJavaLangObjectNull) {




                    dataFlipVertically.set(flipVerticallyJavaLangBooleanFalse);
                }
            }
        }
    };

    /**
     * Dirty bits: 0x1 flipVertically changed, 0x2 flip changed, 0x4 state replaced, 0x8 full
     * rebind including listener installation; starts as all ones until the constructor narrows it
     * to 0x8.
     */
    private long mDirtyFlags = -1L;

    public CheckBoxPairBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views (the ScrollView and two CheckBoxes) into an
        // array whose indexes the private constructor relies on.
        this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent,
        root, 3, sIncludes, sViewsWithIds));
    }
    private CheckBoxPairBinding(android.databinding.DataBindingComponent bindingComponent, View root,
    Object[] bindings
     ) {
        // Two observable slots: 0 for flipVertically, 1 for flip.
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);

        this.setRootTag(root);
        synchronized(this) {
            // 0x8 makes the first executeBindings read both fields and install both checked-change
            // listeners.
            mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }
    @Override
    public final void setState(@Nullable FlipIconDialog.FlipOptions state) {

        // Only bit 0x4 is set; because 0x4 is in both field masks, executeBindings re-reads both
        // fields and re-registers observers on the new state's ObservableBooleans.
        super.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object _localFieldObject, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; ids other than
        // 0 and 1 are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeStateFlipVertically(_localFieldObject, fieldId);
            case 1 :
                return onChangeStateFlip(_localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeStateFlipVertically(Object _localFieldObject, int fieldId) {
        // fieldId 0 is the whole-value notification an ObservableBoolean sends from set; returning
        // true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateFlip(Object _localFieldObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // state
        FlipIconDialog.FlipOptions state = super.mState;
        // state.flipVertically
        android.databinding.ObservableBoolean stateFlipVertically = null;
        // state.flipVertically.get()
        boolean stateFlipVerticallyJavaLangBooleanFalse = false;
        // state.flip.get()
        boolean stateFlipJavaLangBooleanFalse = false;
        // state.flip
        android.databinding.ObservableBoolean stateFlip = null;

        // 0xd = 0x1 | 0x4 | 0x8, so flipVertically is re-read when it changed, when the state was
        // replaced or on a full rebind; flags of 0x2 alone skip this block.
        if ((dirtyFlags & 0xdL) != 0) {

                if (state != null) {
                    // read state.flipVertically
                    stateFlipVertically = state.flipVertically;
                }
                // Registering null when there is no state drops the observer from the previous
                // field, so an old ObservableBoolean can no longer dirty this binding.
                updateRegistration(0, stateFlipVertically);



                if (stateFlipVertically != null) {
                    // read state.flipVertically.get()
                    stateFlipVerticallyJavaLangBooleanFalse = stateFlipVertically.get();
                }
        }
        // 0xe = 0x2 | 0x4 | 0x8 plays the same role for flip; with a null state or field the
        // checkbox is set to false.
        if ((dirtyFlags & 0xeL) != 0) {

                if (state != null) {
                    // read state.flip
                    stateFlip = state.flip;
                }
                updateRegistration(1, stateFlip);



                if (stateFlip != null) {
                    // read state.flip.get()
                    stateFlipJavaLangBooleanFalse = stateFlip.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, stateFlipJavaLangBooleanFalse);
        }
        // Listeners are installed only on the full-rebind bit, so setState and field changes do
        // not re-attach them.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, mboundView1checkedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, null, mboundView2checkedAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, stateFlipVerticallyJavaLangBooleanFalse);
        }
    }
    @Override
    public void invalidateAll() {
        // Resets the flags to 0x8 alone, which still matches both 0xd and 0xe, so every view is
        // refreshed.
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller can tell the variable is not part of this
        // layout.
        if (variableId == 1) {
            setState((FlipIconDialog.FlipOptions) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}

/*
 * Binds a FloatingAppDialog.PreferenceDialogState to a settings panel made of several views. A
 * master CheckBox is tied to enabled and also enables a util.EnableDisableLinearLayout; a Button
 * calls the state's onClick; a TextView shows progress as a percentage; a
 * util.NoClippingLinearLayout is hidden by the hidden flag; and two more CheckBoxes are tied to
 * secondOption and thirdOption. The four observables are registered in slots 0 to 3; their
 * changes, setDialog and invalidateAll only set dirty bits, and executeBindings consumes those
 * bits to update just the affected views. The three CheckBoxes are two-way, writing isChecked()
 * back into the state.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelteto.appclone.dialog.FloatingAppDialog;

import com.pelteto.appclone.generated.callback.ClickListener;

/**
 * Implements ClickListener.ClickHandler; the ClickListener built in the constructor receives this
 * object and callback id 1.
 */
public final class SwitchesDialogBinding extends AbstractPanelBinding
        implements ClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.CheckBox mboundView1;
    @NonNull
    private final util.EnableDisableLinearLayout mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final util.NoClippingLinearLayout mboundView5;
    @NonNull
    private final android.widget.CheckBox mboundView6;
    @NonNull
    private final android.widget.CheckBox mboundView7;
    /**
     * The button's View.OnClickListener, created once in the constructor and attached on full
     * rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Writes the master checkbox into dialog.enabled; the resulting notification (slot 0, bit 0x1)
     * also updates mboundView2's enabled state on the next pass.
     */
    private android.databinding.InverseBindingListener mboundView1checkedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.enabled.get()
            boolean enabledJavaLangBooleanFalse = mboundView1.isChecked();
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data.enabled
            android.databinding.ObservableBoolean dataEnabled = null;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            FloatingAppDialog.PreferenceDialogState data = mDialog;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);
            if (dataJavaLangObjectNull1) {



                dataEnabled = data.enabled;

                // data.enabled != null
                boolean dataEnabledJavaLangObjectNull = false;
                dataEnabledJavaLangObjectNull = (dataEnabled) != (null);
                if (dataEnabledJavaLangObjectNull) {




                    dataEnabled.set(enabledJavaLangBooleanFalse);
                }
            }
        }
    };
    /**
     * Write-back for the second-option checkbox; with no dialog or a null secondOption the tick is
     * not stored.
     */
    private android.databinding.InverseBindingListener mboundView6checkedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.secondOption.get()
            boolean secondOptionJavaLangBooleanFalse = mboundView6.isChecked();
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data.secondOption
            android.databinding.ObservableBoolean dataSecondOption = null;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            FloatingAppDialog.PreferenceDialogState data = mDialog;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);
            if (dataJavaLangObjectNull1) {



                dataSecondOption = data.secondOption;

                // data.secondOption != null
                boolean dataSecondOptionJavaLangObjectNull = false;
                dataSecondOptionJavaLangObjectNull = (dataSecondOption) != (null);
                if (dataSecondOptionJavaLangObjectNull) {




                    dataSecondOption.set(secondOptionJavaLangBooleanFalse);
                }
            }
        }
    };
    /**
     * Same for the third-option checkbox into thirdOption, whose notification arrives in slot 3 as
     * bit 0x8.
     */
    private android.databinding.InverseBindingListener mboundView7checkedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.thirdOption.get()
            boolean thirdOptionJavaLangBooleanFalse = mboundView7.isChecked();
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data.thirdOption
            android.databinding.ObservableBoolean dataThirdOption = null;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            FloatingAppDialog.PreferenceDialogState data = mDialog;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);
            if (dataJavaLangObjectNull1) {



                dataThirdOption = data.thirdOption;

                // data.thirdOption != null
                boolean dataThirdOptionJavaLangObjectNull = false;
                dataThirdOptionJavaLangObjectNull = (dataThirdOption) != (null);
                if (dataThirdOptionJavaLangObjectNull) {




                    dataThirdOption.set(thirdOptionJavaLangBooleanFalse);
                }
            }
        }
    };

    /**
     * Dirty bits: 0x1 enabled, 0x2 secondOption, 0x4 progress, 0x8 thirdOption changed, 0x10
     * dialog replaced, 0x20 full rebind with listener installation.
     */
    private long mDirtyFlags = -1L;

    public SwitchesDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent,
        root, 8, sIncludes, sViewsWithIds));
    }
    private SwitchesDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root,
    Object[] bindings
     ) {
        // Four observable slots, matching updateRegistration ids 0 to 3 in executeBindings.
        super(bindingComponent, root, 4
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (util.EnableDisableLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (util.NoClippingLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.CheckBox) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.CheckBox) bindings[7];
        this.mboundView7.setTag(null);

        this.setRootTag(root);
        // Built after the views are mapped and before the first rebind, which attaches it to
        // mboundView3 under bit 0x20.
        mCallback9 = new  ClickListener(this, 1);
        synchronized(this) {
            // 0x20 alone falls inside every mask in executeBindings, so the first pass reads
            // everything.
            mDirtyFlags = 0x20L;
        }
        this.requestRebind();
    }
    @Override
    public final void setDialog(@Nullable FloatingAppDialog.PreferenceDialogState Dialog) {

        // Bit 0x10 is also in every per-field mask, so a new state refreshes all views but does
        // not re-attach listeners, which needs 0x20.
        super.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Id 1 matches the variable id handled by setVariable.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object _localFieldObject, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 enabled, 1 secondOption, 2 progress,
        // 3 thirdOption.
        switch (localFieldId) {
            case 0 :
                return onChangeDialogEnabled(_localFieldObject, fieldId);
            case 1 :
                return onChangeDialogSecondOption(_localFieldObject, fieldId);
            case 2 :
                return onChangeDialogProgress(_localFieldObject, fieldId);
            case 3 :
                return onChangeDialogThirdOption(_localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogEnabled(Object _localFieldObject, int fieldId) {
        // fieldId 0 is the whole-value notification sent by ObservableBoolean.set; returning true
        // asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogSecondOption(Object _localFieldObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogProgress(Object _localFieldObject, int fieldId) {
        // ObservableInt.set notifies the same way, so a progress change sets 0x4, and of the
        // per-view masks only 0x34 matches it, rebuilding just the percentage text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogThirdOption(Object _localFieldObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are snapshotted and cleared under the lock, so updates during the pass land in
            // mDirtyFlags for a later pass.
            mDirtyFlags = 0;
        }
        // dialog
        FloatingAppDialog.PreferenceDialogState dialog = super.mDialog;
        // dialog.enabled.get()
        boolean dialogEnabledGet = false;
        // dialog.hidden ? View.GONE : View.VISIBLE
        int mboundView5Visibility = 0;
        // dialog.secondOption.get()
        boolean dialogSecondOptionGet = false;
        // (dialog.progress.get()) + ('%')
        java.lang.String dialogProgressText = null;
        // dialog.thirdOption.get()
        boolean dialogThirdOptionGet = false;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31: enabled is re-read on its own change, a new dialog or a full rebind; its value
            // drives both mboundView1 and mboundView2.
            if ((dirtyFlags & 0x31L) != 0) {
                    // dialog.enabled
                    android.databinding.ObservableBoolean dialogEnabled = null;
                    if (dialog != null) {
                        // read dialog.enabled
                        dialogEnabled = dialog.enabled;
                    }
                    // Registering null when the dialog or field is missing removes the observer
                    // from any previous enabled observable.
                    updateRegistration(0, dialogEnabled);

                    if (dialogEnabled != null) {
                        // read dialog.enabled.get()
                        dialogEnabledGet = dialogEnabled.get();
                    }
            }
            // hidden is a plain boolean, not an observable, so it is re-read only on 0x10 or 0x20;
            // changing it alone does not update the layout.
            if ((dirtyFlags & 0x30L) != 0) {
                    // dialog.hidden
                    boolean dialogHidden = false;
                    if (dialog != null) {
                        // read dialog.hidden
                        dialogHidden = dialog.hidden;
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(dialogHidden) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read dialog.hidden ? View.GONE : View.VISIBLE
                    mboundView5Visibility = ((dialogHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x32 covers secondOption through slot 1; a missing dialog or field leaves the
            // checkbox unticked.
            if ((dirtyFlags & 0x32L) != 0) {
                    // dialog.secondOption
                    android.databinding.ObservableBoolean dialogSecondOption = null;
                    if (dialog != null) {
                        // read dialog.secondOption
                        dialogSecondOption = dialog.secondOption;
                    }
                    updateRegistration(1, dialogSecondOption);

                    if (dialogSecondOption != null) {
                        // read dialog.secondOption.get()
                        dialogSecondOptionGet = dialogSecondOption.get();
                    }
            }
            // With a null dialog or progress the text is "0%"; with progress 42 it is
            // Integer.toString(42) + '%', giving "42%".
            if ((dirtyFlags & 0x34L) != 0) {
                    // dialog.progress
                    android.databinding.ObservableInt dialogProgress = null;
                    if (dialog != null) {
                        // read dialog.progress
                        dialogProgress = dialog.progress;
                    }
                    updateRegistration(2, dialogProgress);

                // read (dialog.progress.get()) + ('%')
                dialogProgressText = Integer.toString(dialogProgress != null ? dialogProgress.get() : 0) + '%';
            }
            // 0x38 for thirdOption mirrors the secondOption block above, using slot 3.
            if ((dirtyFlags & 0x38L) != 0) {
                    // dialog.thirdOption
                    android.databinding.ObservableBoolean dialogThirdOption = null;
                    if (dialog != null) {
                        // read dialog.thirdOption
                        dialogThirdOption = dialog.thirdOption;
                    }
                    updateRegistration(3, dialogThirdOption);

                    if (dialogThirdOption != null) {
                        // read dialog.thirdOption.get()
                        dialogThirdOptionGet = dialogThirdOption.get();
                    }
            }
        }
        // With no dialog the value stays false: the checkbox is unticked and the
        // EnableDisableLinearLayout gets setEnabled(false).
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, dialogEnabledGet);
            // mboundView2 follows enabled, so unticking the master checkbox disables it on the
            // next pass.
            this.mboundView2.setEnabled(dialogEnabledGet);
        }
        // Listeners and the click callback are attached only on full rebinds, never on per-field
        // updates.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, mboundView1checkedAttrChanged);
            this.mboundView3.setOnClickListener(mCallback9);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, null, mboundView6checkedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, null, mboundView7checkedAttrChanged);
        }
        // The text is updated only on a progress change, a new dialog or a full rebind.
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dialogProgressText);
        }
        // Visibility defaults to VISIBLE because dialogHidden starts false when the dialog is
        // null.
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView5.setVisibility(mboundView5Visibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, dialogSecondOptionGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, dialogThirdOptionGet);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to 0x20 alone, which passes every mask, so all views are re-read
            // and all listeners re-attached.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is accepted; the value is cast to PreferenceDialogState, so a value of another
        // type throws ClassCastException.
        if (variableId == 1) {
            setDialog((FloatingAppDialog.PreferenceDialogState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over, including the initial 0x20, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for the button's ClickListener; the callback id is not used because mCallback9 is
     * the only click callback here, and nothing happens when no dialog is set.
     */
    @Override
    public final void onClick(int callbackArg_0) {
        // dialog
        FloatingAppDialog.PreferenceDialogState dialog = super.mDialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;



        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {




            // The click goes to the state read at click time, so a setDialog between binding and
            // click redirects it to the new state.
            dialog.onClick();
        }
    }
}

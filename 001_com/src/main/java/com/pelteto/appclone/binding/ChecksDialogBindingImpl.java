/*
 * Keeps the external-storage dialog's checkboxes, layouts and text box in step with an
 * ExternalStorageDialog.ExternalStorageState, in both directions. setViewModel, the observable
 * callbacks routed through onFieldChange, and invalidateAll only OR bits into dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and touches only the views
 * whose masks they hit. Bit 0x1 marks a redirectEnabled change, 0x2 an encapsulationEnabled
 * change, 0x4 a new view model and 0x8 a full rebind. The full rebind also installs the three
 * inverse listeners that copy user edits back into the view model.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.ExternalStorageDialog;

import util.NoClippingLinearLayout;

// ExternalStorageDialog
public final class ChecksDialogBindingImpl extends ActionPrefsDialogBindingBase {

    /**
     * Null, so mapBindings finds the six views by their binding tags alone, with no included
     * layouts and no id lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CheckBox primaryCheckBox;
    @NonNull
    private final CheckBox secondaryCheckBox;
    @NonNull
    private final EditText inputText;
    @NonNull
    private final NoClippingLinearLayout contentLayout;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout optionsLayout;

    /**
     * Starts with every bit set; the constructor replaces it with 0x8 before the first rebind is
     * requested.
     */
    private long dirtyFlags = -1;

    public ChecksDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the number of tagged views the layout must provide; their order in the array
        // fixes the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ChecksDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observable slots, 0 and 1, that executeBindings registers through
        // updateRegistration.
        super(bindingComponent, root, 2);
        scrollView = (ScrollView) bindings[0];
        // Clears the binding tag each view carried once the view has been captured into a field.
        this.scrollView.setTag(null);
        primaryCheckBox = (CheckBox) bindings[1];
        this.primaryCheckBox.setTag(null);
        contentLayout = (NoClippingLinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        secondaryCheckBox = (CheckBox) bindings[3];
        this.secondaryCheckBox.setTag(null);
        optionsLayout = (LinearLayout) bindings[4];
        this.optionsLayout.setTag(null);
        inputText = (EditText) bindings[5];
        this.inputText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Only the full-rebind bit is set, which passes every mask in executeBindings and
            // installs the listeners on the first pass.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, but 0x8 alone still passes the 0xd, 0xe, 0xc and 0x8
            // masks, so every view is rewritten from the current view model.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false so the caller knows it was
        // not bound here.
        if (variableId == 1) {
            setViewModel((ExternalStorageDialog.ExternalStorageState) variable);
            return true;
        }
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

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: slot 0 holds redirectEnabled and
        // slot 1 holds encapsulationEnabled.
        switch (localFieldId) {
            case 0 :
                return markFlagOne(fieldId);
            case 1 :
                return markFlagTwo(fieldId);
        }
        return false;
    }

    /**
     * Returning true for fieldId 0 tells the framework a rebind is needed after setting 0x1; any
     * other id is ignored.
     */
    private boolean markFlagOne(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Same pattern for the encapsulationEnabled slot, setting 0x2.
     */
    private boolean markFlagTwo(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable ExternalStorageDialog.ExternalStorageState viewModel) {
        // The new model's observables are not registered here; executeBindings does that when it
        // reads them, replacing the old model's registrations in the same slots.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while views are being
            // written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ExternalStorageDialog.ExternalStorageState viewModel = this.viewModel;
        boolean redirectEnabled;
        int contentLayoutVisibility;
        int optionsLayoutVisibility;
        String inputTextStr;
        boolean encapsulationEnabled;

        if((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1 | 0x4 | 0x8: redirect state is reread when its observable fires, the
            // model is replaced or everything is rebound. For example, a redirectEnabled change
            // alone gives 0x1, which passes here but fails the 0xe and 0xc masks below. Only the
            // primary checkbox, content layout and secondary checkbox are then touched.
            long redirectFlags = dirtyFlags & 0xdL;
            if(redirectFlags != 0) {

                android.databinding.ObservableBoolean redirectField;
                if(viewModel != null) {
                    redirectField = viewModel.redirectEnabled;
                } else {
                    redirectField = null;
                }
                // Registering a null field drops any earlier listener in slot 0, so a replaced or
                // cleared model stops feeding changes into this binding.
                updateRegistration(0, redirectField);
                if(redirectField != null) {
                    redirectEnabled = redirectField.get();
                } else {
                    redirectEnabled = false;
                }

                if(redirectFlags != 0) {
                    if(redirectEnabled) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE: the content layout is shown only while
                // redirect is enabled, and a null model counts as disabled.
                contentLayoutVisibility = redirectEnabled ? 0 : 8;
            } else {
                redirectEnabled = false;
                contentLayoutVisibility = 0;
            }

            // 0xe is 0x2 | 0x4 | 0x8, the same rule applied to encapsulationEnabled and slot 1.
            long encapsulationFlags = dirtyFlags & 0xeL;
            if(encapsulationFlags != 0) {

                android.databinding.ObservableBoolean encapsulationField;
                if(viewModel != null) {
                    encapsulationField = viewModel.encapsulationEnabled;
                } else {
                    encapsulationField = null;
                }
                updateRegistration(1, encapsulationField);
                if(encapsulationField != null) {
                    encapsulationEnabled = encapsulationField.get();
                } else {
                    encapsulationEnabled = false;
                }

                if(encapsulationFlags != 0) {
                    if(encapsulationEnabled) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // The options layout is shown only while encapsulation is enabled.
                optionsLayoutVisibility = encapsulationEnabled ? 0 : 8;
            } else {
                optionsLayoutVisibility = 0;
                encapsulationEnabled = false;
            }

            // 0xc is 0x4 | 0x8 only: encapsulationName is a plain field with no observable slot,
            // so the text is refreshed only when the model is replaced or everything is rebound,
            // never by the checkbox observables.
            inputTextStr = (dirtyFlags & 0xcL) != 0 && viewModel != null ? viewModel.encapsulationName : null;
        } else {
            inputTextStr = null;
            encapsulationEnabled = false;
            redirectEnabled = false;
            optionsLayoutVisibility = 0;
            contentLayoutVisibility = 0;
        }

        if((dirtyFlags & 0xdL) != 0) {

            // The secondary checkbox is only usable while the primary one is checked
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(primaryCheckBox, redirectEnabled);
            this.contentLayout.setVisibility(contentLayoutVisibility);
            this.secondaryCheckBox.setEnabled(redirectEnabled);

        }

        if((dirtyFlags & 0x8L) != 0) {

            // Two-way binding listeners, installed once
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(primaryCheckBox, null, this.primaryCheckListener);
            // With a null first listener the adapter installs the inverse listener directly, so
            // each check change is written back to the view model.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(secondaryCheckBox, null, this.secondaryCheckListener);
            // textListener runs after each edit and copies the text into encapsulationName.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(inputText, null, null, null, this.textListener);

        }

        if((dirtyFlags & 0xeL) != 0) {

            // setChecked leaves the box alone when it already has the value, so a state the user
            // just set is not pushed back onto the box again.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(secondaryCheckBox, encapsulationEnabled);
            this.optionsLayout.setVisibility(optionsLayoutVisibility);

        }

        if((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(inputText, inputTextStr);

        }

    }

    /**
     * Copies the primary checkbox into redirectEnabled; that ObservableBoolean notifies slot 0,
     * which sets 0x1 and rebinds so the content layout and secondary checkbox follow the tap.
     * Nothing is written when the model or its field is null.
     */
    private android.databinding.InverseBindingListener primaryCheckListener = new android.databinding.InverseBindingListener() {

        @Override
        public final void onChange() {
            final boolean isPrimaryEnabled = primaryCheckBox.isChecked();
            final ExternalStorageDialog.ExternalStorageState viewModel = ChecksDialogBindingImpl.this.viewModel;
            if (((viewModel != null ? 1 : 0)) != 0) {
                final android.databinding.ObservableBoolean redirectEnabled = viewModel.redirectEnabled;
                if (((redirectEnabled != null ? 1 : 0)) != 0) {
                    redirectEnabled.set(isPrimaryEnabled);
                }
            }
        }
    };
    /**
     * Same write-back for the secondary checkbox into encapsulationEnabled, which reaches slot 1
     * and 0x2 and refreshes the options layout.
     */
    private android.databinding.InverseBindingListener secondaryCheckListener = new android.databinding.InverseBindingListener() {

        @Override
        public final void onChange() {
            final boolean isSecondaryEnabled = secondaryCheckBox.isChecked();
            final ExternalStorageDialog.ExternalStorageState viewModel = ChecksDialogBindingImpl.this.viewModel;
            if (((viewModel != null ? 1 : 0)) != 0) {
                final android.databinding.ObservableBoolean encapsulationEnabled = viewModel.encapsulationEnabled;
                if (((encapsulationEnabled != null ? 1 : 0)) != 0) {
                    encapsulationEnabled.set(isSecondaryEnabled);
                }
            }
        }
    };
    /**
     * Stores the edited text in the plain encapsulationName field; no observable fires, so this
     * write requests no rebind.
     */
    private android.databinding.InverseBindingListener textListener = new android.databinding.InverseBindingListener() {

        @Override
        public final void onChange() {
            final String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputText);
            final ExternalStorageDialog.ExternalStorageState viewModel = ChecksDialogBindingImpl.this.viewModel;
            if (((viewModel != null ? 1 : 0)) != 0) {
                viewModel.encapsulationName = text;
            }
        }
    };
}

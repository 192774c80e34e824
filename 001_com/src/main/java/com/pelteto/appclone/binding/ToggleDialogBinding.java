/*
 * Binds two checkboxes to the incognitoMode and autoIncognitoMode observables of an
 * IncognitoModeModel held in the state field. Checkbox changes go into the model through inverse
 * listeners. Model changes reach onFieldChange as slots 0 and 1 and set bits 0x1 and 0x2,
 * alongside 0x4 for a new model and 0x8 for a full pass. executeBindings copies and clears the
 * bits and updates only the matching checkbox, and the first checkbox's value also decides whether
 * the second is enabled.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.IncognitoModeDialog;

/**
 * Dialog layout with two checkboxes.
 */
public final class ToggleDialogBinding extends BaseAlternateDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final CheckBox firstCheckBox;
    @NonNull
    private final CheckBox secondCheckBox;

    public ToggleDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 3 views: index 0 is the scroll view, 1 the first checkbox and 2
        // the second checkbox.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToggleDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.scrollView = ((ScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.firstCheckBox = ((CheckBox) bindings[1]);
        this.firstCheckBox.setTag(null);
        this.secondCheckBox = ((CheckBox) bindings[2]);
        this.secondCheckBox.setTag(null);
        setRootTag(root);
        // 0x8 lies inside every mask executeBindings tests, so the first pass sets both boxes, the
        // enabled state and the listeners.
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Copies the first box into model.incognitoMode when the model and the observable exist. As
     * slot 0, the set returns as bit 0x1, which re-applies the box and the second box's enabled
     * state.
     */
    private InverseBindingListener firstCheckedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean value = firstCheckBox.isChecked();
            // model
            final IncognitoModeDialog.IncognitoModeModel model = state;
            // if model != null
            final boolean modelJavaLangObjectNull = (model != null);
            if (modelJavaLangObjectNull) {

                final ObservableBoolean modelIncognitoMode = model.incognitoMode;
                if ((modelIncognitoMode != null)) {
                    modelIncognitoMode.set(value);
                }
            }
        }
    };
    /**
     * Copies the second box into model.autoIncognitoMode. That observable is slot 1, so a change
     * returns as bit 0x2.
     */
    private InverseBindingListener secondCheckedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean value = secondCheckBox.isChecked();
            // model
            final IncognitoModeDialog.IncognitoModeModel model = state;
            // if model != null
            final boolean modelJavaLangObjectNull = (model != null);
            if (modelJavaLangObjectNull) {

                final ObservableBoolean modelAutoIncognitoMode = model.autoIncognitoMode;
                if ((modelAutoIncognitoMode != null)) {
                    modelAutoIncognitoMode.set(value);
                }
            }
        }
    };

    /**
     * Bits: 0x1 incognitoMode changed, 0x2 autoIncognitoMode changed, 0x4 new model, 0x8 full pass
     * including listeners. The constructor replaces the -1 start value.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only id 1 is accepted and passed to setState; other ids return false. A value of another
     * type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setState((IncognitoModeDialog.IncognitoModeModel) variable);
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

    /**
     * Bit 0x4 lies in masks 0xd and 0xe, so a new model refreshes both boxes and the enabled state
     * but not the listeners.
     */
    @Override
    public final void setState(@Nullable IncognitoModeDialog.IncognitoModeModel state) {
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is model.incognitoMode and slot 1 is model.autoIncognitoMode, as registered in
     * executeBindings; unknown slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onFirstFieldChanged(fieldId);
            }
            case 1: {
                return onSecondFieldChanged(fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 sets bit 0x1, which updates the first box and the second box's enabled state.
     */
    private boolean onFirstFieldChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 sets bit 0x2, which updates only the second box's checked state.
     */
    private boolean onSecondFieldChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits under the lock, so changes made during the pass lead to another
     * one. For example, a change to autoIncognitoMode alone gives 0x2, which matches only 0xe.
     * That sets the second box's checked state while its enabled state stays as it was.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean stateFirstCheck = false;
        boolean stateSecondCheck = false;
        // model
        final IncognitoModeDialog.IncognitoModeModel model = state;

        if ((dirtyFlags & 0xfL) != 0) {

            // Slot 0 is re-registered with the current model's observable, or null with no model.
            // A missing model reads as unchecked, which also disables the second box.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read model.incognitoMode
                    ObservableBoolean modelIncognitoMode = null;
                    if (model != null) {
                            modelIncognitoMode = model.incognitoMode;
                    }
                    updateRegistration(0, modelIncognitoMode);

                    // read model.incognitoMode.get()
                    stateFirstCheck = (modelIncognitoMode != null) ? modelIncognitoMode.get() : false;
            }

            // With no model or no observable, stateSecondCheck keeps its false default.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read model.autoIncognitoMode
                    ObservableBoolean modelAutoIncognitoMode = null;
                    if (model != null) {
                            modelAutoIncognitoMode = model.autoIncognitoMode;
                    }
                    updateRegistration(1, modelAutoIncognitoMode);

                    // read model.autoIncognitoMode.get()
                    if (modelAutoIncognitoMode != null) {
                            stateSecondCheck = modelAutoIncognitoMode.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, stateFirstCheck);
            // the second checkbox is only usable while the first one is checked
            this.secondCheckBox.setEnabled(stateFirstCheck);
        }
        // Listeners are attached only on full passes; they read the current state field when they
        // fire.
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, firstCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, secondCheckedListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, stateSecondCheck);
        }
    }
}

/*
 * Binds a RotationLockDialog.RotationLockData to four radio buttons, one per
 * CloneSettings.RotationLock choice, and a checkbox for forcing the lock through an overlay. The
 * chosen lock lives in the observable rotationLock, registered in slot 0 during executeBindings.
 * overlayPermitted and forceRotationLockUsingOverlay are plain fields, read only when a state is
 * set or everything is rebound. Radio changes go through CheckedChangeListener objects into
 * onCheckedChanged, which hands the choice to the state's applyRotationLock. The checkbox writes
 * its value straight into the state through an inverse listener.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;
import com.pelteto.appclone.dialog.RotationLockDialog;

public final class RotationDialogBindingImpl extends RotationDialogBinding
        implements CheckedChangeListener.CheckedChangeCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Each of the four listeners carries a source id that onCheckedChanged switches on: 1 none, 2
     * auto, 3 landscape, 4 portrait.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener noneListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener landscapeListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener autoListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener portraitListener;
    @NonNull
    private final RadioButton portraitButton;
    @NonNull
    private final RadioButton landscapeButton;
    @NonNull
    private final RadioButton autoButton;
    @NonNull
    private final RadioButton noneButton;
    @NonNull
    private final CheckBox lockCheckBox;
    @NonNull
    private final ScrollView scrollView;

    private long dirtyFlags = -1;

    public RotationDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged views with no included layouts and no id lookups; array order fixes the casts
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RotationDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.noneButton = (RadioButton) bindings[1];
        this.noneButton.setTag(null);
        this.autoButton = (RadioButton) bindings[2];
        this.autoButton.setTag(null);
        this.landscapeButton = (RadioButton) bindings[3];
        this.landscapeButton.setTag(null);
        this.portraitButton = (RadioButton) bindings[4];
        this.portraitButton.setTag(null);
        this.lockCheckBox = (CheckBox) bindings[5];
        this.lockCheckBox.setTag(null);
        setRootTag(root);
        // The ids given here must match the cases in onCheckedChanged; landscape gets 3 and auto
        // gets 2 even though they are created out of that order.
        this.noneListener = new CheckedChangeListener(this, 1);
        this.landscapeListener = new CheckedChangeListener(this, 3);
        this.autoListener = new CheckedChangeListener(this, 2);
        this.portraitListener = new CheckedChangeListener(this, 4);
        synchronized (this) {
            // 0x4 passes every mask in executeBindings, so the first pass sets all views and
            // installs the listeners.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialogState((RotationLockDialog.RotationLockData) variable);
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
        switch (localFieldId) {
            case 0 :
                return markFlagOne(fieldId);
        }
        return false;
    }

    private boolean markFlagOne(int fieldId) {
        // fieldId 0 from the rotationLock field sets 0x1; other ids are ignored.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void setDialogState(@Nullable RotationLockDialog.RotationLockData state) {
        // The new state's rotationLock is registered in executeBindings, not here.
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        RotationLockDialog.RotationLockData state = this.state;
        int lockCheckBoxVisibility;
        boolean autoSelected;
        boolean landscapeSelected;
        boolean noneSelected;
        boolean forceRotationLockOverlay;
        boolean portraitSelected;

        if((dirtyFlags & 0x7L) != 0) {

            // 0x6 is 0x2 | 0x4: the two plain overlay fields are reread only for a new state or a
            // full rebind, since no observable reports their changes.
            long overlayFlags = dirtyFlags & 0x6L;
            if(overlayFlags != 0) {

                boolean isOverlayPermissionsAvailable;
                if(state != null) {
                    isOverlayPermissionsAvailable = state.overlayPermitted;
                    forceRotationLockOverlay = state.forceRotationLockUsingOverlay;
                } else {
                    isOverlayPermissionsAvailable = false;
                    forceRotationLockOverlay = false;
                }

                if(overlayFlags != 0) {
                    if(isOverlayPermissionsAvailable) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // 8 is View.GONE and 0 is View.VISIBLE, so the lock checkbox is hidden when
                // overlayPermitted is true and shown otherwise, including when there is no state.
                lockCheckBoxVisibility = isOverlayPermissionsAvailable ? 8 : 0;
            } else {
                lockCheckBoxVisibility = 0;
                forceRotationLockOverlay = false;
            }

            android.databinding.ObservableField rotationLockField;
            if(state != null) {
                rotationLockField = state.rotationLock;
            } else {
                rotationLockField = null;
            }
            // A null field clears slot 0, so a dropped state stops sending change callbacks.
            updateRegistration(0, rotationLockField);

            CloneSettings.RotationLock rotationLock;
            if(rotationLockField != null) {
                rotationLock = (CloneSettings.RotationLock) rotationLockField.get();
            } else {
                rotationLock = null;
            }

            // Each flag is true for one enum value only; a null lock leaves all four false and
            // every radio button unchecked. For example, AUTO checks only autoButton and, by the
            // rule below, disables the lock checkbox.
            autoSelected = rotationLock == CloneSettings.RotationLock.AUTO;
            if(rotationLock == CloneSettings.RotationLock.LANDSCAPE) {
                landscapeSelected = true;
            } else {
                landscapeSelected = false;
            }
            portraitSelected = rotationLock == CloneSettings.RotationLock.PORTRAIT;
            noneSelected = rotationLock == CloneSettings.RotationLock.NONE;

            if((dirtyFlags & 0x7L) != 0) {
                if(landscapeSelected) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        } else {
            noneSelected = false;
            forceRotationLockOverlay = false;
            lockCheckBoxVisibility = 0;
            portraitSelected = false;
            autoSelected = false;
            landscapeSelected = false;
        }

        long changedFlags = dirtyFlags & 0x7L;
        // The overlay option only applies to a fixed landscape or portrait lock
        boolean lockEnabled = changedFlags != 0 ? (landscapeSelected ? true : portraitSelected) : false;

        if(changedFlags != 0) {

            // A programmatic check change still fires the button's listener, so onCheckedChanged
            // also sees state-driven checks and unchecks; setChecked skips buttons already in the
            // wanted state.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(noneButton, noneSelected);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(autoButton, autoSelected);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(landscapeButton, landscapeSelected);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(portraitButton, portraitSelected);
            lockCheckBox.setEnabled(lockEnabled);

        }

        if((dirtyFlags & 0x4L) != 0) {

            // Listeners, installed once
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(noneButton, noneListener, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(autoButton, autoListener, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(landscapeButton, landscapeListener, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(portraitButton, portraitListener, null);
            // The checkbox gets only an inverse listener, installed directly since the first
            // listener argument is null.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(lockCheckBox, null, rotationListener);

        }

        if((dirtyFlags & 0x6L) != 0) {

            // Only 0x6 rewrites the checkbox value and visibility; a rotationLock change alone
            // leaves them and updates only its enabled state above.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(lockCheckBox, forceRotationLockOverlay);
            this.lockCheckBox.setVisibility(lockCheckBoxVisibility);

        }

    }

    @Override
    public final void onCheckedChanged(int sourceId, boolean isChecked) {
        switch (sourceId) {
            case 1 : {
                RotationLockDialog.RotationLockData viewModel = this.state;
                if (((viewModel != null ? 1 : 0)) != 0) {
                    viewModel.applyRotationLock(isChecked, CloneSettings.RotationLock.NONE);
                }
                break;
            }
            case 2 : {
                RotationLockDialog.RotationLockData viewModel2 = this.state;
                if (((viewModel2 != null ? 1 : 0)) != 0) {
                    viewModel2.applyRotationLock(isChecked, CloneSettings.RotationLock.AUTO);
                }
                break;
            }
            case 3 : {
                RotationLockDialog.RotationLockData viewModel3 = this.state;
                if (((viewModel3 != null ? 1 : 0)) != 0) {
                    viewModel3.applyRotationLock(isChecked, CloneSettings.RotationLock.LANDSCAPE);
                }
                break;
            }
            case 4 : {
                RotationLockDialog.RotationLockData viewModel4 = this.state;
                if (((viewModel4 != null ? 1 : 0)) != 0) {
                    viewModel4.applyRotationLock(isChecked, CloneSettings.RotationLock.PORTRAIT);
                }
                break;
            }
        }
    }

    /**
     * Writes the checkbox value into the plain forceRotationLockUsingOverlay field with no
     * notification, so it causes no rebind.
     */
    private android.databinding.InverseBindingListener rotationListener = new android.databinding.InverseBindingListener() {

        @Override
        public final void onChange() {
            final boolean forceRotationLockOverlay = lockCheckBox.isChecked();
            final RotationLockDialog.RotationLockData state = RotationDialogBindingImpl.this.state;
            if (((state != null ? 1 : 0)) != 0) {
                state.forceRotationLockUsingOverlay = forceRotationLockOverlay;
            }
        }
    };
}

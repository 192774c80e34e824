/*
 * Binds a BrightnessDialog.BrightnessData to two check boxes, a panel, a seek bar and a percent
 * label, in both directions. The observables brightnessOverride, brightness and
 * restoreBrightnessOnExit are registered in slots 0, 1 and 2, and each slot's callback sets one
 * bit of mDirtyFlags. Bit 0x8 marks a new state and 0x10 a full rebind. executeBindings turns
 * those bits into view updates. The three InverseBindingListener fields write user input back into
 * the same observables, whose callbacks then schedule the matching rebind.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelteto.appclone.dialog.BrightnessDialog;
import util.EnableDisableLinearLayout;

public final class CheckSeekBinding extends PlainDialogBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final CheckBox autoSyncCheck;
    @NonNull
    private final CheckBox lockCheck;
    @NonNull
    private final EnableDisableLinearLayout panel;
    @NonNull
    private final SeekBar progressBar;
    @NonNull
    private final TextView progressLabel;
    /**
     * Copies autoSyncCheck's checked state into brightnessOverride. The slot 0 callback that
     * follows rebinds and enables or disables lockCheck and panel to match.
     */
    private android.databinding.InverseBindingListener autoSyncListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = CheckSeekBinding.this.autoSyncCheck.isChecked();
            BrightnessDialog.BrightnessData state = CheckSeekBinding.this.state;
            if (state != null) {
                android.databinding.ObservableBoolean brightnessOverrideObservable = state.brightnessOverride;
                if (brightnessOverrideObservable != null) {
                    brightnessOverrideObservable.set((checked));
                }
            }
        }
    };
    /**
     * Copies lockCheck's checked state into restoreBrightnessOnExit, which sets lockCheck's own
     * checked value on the next rebind.
     */
    private android.databinding.InverseBindingListener lockListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = CheckSeekBinding.this.lockCheck.isChecked();
            BrightnessDialog.BrightnessData state = CheckSeekBinding.this.state;
            if (state != null) {
                android.databinding.ObservableBoolean restoreBrightnessOnExitObservable = state.restoreBrightnessOnExit;
                if (restoreBrightnessOnExitObservable != null) {
                    restoreBrightnessOnExitObservable.set((checked));
                }
            }
        }
    };
    /**
     * Runs on each seek bar change and stores the position as a fraction in brightness. With no
     * state or no brightness observable the input is dropped.
     */
    private android.databinding.InverseBindingListener progressListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            int value = CheckSeekBinding.this.progressBar.getProgress();
            BrightnessDialog.BrightnessData state = CheckSeekBinding.this.state;
            if (state != null) {
                android.databinding.ObservableFloat brightnessObservable = state.brightness;
                if (brightnessObservable != null) {
                    // seek bar works in percent, the model in the 0..1 range
                    float original = value / 100f;
                    // Writing only when the value differs avoids a change callback and a rebind
                    // when the bar merely echoes the stored value.
                    if (original != brightnessObservable.get()) {
                        brightnessObservable.set(original);
                    }
                }
            }
        }
    };
    // one bit per binding expression that has to be re-evaluated
    private long mDirtyFlags = -1L;

    /**
     * Maps the six views of the inflated layout, at indexes 0 to 5.
     */
    public CheckSeekBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Reserves three observable slots for the three registrations in executeBindings. Starting the
     * flags at 16 (0x10) makes the first pass read every value and attach all listeners.
     */
    private CheckSeekBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.autoSyncCheck = (CheckBox) bindings[1];
        this.autoSyncCheck.setTag(null);
        this.lockCheck = (CheckBox) bindings[2];
        this.lockCheck.setTag(null);
        this.panel = (EnableDisableLinearLayout) bindings[3];
        this.panel.setTag(null);
        this.progressBar = (SeekBar) bindings[4];
        this.progressBar.setTag(null);
        this.progressLabel = (TextView) bindings[5];
        this.progressLabel.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * 0x10 lies in every mask executeBindings tests, so this alone refreshes all views and
     * reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Id 1 is the state variable; anything else is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialogState((BrightnessDialog.BrightnessData) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes each registered slot to the handler that sets its bit: slot 0 (brightnessOverride)
     * sets 0x1, slot 1 (brightness) sets 0x2 and slot 2 (restoreBrightnessOnExit) sets 0x4.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAutoSyncChanged(fieldId);
            case 1:
                return onLockChanged(fieldId);
            case 2:
                return onProgressChanged(fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-object change an observable reports from set. Other ids are ignored
     * and return false, here and in the two handlers below.
     */
    private boolean onAutoSyncChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 1, which executeBindings registers for brightness. It marks bit 0x2, which the
     * seek bar and label mask 0x1a tests.
     */
    private boolean onLockChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 2, which is registered for restoreBrightnessOnExit. Bit 0x4 feeds the lockCheck
     * mask 0x1c.
     */
    private boolean onProgressChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so changes made during this pass are kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean autoSyncChecked = false;
        java.lang.String progressValue = null;
        float brightness = 0f;
        int progress = 0;
        boolean restoreBrightness = false;
        com.pelteto.appclone.dialog.BrightnessDialog.BrightnessData state = this.state;

        // 0x1f covers every bit, so any pending change enters this block. Each inner mask combines
        // one observable's bit with 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    android.databinding.ObservableBoolean brightnessOverrideObservable = null;
                    if (state != null) {
                        brightnessOverrideObservable = state.brightnessOverride;
                    }
                    // Moves slot 0's listener onto the current state's observable, or off any
                    // observable when it is null.
                    updateRegistration(0, brightnessOverrideObservable);


                if (brightnessOverrideObservable != null) {
                    autoSyncChecked = brightnessOverrideObservable.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    android.databinding.ObservableFloat brightnessObservable = null;
                    if (state != null) {
                        brightnessObservable = state.brightness;
                    }
                    updateRegistration(1, brightnessObservable);


                if (brightnessObservable != null) {
                    brightness = brightnessObservable.get();
                }


                    // The cast truncates toward zero: brightness 0.125f gives 12.5, progress 12
                    // and the label "12%". With no state or no observable, the values stay at 0
                    // and "0%".
                    progress = (int) ((brightness) * 100);

                progressValue = java.lang.Integer.toString(progress);


                    progressValue = (progressValue) + ('%');
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    android.databinding.ObservableBoolean restoreBrightnessOnExitObservable = null;
                    if (state != null) {
                        restoreBrightnessOnExitObservable = state.restoreBrightnessOnExit;
                    }
                    updateRegistration(2, restoreBrightnessOnExitObservable);


                if (restoreBrightnessOnExitObservable != null) {
                    restoreBrightness = restoreBrightnessOnExitObservable.get();
                }
            }
        }
        // Unchecking autoSyncCheck also disables lockCheck and calls setEnabled(false) on panel.
        // Checking it enables both again.
        if ((dirtyFlags & 0x19L) != 0) {

                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoSyncCheck, autoSyncChecked);
                this.lockCheck.setEnabled(autoSyncChecked);
                this.panel.setEnabled(autoSyncChecked);
        }
        // Listeners are attached only under 0x10, which the constructor and invalidateAll set, so
        // a new state reuses the listeners already attached.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoSyncCheck, null, autoSyncListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lockCheck, null, lockListener);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.progressBar, null, null, null, progressListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {


                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lockCheck, restoreBrightness);
        }
        // The progress and the label come from the same truncated value, so after a rebind the
        // label matches the bar's position.
        if ((dirtyFlags & 0x1aL) != 0) {

                android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressBar, progress);

                android.databinding.adapters.TextViewBindingAdapter.setText(this.progressLabel, progressValue);
        }
    }
    /**
     * Stores the new state and sets 0x8 so that all three observables are read and registered
     * again. It then announces variable 1 to property observers and schedules a rebind.
     */
    @Override
    public void setDialogState(@Nullable BrightnessDialog.BrightnessData DialogState) {
        this.state = DialogState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}

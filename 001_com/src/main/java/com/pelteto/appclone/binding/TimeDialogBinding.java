/*
 * Binds a QuietTimeState in both directions to a dialog with an enable check box, a container of
 * type EnableDisableLinearLayout, and start and end TimePickers. Only the model's
 * notificationQuietTime observable is watched, as local id 0 with dirty bit 1. setDialog sets bit
 * 2, and the constructor and invalidateAll set bit 4, which also attaches the listeners. On any
 * bit the check box and the container follow the quiet-time flag, while the four time values,
 * which are plain fields, reach the pickers only on bit 2 or 4. Five inverse listeners write the
 * check state, hours and minutes back into the current model and do nothing while it is null.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TimePickerBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.pelteto.appclone.dialog.QuietTimeDialog.QuietTimeState;

import util.EnableDisableLinearLayout;

public final class TimeDialogBinding extends AbstractTimeDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final CheckBox enabledCheckBox;
    @NonNull
    private final EnableDisableLinearLayout timeContainer;
    @NonNull
    private final TimePicker startTimePicker;
    @NonNull
    private final TimePicker endTimePicker;
    /**
     * Sets the observed flag, which comes back as bit 1 and makes the next pass enable or disable
     * timeContainer to match.
     */
    private InverseBindingListener enabledListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = enabledCheckBox.isChecked();
            QuietTimeState model = dialogState;
            if ((model != null ? 1 : 0) != 0) {
                ObservableBoolean enabledField = model.notificationQuietTime;
                if ((enabledField != null ? 1 : 0) != 0) {
                    enabledField.set(checked);
                }
            }
        }
    };
    /**
     * Picker listeners write plain int fields, so they set no dirty bit and the pickers are not
     * rewritten in response.
     */
    private InverseBindingListener hourListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            int hour = TimePickerBindingAdapter.getHour(startTimePicker);
            QuietTimeState model = dialogState;
            if ((model != null ? 1 : 0) != 0) {
                model.startHour = hour;
            }
        }
    };
    private InverseBindingListener minuteListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            int minute = TimePickerBindingAdapter.getMinute(startTimePicker);
            QuietTimeState model = dialogState;
            if ((model != null ? 1 : 0) != 0) {
                model.startMinute = minute;
            }
        }
    };
    /**
     * The end picker's two listeners work the same way as the start picker's, writing endHour and
     * endMinute.
     */
    private InverseBindingListener endHourListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            int hour = TimePickerBindingAdapter.getHour(endTimePicker);
            QuietTimeState model = dialogState;
            if ((model != null ? 1 : 0) != 0) {
                model.endHour = hour;
            }
        }
    };
    private InverseBindingListener endMinuteListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            int minute = TimePickerBindingAdapter.getMinute(endTimePicker);
            QuietTimeState model = dialogState;
            if ((model != null ? 1 : 0) != 0) {
                model.endMinute = minute;
            }
        }
    };
    /**
     * Dirty bits: 1 means notificationQuietTime changed, 2 means a new model was set, and 4 means
     * a full refresh with listener setup.
     */
    private long mDirtyFlags;

    public TimeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for five views, which the private constructor takes from the array
        // in index order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, EMPTY_INCLUDES, sViewsWithIds));
    }

    private TimeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.enabledCheckBox = (CheckBox) bindings[1];
        this.enabledCheckBox.setTag(null);
        this.timeContainer = (EnableDisableLinearLayout) bindings[2];
        this.timeContainer.setTag(null);
        this.startTimePicker = (TimePicker) bindings[3];
        this.startTimePicker.setTag(null);
        this.endTimePicker = (TimePicker) bindings[4];
        this.endTimePicker.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 4 alone falls inside both masks 7 and 6, so the first pass reads every value and
            // attaches the listeners.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false.
        if (variableId == 1) {
            setDialog((QuietTimeState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the notificationQuietTime observable, registered during
                // executeBindings.
                return onChangeFlag(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeFlag(int fieldId) {
        // Only field id 0 marks bit 1; any other id is ignored and reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setDialog(@Nullable QuietTimeState dialog) {
        // The state object itself is not observed; only its notificationQuietTime field becomes
        // registered, on the next pass.
        this.dialogState = dialog;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        int startHour = 0;
        int endHour = 0;
        int startMinute = 0;
        int endMinute = 0;
        boolean notificationQuietTime = false;
        synchronized (this) {
            // Takes a copy of the bits and clears them under the lock, so changes arriving during
            // this pass queue a new one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        QuietTimeState model = dialogState;
        if ((dirtyFlags & 7) != 0) {
            // Times are read only on bit 2 or 4. After a quiet-time toggle alone (bits == 1) they
            // keep their 0 defaults here, but those defaults are never written because the picker
            // update below uses the same mask.
            if ((dirtyFlags & 6) != 0) {
                if (model != null) {
                    startMinute = model.startMinute;
                    endHour = model.endHour;
                    startHour = model.startHour;
                    endMinute = model.endMinute;
                }
            }
            ObservableBoolean enabledField;
            if (model != null) {
                enabledField = model.notificationQuietTime;
            } else {
                enabledField = null;
            }
            // Moves the id-0 listener onto the current model's flag; with a null model or field
            // the listener is dropped and the flag reads false.
            updateRegistration(0, enabledField);
            if (enabledField != null) {
                notificationQuietTime = enabledField.get();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.enabledCheckBox, notificationQuietTime);
            // The container's enabled state follows the flag. For example, unchecking the box sets
            // the flag false, bit 1 fires, and this call disables the container.
            this.timeContainer.setEnabled(notificationQuietTime);
        }
        // flag 4 is only set on the first pass, when the two-way listeners get attached
        if ((dirtyFlags & 4) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.enabledCheckBox, null, this.enabledListener);
            // Each picker gets separate hour and minute listeners, so each changed part is written
            // on its own.
            TimePickerBindingAdapter.setListeners(this.startTimePicker, null, this.hourListener, this.minuteListener);
            TimePickerBindingAdapter.setListeners(this.endTimePicker, null, this.endHourListener, this.endMinuteListener);
        }
        if ((dirtyFlags & 6) != 0) {
            // With a null model both pickers are set to hour 0 and minute 0.
            TimePickerBindingAdapter.setHour(this.startTimePicker, startHour);
            TimePickerBindingAdapter.setMinute(this.startTimePicker, startMinute);
            TimePickerBindingAdapter.setHour(this.endTimePicker, endHour);
            TimePickerBindingAdapter.setMinute(this.endTimePicker, endMinute);
        }
    }
}

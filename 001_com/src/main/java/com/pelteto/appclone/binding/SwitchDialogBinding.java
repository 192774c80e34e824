/*
 * Binds a NotificationState in both directions to a dialog with two check boxes, a container and a
 * text field. Model changes arrive through setDialog or through the observed blockAllNotifications
 * flag. Each sets a bit in mDirtyFlags and requests a rebind, and executeBindings then takes and
 * clears the bits and updates only the views those bits cover. User edits flow back through three
 * InverseBindingListener instances attached on the first pass; they write into the current model
 * and do nothing while it is null. The first check box also drives visibility: blocking all
 * notifications shows the second check box and hides the container.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.NotificationDialog.NotificationState;

public final class SwitchDialogBinding extends AbstractSwitchDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final CheckBox firstCheckBox;
    @NonNull
    private final CheckBox secondCheckBox;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final EditText textField;
    /**
     * Writes the first check box into the model's ObservableBoolean. Because that observable is
     * registered at local id 0, the set call comes back through onFieldChange as dirty bit 1, and
     * the following pass updates both visibilities.
     */
    private InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = firstCheckBox.isChecked();
            NotificationState model = dialogState;
            if ((model != null ? 1 : 0) != 0) {
                ObservableBoolean blockField = model.blockAllNotifications;
                if ((blockField != null ? 1 : 0) != 0) {
                    blockField.set(checked);
                }
            }
        }
    };
    /**
     * Writes the second check box straight into a plain model field, so no dirty bit is set and no
     * rebind follows from this edit.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean isChecked = secondCheckBox.isChecked();
            NotificationState model = dialogState;
            if ((model != null ? 1 : 0) != 0) {
                model.allowNotificationsWhenRunning = isChecked;
            }
        }
    };
    /**
     * Copies the edited text into notificationFilter on each change; like the second check box,
     * this goes around the dirty flags.
     */
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(textField);
            NotificationState model = dialogState;
            if ((model != null ? 1 : 0) != 0) {
                model.notificationFilter = text;
            }
        }
    };
    /**
     * Dirty bits: 1 means the observed blockAllNotifications changed, 2 means a new model was set,
     * and 4 means a full refresh that also attaches the listeners. Zero means nothing is pending.
     */
    private long mDirtyFlags;

    public SwitchDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for five views, which the private constructor takes from the array
        // in index order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, EMPTY_INCLUDES, sViewsWithIds));
    }

    private SwitchDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstCheckBox = (CheckBox) bindings[1];
        this.firstCheckBox.setTag(null);
        this.secondCheckBox = (CheckBox) bindings[2];
        this.secondCheckBox.setTag(null);
        this.containerLayout = (LinearLayout) bindings[3];
        this.containerLayout.setTag(null);
        this.textField = (EditText) bindings[4];
        this.textField.setTag(null);
        // Tags the root with this binding, then queues a first pass with bit 4 alone. That bit
        // falls inside both masks 7 and 6, so the pass reads every value and attaches the
        // listeners.
        setRootTag(root);
        synchronized (this) {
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
        // Only variable id 1 is accepted; any other id returns false so the caller knows it was
        // not handled.
        if (variableId == 1) {
            setDialog((NotificationState) variable);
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
        // Only local field 0 is tracked, which is the blockAllNotifications observable registered
        // in executeBindings.
        switch (localFieldId) {
            case 0:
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
    public final void setDialog(@Nullable NotificationState dialog) {
        // The model is stored before the bit is set so that the queued pass reads the new one.
        // allowNotificationsWhenRunning and notificationFilter are reread only under bit 2 or 4,
        // so changing them without calling setDialog or invalidateAll does not reach the views.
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
        boolean blockAllNotifications = false;
        int secondCheckBoxVisibility = 0;
        int containerVisibility = 0;
        boolean allowNotificationsWhenRunning = false;
        String notificationFilter = null;
        // Takes a copy of the bits and clears them under the lock, so changes that arrive during
        // this pass set fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NotificationState model = dialogState;
        // Any bit rereads the observable. updateRegistration moves the id-0 listener onto the
        // current model's field, or drops it when the model or field is null, which leaves the
        // flag false.
        if ((dirtyFlags & 7) != 0) {
            ObservableBoolean blockField;
            if (model != null) {
                blockField = model.blockAllNotifications;
            } else {
                blockField = null;
            }
            updateRegistration(0, blockField);
            if (blockField != null) {
                blockAllNotifications = blockField.get();
            } else {
                blockAllNotifications = false;
            }
            if ((dirtyFlags & 7) != 0) {
                if (blockAllNotifications) {
                    dirtyFlags = (dirtyFlags | 16) | 64;
                } else {
                    dirtyFlags = (dirtyFlags | 8) | 32;
                }
            }
            // the second check box shows only while all notifications are blocked, the container otherwise
            int visibility = blockAllNotifications ? 0 : 8;
            // For example, with the flag true the second check box gets 0 (VISIBLE) and the
            // container gets 8 (GONE); with it false the two values swap.
            if (blockAllNotifications) {
                containerVisibility = 8;
            }
            secondCheckBoxVisibility = visibility;
        }
        // Mask 6 means bit 2 or 4 only. An observable-only change (dirtyFlags == 1) skips this,
        // leaving the second check box and the text field untouched.
        if ((dirtyFlags & 6) != 0) {
            if (model != null) {
                notificationFilter = model.notificationFilter;
                allowNotificationsWhenRunning = model.allowNotificationsWhenRunning;
            }
        }
        if ((dirtyFlags & 7) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, blockAllNotifications);
            this.secondCheckBox.setVisibility(secondCheckBoxVisibility);
            this.containerLayout.setVisibility(containerVisibility);
        }
        // flag 4 is only set on the first pass, when the two-way listeners get attached
        if ((dirtyFlags & 4) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.switchListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.checkedListener);
            TextViewBindingAdapter.setTextWatcher(this.textField, null, null, null, this.textListener);
        }
        // With a null model the defaults false and null are pushed into the second check box and
        // the text field.
        if ((dirtyFlags & 6) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, allowNotificationsWhenRunning);
            TextViewBindingAdapter.setText(this.textField, notificationFilter);
        }
    }
}

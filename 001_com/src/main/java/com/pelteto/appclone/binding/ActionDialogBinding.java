/*
 * Keeps a power-events dialog's four radio buttons and one checkbox in step with a
 * PowerEventsDialog.PowerEventsState view model, in both directions. Setters and observable-field
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the widgets whose inputs changed. powerConnected and
 * powerDisconnected are observed through local slots 0 and 1. Clicks come back through numbered
 * CheckedChangeListener callbacks into onCheckedChanged, or, for the checkbox, through an inverse
 * listener that writes dockUndock directly.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.dialog.PowerEventsDialog;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;

public final class ActionDialogBinding
extends ActionDialogBindingBase
implements CheckedChangeListener.CheckedChangeCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Inverse binding for the checkbox: it copies the checked state into the view model's
     * dockUndock field. It sets no dirty bit, so no rebind follows. With no view model the new
     * state is dropped.
     */
    private InverseBindingListener checkBoxListener = new InverseBindingListener(){

        @Override
        public final void onChange() {
            boolean checked = ActionDialogBinding.this.checkBox.isChecked();
            PowerEventsDialog.PowerEventsState powerEventsState = ActionDialogBinding.this.viewModel;
            if (!(powerEventsState != null)) return;
            {
                powerEventsState.dockUndock = checked;
                return;
            }
        }
    };
    /**
     * Pending-update bits shared by the setters, field callbacks and executeBindings, always
     * touched under this object's lock. The constructor overwrites the -1 start value with 8.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final RadioButton firstRadio;
    @NonNull
    private final RadioButton secondRadio;
    @NonNull
    private final RadioButton thirdRadio;
    @NonNull
    private final RadioButton fourthRadio;
    @NonNull
    private final CheckBox checkBox;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener firstListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener secondListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener thirdListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener fourthListener;

    /**
     * mapBindings gathers the layout's 6 views into an array, with the ScrollView at index 0 and
     * the radios and checkbox after it. The private constructor unpacks them by index.
     */
    public ActionDialogBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private ActionDialogBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 2);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.firstRadio = (RadioButton) bindings[1];
        this.firstRadio.setTag(null);
        this.secondRadio = (RadioButton) bindings[2];
        this.secondRadio.setTag(null);
        this.thirdRadio = (RadioButton) bindings[3];
        this.thirdRadio.setTag(null);
        this.fourthRadio = (RadioButton) bindings[4];
        this.fourthRadio.setTag(null);
        this.checkBox = (CheckBox) bindings[5];
        this.checkBox.setTag(null);
        this.setRootTag(view);
        this.firstListener = new CheckedChangeListener(this, 2);
        this.secondListener = new CheckedChangeListener(this, 3);
        this.thirdListener = new CheckedChangeListener(this, 1);
        this.fourthListener = new CheckedChangeListener(this, 4);
        // Only the listener bit is set, but every mask in executeBindings includes bit 8. The
        // first pass therefore still refreshes every widget and attaches the listeners.
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * Callback for slot 0 (powerConnected). Property id 0 marks bit 1 and returns true, so the
     * base class requests a rebind. Any other id is ignored and returns false.
     */
    private boolean onFieldOneChange(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    /**
     * Same as onFieldOneChange, but for slot 1 (powerDisconnected), marking bit 2.
     */
    private boolean onFieldTwoChange(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
        }
    }

    @Override
    public final void onCheckedChanged(int n, boolean bl) {
        switch (n) {
            default: {
                return;
            }
            case 1: {
                PowerEventsDialog.PowerEventsState powerEventsState = this.viewModel;
                if (!(powerEventsState != null)) return;
                {
                    powerEventsState.applyPowerConnected(bl, CloneSettings.StartExitAction.NONE);
                    return;
                }
            }
            case 2: {
                PowerEventsDialog.PowerEventsState powerEventsState = this.viewModel;
                if (!(powerEventsState != null)) return;
                {
                    powerEventsState.applyPowerConnected(bl, CloneSettings.StartExitAction.START_APP);
                    return;
                }
            }
            case 3: {
                PowerEventsDialog.PowerEventsState powerEventsState = this.viewModel;
                if (!(powerEventsState != null)) return;
                {
                    powerEventsState.applyPowerDisconnected(bl, CloneSettings.StartExitAction.NONE);
                    return;
                }
            }
            // Case 4 leaves the switch and is handled by the code below it, the disconnected
            // EXIT_APP action.
            case 4: 
        }
        PowerEventsDialog.PowerEventsState powerEventsState = this.viewModel;
        if (!(powerEventsState != null)) return;
        {
            powerEventsState.applyPowerDisconnected(bl, CloneSettings.StartExitAction.EXIT_APP);
            return;
        }
    }

    @Override
    public final void setViewModel(@Nullable PowerEventsDialog.PowerEventsState powerEventsState) {
        this.viewModel = powerEventsState;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onFieldOneChange(n2);
            }
            case 1: 
        }
        return this.onFieldTwoChange(n2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setViewModel((PowerEventsDialog.PowerEventsState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing under the lock means a change during this pass sets fresh bits
            // and gets its own pass, rather than being cleared unseen.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PowerEventsDialog.PowerEventsState powerEventsState = this.viewModel;
        boolean dockUndock;
        boolean connectedNone;
        boolean connectedStart;
        boolean disconnectedExit;
        boolean disconnectedNone;
        // Dirty bits: 1 penConnectedField, 2 penDisconnectedField, 4 view model, 8 listeners
        if ((0xfL & flags) != 0L) {
            // The checkbox depends only on bits 4 and 8. dockUndock is a plain field, so changes
            // made to it elsewhere show only after setViewModel or a full rebind.
            dockUndock = (flags & 0xcL) != 0L && powerEventsState != null ? powerEventsState.dockUndock : false;
            if ((flags & 0xdL) != 0L) {
                ObservableField penConnected;
                if (powerEventsState != null) {
                    penConnected = powerEventsState.powerConnected;
                } else {
                    penConnected = null;
                }
                // Moves slot 0 to the current view model's powerConnected and drops any earlier
                // field. With null, nothing is observed.
                this.updateRegistration(0, penConnected);
                CloneSettings.StartExitAction connectedAction;
                if (penConnected != null) {
                    connectedAction = (CloneSettings.StartExitAction) penConnected.get();
                } else {
                    connectedAction = null;
                }
                // A null view model, field or value leaves both flags false, so both connected
                // radios end up unchecked.
                connectedStart = connectedAction == CloneSettings.StartExitAction.START_APP;
                connectedNone = connectedAction == CloneSettings.StartExitAction.NONE;
            } else {
                connectedNone = false;
                connectedStart = false;
            }
            if ((flags & 0xeL) != 0L) {
                ObservableField penDisconnected;
                if (powerEventsState != null) {
                    penDisconnected = powerEventsState.powerDisconnected;
                } else {
                    penDisconnected = null;
                }
                this.updateRegistration(1, penDisconnected);
                CloneSettings.StartExitAction disconnectedAction;
                if (penDisconnected != null) {
                    disconnectedAction = (CloneSettings.StartExitAction) penDisconnected.get();
                } else {
                    disconnectedAction = null;
                }
                disconnectedExit = disconnectedAction == CloneSettings.StartExitAction.EXIT_APP;
                disconnectedNone = disconnectedAction == CloneSettings.StartExitAction.NONE;
            } else {
                disconnectedNone = false;
                disconnectedExit = false;
            }
        } else {
            // Reached only when no bit is set. These defaults are never applied, because each
            // apply block below needs one of the same bits.
            disconnectedNone = false;
            dockUndock = false;
            connectedNone = false;
            disconnectedExit = false;
            connectedStart = false;
        }
        if ((0xdL & flags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.firstRadio, connectedNone);
            CompoundButtonBindingAdapter.setChecked(this.secondRadio, connectedStart);
        }
        // Listeners are attached only on a full refresh. The pairing matches each radio's id to
        // its checked-state source: firstRadio gets id 1 (connected NONE), secondRadio id 2
        // (connected START_APP), thirdRadio id 3 (disconnected NONE) and fourthRadio id 4
        // (disconnected EXIT_APP). The checkbox gets only the inverse listener.
        if ((8L & flags) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.firstRadio, this.thirdListener, null);
            CompoundButtonBindingAdapter.setListeners(this.secondRadio, this.firstListener, null);
            CompoundButtonBindingAdapter.setListeners(this.thirdRadio, this.secondListener, null);
            CompoundButtonBindingAdapter.setListeners(this.fourthRadio, this.fourthListener, null);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkBoxListener);
        }
        if ((0xeL & flags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.thirdRadio, disconnectedNone);
            CompoundButtonBindingAdapter.setChecked(this.fourthRadio, disconnectedExit);
        }
        if ((flags & 0xcL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, dockUndock);
        }
    }

}

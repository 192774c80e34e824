/*
 * Keeps a pen-events dialog's nine radio buttons, in three groups of three, in step with a
 * PenEventsDialog.PenEventsState held in the inherited dialog field. Radios 1–3 show and set the
 * pen-detached action, 4–6 pen-inserted and 7–9 pen-button-pressed, each group offering NONE,
 * START_APP and EXIT_APP in that order. Changes to the three observable fields, or a new dialog,
 * only set bits in dirtyFlags and request a rebind. executeBindings takes and clears the bits and
 * updates only the affected groups. Clicks return through listener ids 1–9 into onCheckedChanged,
 * which calls the matching apply method.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.dialog.PenEventsDialog;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;

public final class ThreeActionsDialogBinding
extends DialogContentBinding
implements CheckedChangeListener.CheckedChangeCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-update bits, guarded by this object's lock. The constructor overwrites the -1 start
     * value with 16.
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
    private final RadioButton fifthRadio;
    @NonNull
    private final RadioButton sixthRadio;
    @NonNull
    private final RadioButton seventhRadio;
    @NonNull
    private final RadioButton eighthRadio;
    @NonNull
    private final RadioButton ninthRadio;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener seventhListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener fifthListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener eighthListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener sixthListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener ninthListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener thirdListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener fourthListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener firstListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener secondListener;

    /**
     * mapBindings gathers the layout's 10 views, with the ScrollView at index 0 and the radios at
     * indices 1 to 9, for the private constructor to unpack by index.
     */
    public ThreeActionsDialogBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private ThreeActionsDialogBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Three local observable slots: 0 for penInserted, 1 for penDetached, 2 for
        // penButtonPressed.
        super(component, view, 3);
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
        this.fifthRadio = (RadioButton) bindings[5];
        this.fifthRadio.setTag(null);
        this.sixthRadio = (RadioButton) bindings[6];
        this.sixthRadio.setTag(null);
        this.seventhRadio = (RadioButton) bindings[7];
        this.seventhRadio.setTag(null);
        this.eighthRadio = (RadioButton) bindings[8];
        this.eighthRadio.setTag(null);
        this.ninthRadio = (RadioButton) bindings[9];
        this.ninthRadio.setTag(null);
        this.setRootTag(view);
        // Each listener's id equals its radio's position, so the radio at position k reports
        // through case k of onCheckedChanged.
        this.seventhListener = new CheckedChangeListener(this, 7);
        this.fifthListener = new CheckedChangeListener(this, 5);
        this.eighthListener = new CheckedChangeListener(this, 8);
        this.sixthListener = new CheckedChangeListener(this, 6);
        this.ninthListener = new CheckedChangeListener(this, 9);
        this.thirdListener = new CheckedChangeListener(this, 3);
        this.fourthListener = new CheckedChangeListener(this, 4);
        this.firstListener = new CheckedChangeListener(this, 1);
        this.secondListener = new CheckedChangeListener(this, 2);
        // Bit 16 alone starts a full first pass, because every mask in executeBindings includes
        // it.
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    /**
     * Callback for slot 0 (penInserted). Property id 0 marks bit 1 and returns true, so the base
     * class requests a rebind. Other ids are ignored.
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
     * Slot 1 (penDetached) version of onFieldOneChange, marking bit 2.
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

    /**
     * Slot 2 (penButtonPressed) version of onFieldOneChange, marking bit 4.
     */
    private boolean onFieldThreeChange(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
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
                PenEventsDialog.PenEventsState penEventsState = this.dialog;
                if (!(penEventsState != null)) return;
                {
                    penEventsState.applyPenDetached(bl, CloneSettings.StartExitAction.NONE);
                    return;
                }
            }
            case 2: {
                PenEventsDialog.PenEventsState penEventsState = this.dialog;
                if (!(penEventsState != null)) return;
                {
                    penEventsState.applyPenDetached(bl, CloneSettings.StartExitAction.START_APP);
                    return;
                }
            }
            case 3: {
                PenEventsDialog.PenEventsState penEventsState = this.dialog;
                if (!(penEventsState != null)) return;
                {
                    penEventsState.applyPenDetached(bl, CloneSettings.StartExitAction.EXIT_APP);
                    return;
                }
            }
            case 4: {
                PenEventsDialog.PenEventsState penEventsState = this.dialog;
                if (!(penEventsState != null)) return;
                {
                    penEventsState.applyPenInserted(bl, CloneSettings.StartExitAction.NONE);
                    return;
                }
            }
            case 5: {
                PenEventsDialog.PenEventsState penEventsState = this.dialog;
                if (!(penEventsState != null)) return;
                {
                    penEventsState.applyPenInserted(bl, CloneSettings.StartExitAction.START_APP);
                    return;
                }
            }
            case 6: {
                PenEventsDialog.PenEventsState penEventsState = this.dialog;
                if (!(penEventsState != null)) return;
                {
                    penEventsState.applyPenInserted(bl, CloneSettings.StartExitAction.EXIT_APP);
                    return;
                }
            }
            case 7: {
                PenEventsDialog.PenEventsState penEventsState = this.dialog;
                if (!(penEventsState != null)) return;
                {
                    penEventsState.applyPenButtonPressed(bl, CloneSettings.StartExitAction.NONE);
                    return;
                }
            }
            case 8: {
                PenEventsDialog.PenEventsState penEventsState = this.dialog;
                if (!(penEventsState != null)) return;
                {
                    penEventsState.applyPenButtonPressed(bl, CloneSettings.StartExitAction.START_APP);
                    return;
                }
            }
            // Case 9 leaves the switch and is handled by the code after it: pen button pressed
            // with EXIT_APP.
            case 9: 
        }
        PenEventsDialog.PenEventsState penEventsState = this.dialog;
        if (!(penEventsState != null)) return;
        {
            penEventsState.applyPenButtonPressed(bl, CloneSettings.StartExitAction.EXIT_APP);
            return;
        }
    }

    @Override
    public final void setDialog(@Nullable PenEventsDialog.PenEventsState penEventsState) {
        this.dialog = penEventsState;
        synchronized (this) {
            this.dirtyFlags |= 8L;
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
            case 1: {
                return this.onFieldTwoChange(n2);
            }
            case 2: 
        }
        return this.onFieldThreeChange(n2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialog((PenEventsDialog.PenEventsState) variable);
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
            // Snapshot and clear under the lock, so bits set by a change during this pass trigger
            // another pass instead of being cleared unseen.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PenEventsDialog.PenEventsState penEventsState = this.dialog;
        boolean insertedExit;
        boolean insertedNone;
        boolean insertedStart;
        boolean detachedStart;
        boolean detachedNone;
        boolean detachedExit;
        boolean buttonStart;
        boolean buttonNone;
        boolean buttonExit;
        // Dirty bits: 1 penInserted, 2 penDetached, 4 penButtonPressed, 8 view model, 16 listeners
        if ((0x1fL & flags) != 0L) {
            // 0x19 is bits 16, 8 and 1: a full refresh, a new dialog or a penInserted change.
            if ((flags & 0x19L) != 0L) {
                ObservableField penInserted;
                if (penEventsState != null) {
                    penInserted = penEventsState.penInserted;
                } else {
                    penInserted = null;
                }
                // Observes the current dialog's penInserted in slot 0, replacing any earlier
                // field. Null stops observing.
                this.updateRegistration(0, penInserted);
                CloneSettings.StartExitAction insertedAction;
                if (penInserted != null) {
                    insertedAction = (CloneSettings.StartExitAction) penInserted.get();
                } else {
                    insertedAction = null;
                }
                // At most one of the three flags is true. A null dialog, field or value makes all
                // three false, leaving the group with no radio checked.
                insertedStart = insertedAction == CloneSettings.StartExitAction.START_APP;
                insertedExit = insertedAction == CloneSettings.StartExitAction.EXIT_APP;
                insertedNone = insertedAction == CloneSettings.StartExitAction.NONE;
            } else {
                insertedStart = false;
                insertedExit = false;
                insertedNone = false;
            }
            // 0x1a is bits 16, 8 and 2, for penDetached.
            if ((flags & 0x1aL) != 0L) {
                ObservableField penDetached;
                if (penEventsState != null) {
                    penDetached = penEventsState.penDetached;
                } else {
                    penDetached = null;
                }
                this.updateRegistration(1, penDetached);
                CloneSettings.StartExitAction detachedAction;
                if (penDetached != null) {
                    detachedAction = (CloneSettings.StartExitAction) penDetached.get();
                } else {
                    detachedAction = null;
                }
                detachedStart = detachedAction == CloneSettings.StartExitAction.START_APP;
                detachedNone = detachedAction == CloneSettings.StartExitAction.NONE;
                detachedExit = detachedAction == CloneSettings.StartExitAction.EXIT_APP;
            } else {
                detachedExit = false;
                detachedNone = false;
                detachedStart = false;
            }
            // 0x1c is bits 16, 8 and 4, for penButtonPressed.
            if ((flags & 0x1cL) != 0L) {
                ObservableField penButtonPressed;
                if (penEventsState != null) {
                    penButtonPressed = penEventsState.penButtonPressed;
                } else {
                    penButtonPressed = null;
                }
                this.updateRegistration(2, penButtonPressed);
                CloneSettings.StartExitAction buttonAction;
                if (penButtonPressed != null) {
                    buttonAction = (CloneSettings.StartExitAction) penButtonPressed.get();
                } else {
                    buttonAction = null;
                }
                buttonStart = buttonAction == CloneSettings.StartExitAction.START_APP;
                buttonNone = buttonAction == CloneSettings.StartExitAction.NONE;
                buttonExit = buttonAction == CloneSettings.StartExitAction.EXIT_APP;
            } else {
                buttonExit = false;
                buttonStart = false;
                buttonNone = false;
            }
        } else {
            // Reached only when no bit is set. These values are never applied, because each apply
            // block below needs one of the same bits.
            buttonExit = false;
            insertedStart = false;
            detachedExit = false;
            buttonStart = false;
            insertedExit = false;
            buttonNone = false;
            detachedNone = false;
            insertedNone = false;
            detachedStart = false;
        }
        // False defaults from a skipped branch are never written, because each setChecked block
        // uses the same mask as the branch that computed its flags.
        if ((0x1aL & flags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.firstRadio, detachedNone);
            CompoundButtonBindingAdapter.setChecked(this.secondRadio, detachedStart);
            CompoundButtonBindingAdapter.setChecked(this.thirdRadio, detachedExit);
        }
        // Listeners are attached only on a full refresh (bit 16), each radio paired with the
        // listener for its own position.
        if ((0x10L & flags) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.firstRadio, this.firstListener, null);
            CompoundButtonBindingAdapter.setListeners(this.secondRadio, this.secondListener, null);
            CompoundButtonBindingAdapter.setListeners(this.thirdRadio, this.thirdListener, null);
            CompoundButtonBindingAdapter.setListeners(this.fourthRadio, this.fourthListener, null);
            CompoundButtonBindingAdapter.setListeners(this.fifthRadio, this.fifthListener, null);
            CompoundButtonBindingAdapter.setListeners(this.sixthRadio, this.sixthListener, null);
            CompoundButtonBindingAdapter.setListeners(this.seventhRadio, this.seventhListener, null);
            CompoundButtonBindingAdapter.setListeners(this.eighthRadio, this.eighthListener, null);
            CompoundButtonBindingAdapter.setListeners(this.ninthRadio, this.ninthListener, null);
        }
        if ((0x19L & flags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.fourthRadio, insertedNone);
            CompoundButtonBindingAdapter.setChecked(this.fifthRadio, insertedStart);
            CompoundButtonBindingAdapter.setChecked(this.sixthRadio, insertedExit);
        }
        if ((flags & 0x1cL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.seventhRadio, buttonNone);
            CompoundButtonBindingAdapter.setChecked(this.eighthRadio, buttonStart);
            CompoundButtonBindingAdapter.setChecked(this.ninthRadio, buttonExit);
        }
    }

}

/*
 * Binds the floating back button settings form to a FloatingBackButtonState held in dialogData.
 * The form has three check boxes, seven radio buttons in two groups, an enable-aware layout, an
 * opacity label and a color button. Data flows both ways: executeBindings copies the state into
 * the views, while the inverse listeners, the numbered checked-change callbacks and the click
 * handler copy user input back or open the color dialog. A long of dirty bits, guarded by
 * synchronizing on this, records what changed. setDialog, the observable opacity and enabled
 * fields and invalidateAll set those bits and request a rebind, and executeBindings consumes them.
 */
package com.pelteto.appclone.binding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.dialog.FloatingBackButtonColorDialog;
import com.pelteto.appclone.dialog.FloatingBackButtonDialog;
import com.pelteto.appclone.dialog.FloatingBackButtonDialog.FloatingBackButtonState;

import util.EnableDisableLinearLayout;

/**
 * Receives the numbered callbacks created in the constructor: ids 1 to 7 arrive in
 * onCheckedChanged and id 8 arrives in onClick.
 */
public final class FloatingViewSettingsBinding
        extends AbstractFormBinding
        implements com.pelteto.appclone.generated.callback.ClickListener.ClickHandler, com.pelteto.appclone.generated.callback.CheckedChangeListener.CheckedChangeCallback {
    /**
     * With both tables null, mapBindings finds the views only through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Inverse binding for firstCheckBox that copies its checked state into the observable
     * dialogData.enabled. Because enabled is registered in slot 1, that set comes back through
     * onFieldChange as bit 0x2 and rebinds enableLayout.
     */
    private InverseBindingListener hideCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean isChecked = firstCheckBox.isChecked();
            final FloatingBackButtonState dialogData = FloatingViewSettingsBinding.this.dialogData;
            if (((dialogData) != null)) {

                if (((dialogData.enabled) != null)) {
                    dialogData.enabled.set(isChecked);
                }
            }
        }
    };
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final CheckBox firstCheckBox;
    /**
     * Writes secondCheckBox into the plain doubleBackTap field; no observable fires, so this
     * change alone triggers no rebind.
     */
    private InverseBindingListener showCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean isChecked = secondCheckBox.isChecked();
            final FloatingBackButtonState dialogData = FloatingViewSettingsBinding.this.dialogData;
            if (((dialogData) != null)) {

                dialogData.doubleBackTap = isChecked;
            }
        }
    };
    @NonNull
    private final CheckBox secondCheckBox;
    /**
     * Writes thirdCheckBox into the plain positionPerScreen field, which, like doubleBackTap, is
     * not observed.
     */
    private InverseBindingListener lockCheckListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean isChecked = thirdCheckBox.isChecked();
            final FloatingBackButtonState dialogData = FloatingViewSettingsBinding.this.dialogData;
            if (((dialogData) != null)) {

                dialogData.positionPerScreen = isChecked;
            }
        }
    };
    @NonNull
    private final CheckBox thirdCheckBox;
    @NonNull
    private final Button actionButton;
    @NonNull
    private final TextView percentLabel;
    @NonNull
    private final EnableDisableLinearLayout enableLayout;
    @NonNull
    private final RadioButton radioButton1;
    @NonNull
    private final RadioButton radioButton2;
    @NonNull
    private final RadioButton radioButton3;
    @NonNull
    private final RadioButton radioButton4;
    @NonNull
    private final RadioButton radioButton5;
    @NonNull
    private final RadioButton radioButton6;
    @NonNull
    private final RadioButton radioButton7;
    /**
     * Placed on actionButton; its id 8 is not looked at by onClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Each radio listener carries the id of the value it selects in onCheckedChanged, and
     * radioButtonN receives the listener with id N in executeBindings.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener radioListener5;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener radioListener6;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener radioListener3;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener radioListener4;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener radioListener1;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener radioListener2;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener radioListener7;
    /**
     * Bit 0x1 means opacity changed, 0x2 enabled changed, 0x4 dialogData replaced and 0x8 full
     * rebind. The masks combine these bits, for example 0xd = 0x1 | 0x4 | 0x8 for the opacity
     * label. The constructor replaces the -1 initializer with 8.
     */
    private long dirtyFlags = -1;

    /**
     * Collects the 14 tagged views of root into an array whose indexes the private constructor
     * relies on: index 0 is the root ScrollView and index 13 is the percent label.
     */
    public FloatingViewSettingsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FloatingViewSettingsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The count 2 reserves two observable slots, which updateRegistration uses for opacity (0)
        // and enabled (1).
        super(bindingComponent, root, 2);
        scrollView = (ScrollView) bindings[0];
        // The tags were needed only by mapBindings to find the views, so each one is cleared once
        // its view is stored.
        scrollView.setTag(null);
        firstCheckBox = (CheckBox) bindings[1];
        firstCheckBox.setTag(null);
        secondCheckBox = (CheckBox) bindings[10];
        secondCheckBox.setTag(null);
        thirdCheckBox = (CheckBox) bindings[11];
        thirdCheckBox.setTag(null);
        actionButton = (Button) bindings[12];
        actionButton.setTag(null);
        percentLabel = (TextView) bindings[13];
        percentLabel.setTag(null);
        enableLayout = (EnableDisableLinearLayout) bindings[2];
        enableLayout.setTag(null);
        radioButton1 = (RadioButton) bindings[3];
        radioButton1.setTag(null);
        radioButton2 = (RadioButton) bindings[4];
        radioButton2.setTag(null);
        radioButton3 = (RadioButton) bindings[5];
        radioButton3.setTag(null);
        radioButton4 = (RadioButton) bindings[6];
        radioButton4.setTag(null);
        radioButton5 = (RadioButton) bindings[7];
        radioButton5.setTag(null);
        radioButton6 = (RadioButton) bindings[8];
        radioButton6.setTag(null);
        radioButton7 = (RadioButton) bindings[9];
        radioButton7.setTag(null);
        // Links root back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        radioListener5 = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 5);
        radioListener6 = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 6);
        radioListener3 = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 3);
        radioListener4 = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 4);
        radioListener1 = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 1);
        radioListener2 = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 2);
        radioListener7 = new com.pelteto.appclone.generated.callback.CheckedChangeListener(this, 7);
        clickListener = new com.pelteto.appclone.generated.callback.ClickListener(this, 8);
        // Setting only bit 0x8 before the first rebind makes that pass attach every listener and
        // push every value, because 0x8 is part of every mask.
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Handles changes in the opacity slot. Only property id 0, meaning the whole observable
     * changed, sets bit 0x1 and returns true so a rebind follows; other ids return false.
     */
    private boolean onFirstFlagChanged(final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same as onFirstFlagChanged but for the enabled slot, setting bit 0x2.
     */
    private boolean onSecondFlagChanged(final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Maps callback ids to values: 1 SMALL, 2 LARGE, 3 MEDIUM and 4 HUGE for size, then 5 NONE, 6
     * temporary hide and 7 permanent hide for the long-press action. An event with isChecked false
     * writes nothing, so only the button that becomes checked changes the value. Neither field is
     * observable, so nothing is rebound.
     */
    @Override
    public final void onCheckedChanged(final int requestCode, final boolean isChecked) {
        FloatingBackButtonState dialogData = null;
        switch (requestCode) {
            case 1: {
                dialogData = this.dialogData;

                if (((dialogData) != null)) {

                    if (isChecked) {
                        dialogData.size = CloneSettings.FloatingViewSize.SMALL;
                    }
                    // This break sits inside the null check. With no dialogData, control falls
                    // into the following cases, which all see the same null, until case 7 breaks
                    // without writing.
                    break;
                }
            }
            case 2: {
                dialogData = this.dialogData;

                if (((dialogData) != null)) {

                    if (isChecked) {
                        dialogData.size = CloneSettings.FloatingViewSize.LARGE;
                    }
                    break;
                }
            }
            case 3: {
                dialogData = this.dialogData;

                if (((dialogData) != null)) {

                    if (isChecked) {
                        dialogData.size = CloneSettings.FloatingViewSize.MEDIUM;
                    }
                    break;
                }
            }
            case 4: {
                dialogData = this.dialogData;

                if (((dialogData) != null)) {

                    if (isChecked) {
                        dialogData.size = CloneSettings.FloatingViewSize.HUGE;
                    }
                    break;
                }
            }
            case 5: {
                dialogData = this.dialogData;

                if (((dialogData) != null)) {

                    if (isChecked) {
                        dialogData.longPressAction = CloneSettings.FloatingBackButtonLongPressAction.NONE;
                    }
                    break;
                }
            }
            case 6: {
                dialogData = this.dialogData;

                if (((dialogData) != null)) {

                    if (isChecked) {
                        dialogData.longPressAction = CloneSettings.FloatingBackButtonLongPressAction.HIDE_FOR_SCREEN_TEMPORARILY;
                    }
                    break;
                }
            }
            case 7: {
                dialogData = this.dialogData;

                if (((dialogData) != null)
                        && isChecked) {
                    dialogData.longPressAction = CloneSettings.FloatingBackButtonLongPressAction.HIDE_FOR_SCREEN_PERMANENTLY;
                }
                break;
            }
        }
    }

    /**
     * Replaces the state and sets bit 0x4, which is in every value mask. The next pass therefore
     * rereads all values and moves both registrations to the new object's fields. Passing null
     * resets the form to 0%, all boxes unchecked and no radio selected.
     */
    @Override
    public final void setDialog(@Nullable final FloatingBackButtonState dialogData) {
        this.dialogData = dialogData;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The first argument is the slot given to updateRegistration (0 for opacity, 1 for enabled)
     * and the third is the property id. An unknown slot returns false, so no rebind follows.
     */
    @Override
    public final boolean onFieldChange(final int fieldId, final Object LiveData, final int localFieldId) {
        switch (fieldId) {
            case 0:
                return onFirstFlagChanged(localFieldId);
            case 1:
                return onSecondFlagChanged(localFieldId);
        }
        return false;
    }

    /**
     * Opens the color dialog for the current state, taking its context from the settings dialog
     * and passing the current color. Nothing happens when no state is bound.
     */
    @Override
    public final void onClick(final int requestCode) {
        final FloatingBackButtonState dialogData = this.dialogData;
        if (((dialogData) != null)) {

            final FloatingBackButtonDialog dialog = dialogData.dialog;
            final Context context = dialog.getContext();
            final Integer color = dialogData.color;
            new FloatingBackButtonColorDialog(dialogData, context, color).show();
        }
    }

    /**
     * Snapshots and clears the dirty bits under the lock first, so a change that arrives while the
     * views update sets fresh bits and schedules another pass instead of being lost. Values are
     * computed per dirty group before any view is touched.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        boolean sizeSmall = false;
        boolean sizeLarge = false;
        boolean sizeMedium = false;
        boolean sizeHuge = false;
        boolean actionNone = false;
        boolean actionTemporary = false;
        String percentString = null;
        boolean actionPermanent = false;
        boolean enabled = false;
        boolean positionPerScreen = false;
        boolean doubleBackTap = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        FloatingBackButtonState dialogData = this.dialogData;
        if ((dirtyFlags & 0xf) != 0) {
            if ((dirtyFlags & 0xd) != 0) {

                android.databinding.ObservableInt realDialogDataOpacity = null;
                if (((dialogData) != null)) {

                    realDialogDataOpacity = dialogData.opacity;
                }
                // Re-registering slot 0 on each pass follows the current dialogData: a new state
                // moves the listener to its opacity, and null drops the listener.
                updateRegistration(0, realDialogDataOpacity);
                int realDialogDataOpacity_a = 0;

                if (((realDialogDataOpacity) != null)) {

                    realDialogDataOpacity_a = realDialogDataOpacity.get();
                }
                // An opacity of 40 gives "40%"; a missing state or opacity gives "0%".
                final String percentString_ = Integer.toString(realDialogDataOpacity_a);

                final StringBuilder percentString_Sb = new StringBuilder();
                percentString_Sb.append(percentString_);
                percentString_Sb.append('%');

                percentString = percentString_Sb.toString();
            }
            if ((dirtyFlags & 0xe) != 0) {

                android.databinding.ObservableBoolean realDialogDataEnabled = null;
                if (((dialogData) != null)) {

                    realDialogDataEnabled = dialogData.enabled;
                }
                updateRegistration(1, realDialogDataEnabled);

                if (((realDialogDataEnabled) != null)) {

                    enabled = realDialogDataEnabled.get();
                }
            }
            // This group depends only on bits 0x4 and 0x8, because size, long-press action and the
            // two flags are plain fields. Edits to them show only after setDialog or
            // invalidateAll.
            if ((dirtyFlags & 0xc) != 0) {

                CloneSettings.FloatingViewSize realDialogDataSize = null;

                CloneSettings.FloatingBackButtonLongPressAction realDialogDataLongPressAction = null;
                if (((dialogData) != null)) {

                    positionPerScreen = dialogData.positionPerScreen;
                    realDialogDataLongPressAction = dialogData.longPressAction;
                    doubleBackTap = dialogData.doubleBackTap;
                    realDialogDataSize = dialogData.size;
                }
                // At most one radio per group ends up checked; a null size or action leaves its
                // whole group unchecked.
                actionTemporary = realDialogDataLongPressAction == CloneSettings.FloatingBackButtonLongPressAction.HIDE_FOR_SCREEN_TEMPORARILY;
                actionNone = realDialogDataLongPressAction == CloneSettings.FloatingBackButtonLongPressAction.NONE;
                actionPermanent = realDialogDataLongPressAction == CloneSettings.FloatingBackButtonLongPressAction.HIDE_FOR_SCREEN_PERMANENTLY;
                sizeLarge = realDialogDataSize == CloneSettings.FloatingViewSize.LARGE;
                sizeMedium = realDialogDataSize == CloneSettings.FloatingViewSize.MEDIUM;
                sizeSmall = realDialogDataSize == CloneSettings.FloatingViewSize.SMALL;
                sizeHuge = realDialogDataSize == CloneSettings.FloatingViewSize.HUGE;
            }
        }
        if ((dirtyFlags & 0xe) != 0) {
            // firstCheckBox and enableLayout both follow enabled. On the first pass this runs
            // before the box's listener is attached, so the initial value is not written back.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, enabled);

            enableLayout.setEnabled(enabled);
        }
        // Bit 0x8 is only set by the initial full rebind: attach the listeners once.
        if ((dirtyFlags & 0x8) != 0) {
            // Check boxes get only inverse listeners and radio buttons get only checked-change
            // callbacks; null leaves the other listener slot empty.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, hideCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, showCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, lockCheckListener);
            this.actionButton.setOnClickListener(clickListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButton1, radioListener1, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButton2, radioListener2, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButton3, radioListener3, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButton4, radioListener4, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButton5, radioListener5, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButton6, radioListener6, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioButton7, radioListener7, null);
        }
        if ((dirtyFlags & 0xc) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, doubleBackTap);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, positionPerScreen);
            // radioButton1 to radioButton4 mirror size in the order SMALL, LARGE, MEDIUM, HUGE,
            // matching callback ids 1 to 4.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton1, sizeSmall);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton2, sizeLarge);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton3, sizeMedium);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton4, sizeHuge);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton5, actionNone);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton6, actionTemporary);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton7, actionPermanent);
        }
        if ((dirtyFlags & 0xd) != 0) {
            // Rewritten whenever opacity or the whole state changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.percentLabel, percentString);
        }
    }

    /**
     * Assigns 8 instead of OR-ing, since 0x8 alone already selects every group, including
     * attaching the listeners again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Variable id 1 is the dialog state, and any other id returns false. A value of another type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialog((FloatingBackButtonState) variable);
            return true;
        }
        return false;
    }

    /**
     * True from any change until the pass that consumes its bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}

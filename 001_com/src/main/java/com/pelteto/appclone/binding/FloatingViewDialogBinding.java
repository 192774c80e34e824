/*
 * Connects a joystick pointer dialog layout of ten views to a JoystickPointerModel in both
 * directions. Model-side changes set bits in dirtyFlags. These come from setDialog, invalidateAll,
 * or the two observed fields through onFieldChange. executeBindings later reads and clears the
 * bits and refreshes only the views those bits cover. View-side changes flow back: the two
 * checkboxes write through inverse listeners, the four size radios through onCheckedChanged, and
 * the color button through onClick, which opens a color dialog. Listeners are attached only on a
 * full pass (bit 0x8), and the constructor requests such a pass.
 */
package com.pelteto.appclone.binding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.pelteto.appclone.generated.callback.CheckedChangeListener;
import com.pelteto.appclone.generated.callback.ClickListener;
import com.pelteto.appclone.dialog.JoystickPointerColorDialog;
import com.pelteto.appclone.dialog.JoystickPointerDialog.JoystickPointerModel;

import util.EnableDisableLinearLayout;

/**
 * Binding for the joystick pointer dialog: an enable checkbox, the pointer size,
 * a button that opens the color dialog, the opacity in percent and a second checkbox.
 */
public final class FloatingViewDialogBinding extends FloatingViewDialogBindingBase implements CheckedChangeListener.CheckedChangeCallback, ClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final CheckBox checkBox;
    @NonNull
    private final EnableDisableLinearLayout layout;
    @NonNull
    private final RadioButton smallRadio;
    @NonNull
    private final RadioButton largeRadio;
    @NonNull
    private final RadioButton mediumRadio;
    @NonNull
    private final RadioButton hugeRadio;
    @NonNull
    private final Button button;
    @NonNull
    private final TextView textView;
    @NonNull
    private final CheckBox secondCheckBox;
    /**
     * Each checked-change listener is built with an index that comes back to onCheckedChanged: 1
     * small, 2 large, 3 medium, 4 huge. The click listener is built with 5, which onClick
     * receives.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener hugeListener;
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener smallListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener largeListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mediumListener;

    public FloatingViewDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 10 views, and the private constructor's casts rely on their
        // array order, from 0 for the scroll view to 9 for the second checkbox. Changing the bound
        // views means changing both this count and those indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FloatingViewDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.scrollView = ((ScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.checkBox = ((CheckBox) bindings[1]);
        this.checkBox.setTag(null);
        this.layout = ((EnableDisableLinearLayout) bindings[2]);
        this.layout.setTag(null);
        this.smallRadio = ((RadioButton) bindings[3]);
        this.smallRadio.setTag(null);
        this.largeRadio = ((RadioButton) bindings[4]);
        this.largeRadio.setTag(null);
        this.mediumRadio = ((RadioButton) bindings[5]);
        this.mediumRadio.setTag(null);
        this.hugeRadio = ((RadioButton) bindings[6]);
        this.hugeRadio.setTag(null);
        this.button = ((Button) bindings[7]);
        this.button.setTag(null);
        this.textView = ((TextView) bindings[8]);
        this.textView.setTag(null);
        this.secondCheckBox = ((CheckBox) bindings[9]);
        this.secondCheckBox.setTag(null);
        setRootTag(root);
        // listeners
        this.hugeListener = new CheckedChangeListener(this, 4);
        this.largeListener = new CheckedChangeListener(this, 2);
        this.clickListener = new ClickListener(this, 5);
        this.mediumListener = new CheckedChangeListener(this, 3);
        this.smallListener = new CheckedChangeListener(this, 1);
        // Replacing the initial -1 with 0x8 makes the first executeBindings a full pass. 0x8 falls
        // inside every mask it tests (0xd, 0xc, 0xe and 0x8), so all views get values and all
        // listeners are attached.
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Copies the enable checkbox into model.joystickPointer only when both the model and that
     * observable exist; otherwise the change is dropped. Since executeBindings registers that
     * observable as slot 0, a real change comes back through onFieldChange as bit 0x1. That bit
     * re-applies the checkbox and the layout's enabled state.
     */
    private InverseBindingListener firstCheckedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean value = checkBox.isChecked();
            // model
            final JoystickPointerModel model = dialog;
            // if model != null
            final boolean modelJavaLangObjectNull = (model != null);
            if (modelJavaLangObjectNull) {

                final ObservableBoolean modelJoystickPointer = model.joystickPointer;
                if ((modelJoystickPointer != null)) {
                    modelJoystickPointer.set(value);
                }
            }
        }
    };
    /**
     * Writes model.joystickPointerShowInitially, a plain field, so no dirty bit is raised. The box
     * is only re-read from the model on a pass carrying bit 0x4 or 0x8.
     */
    private InverseBindingListener secondCheckedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final boolean value = secondCheckBox.isChecked();
            // model
            final JoystickPointerModel model = dialog;
            final boolean modelJavaLangObjectNull = (model != null);
            if (modelJavaLangObjectNull) {
                model.joystickPointerShowInitially = value;
            }
        }
    };

    /**
     * Pending-update bits, guarded by this object's monitor: 0x1 model.joystickPointer changed,
     * 0x2 model.joystickPointerOpacity changed, 0x4 a new model was set, 0x8 full pass including
     * listeners. The constructor replaces the -1 start value.
     */
    private long dirtyFlags = -1L;

    /**
     * Assigns exactly 0x8 rather than OR-ing. This is enough because 0x8 lies inside every mask
     * executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only variable id 1 is accepted, as the dialog model; any other id returns false and changes
     * nothing. A value that is not a JoystickPointerModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialog((JoystickPointerModel) variable);
            return true;
        }
        return false;
    }

    /**
     * True from any change until the executeBindings that consumes its bits.
     */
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
     * The model is stored before bit 0x4 is raised, so the next pass reads the new one. Bit 0x4
     * alone re-reads all three view groups (masks 0xd, 0xc, 0xe) but keeps the attached listeners.
     * The id given to notifyPropertyChanged matches the one setVariable accepts.
     */
    @Override
    public final void setDialog(@Nullable JoystickPointerModel dialog) {
        this.dialog = dialog;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slots match the updateRegistration calls in executeBindings: slot 0 is model.joystickPointer
     * and slot 1 is model.joystickPointerOpacity. Returning true reports that a rebind is needed;
     * unknown slots return false.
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
     * Only fieldId 0 counts. It sets bit 0x1, so the next pass refreshes the enable checkbox and
     * the layout.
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
     * Only fieldId 0 counts. It sets bit 0x2, so the next pass rebuilds just the opacity text.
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
     * Copies and clears the bits under the lock, so a change arriving while views are being
     * written sets fresh bits and leads to another pass. All values are computed first, then
     * written group by group when their mask matches. For example, an opacity change alone gives
     * 0x2, which matches only 0xe, so only the percentage text is rebuilt.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean dialogFirstCheck = false;
        boolean dialogIsLargeChecked = false;
        boolean dialogIsHugeChecked = false;
        String dialogOpacityJavaLangStringStringBuilderBuilderAppendDialogJoystickPointerOpacityAToStringBuilderBuilderAppend = null;
        boolean dialogIsSmallChecked = false;
        boolean dialogIsMediumChecked = false;
        boolean dialogIsSecondCheckChecked = false;
        // model
        final JoystickPointerModel model = dialog;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is 0x1, 0x4 or 0x8. Slot 0 is re-registered with whatever observable the
            // current model holds, or null when there is no model, so later callbacks follow the
            // current model. A missing model or observable reads as unchecked.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read model.joystickPointer
                    ObservableBoolean modelJoystickPointer = null;
                    if (model != null) {
                            modelJoystickPointer = model.joystickPointer;
                    }
                    updateRegistration(0, modelJoystickPointer);

                    // read model.joystickPointer.get()
                    dialogFirstCheck = (modelJoystickPointer != null) ? modelJoystickPointer.get() : false;
            }

            // Mask 0xc is only 0x4 or 0x8, because size and show-initially are plain fields that
            // nothing observes. A null model or null size leaves all four radios and the second
            // checkbox unchecked. A size equal to one of the four constants checks just that
            // radio.
            if ((dirtyFlags & 0xcL) != 0) {

                    // read model.joystickPointerShowInitially
                    boolean modelJoystickPointerShowInitially = (model != null) ? model.joystickPointerShowInitially : false;
                    // read model.joystickPointerSize
                    CloneSettings.FloatingViewSize modelJoystickPointerSize = (model != null) ? model.joystickPointerSize : null;

                    // read model.joystickPointerSize == CloneSettings.FloatingViewSize.MEDIUM
                    boolean modelJoystickPointerSizeSizeSmallJavaLangObjectNull = modelJoystickPointerSize == CloneSettings.FloatingViewSize.MEDIUM;
                    // read model.joystickPointerSize == CloneSettings.FloatingViewSize.HUGE
                    boolean modelJoystickPointerSizeSizeHuge = modelJoystickPointerSize == CloneSettings.FloatingViewSize.HUGE;
                    // read model.joystickPointerSize == CloneSettings.FloatingViewSize.SMALL
                    boolean modelJoystickPointerSizeSizeSmall = modelJoystickPointerSize == CloneSettings.FloatingViewSize.SMALL;
                    // read model.joystickPointerSize == CloneSettings.FloatingViewSize.LARGE
                    boolean modelJoystickPointerSizeSizeLarge = modelJoystickPointerSize == CloneSettings.FloatingViewSize.LARGE;

                    dialogIsSecondCheckChecked = modelJoystickPointerShowInitially;
                    dialogIsLargeChecked = modelJoystickPointerSizeSizeLarge;
                    dialogIsHugeChecked = modelJoystickPointerSizeSizeHuge;
                    dialogIsSmallChecked = modelJoystickPointerSizeSizeSmall;
                    // dialogIsMediumChecked takes the result of the MEDIUM comparison computed
                    // above.
                    dialogIsMediumChecked = modelJoystickPointerSizeSizeSmallJavaLangObjectNull;
            }

            // Mask 0xe is 0x2, 0x4 or 0x8. The text is the integer followed by '%': 40 gives
            // "40%", and a missing model or observable gives "0%".
            if ((dirtyFlags & 0xeL) != 0) {

                    // read model.joystickPointerOpacity
                    ObservableInt modelJoystickPointerOpacity = (model != null) ? model.joystickPointerOpacity : null;
                    updateRegistration(1, modelJoystickPointerOpacity);

                    // read model.joystickPointerOpacity.get() as text
                    String modelJoystickPointerOpacityAToString = Integer.toString((modelJoystickPointerOpacity != null) ? modelJoystickPointerOpacity.get() : 0);

                    // read model.joystickPointerOpacity.get() + "%"
                    StringBuilder modelJoystickPointerOpacityAToStringBuilderBuilder = new StringBuilder();
                    modelJoystickPointerOpacityAToStringBuilderBuilder.append(modelJoystickPointerOpacityAToString);
                    modelJoystickPointerOpacityAToStringBuilderBuilder.append('%');
                    dialogOpacityJavaLangStringStringBuilderBuilderAppendDialogJoystickPointerOpacityAToStringBuilderBuilderAppend = modelJoystickPointerOpacityAToStringBuilderBuilder.toString();
            }
        }
        // The checkbox and the layout's enabled state come from the same value, so after a pass
        // they always agree.
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, dialogFirstCheck);
            this.layout.setEnabled(dialogFirstCheck);
        }
        // Listeners are attached only on full passes. They read the current dialog field each time
        // they fire, so a new model from setDialog needs no new listeners.
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, firstCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.smallRadio, this.smallListener, null);
            CompoundButtonBindingAdapter.setListeners(this.largeRadio, this.largeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.mediumRadio, this.mediumListener, null);
            CompoundButtonBindingAdapter.setListeners(this.hugeRadio, this.hugeListener, null);
            this.button.setOnClickListener(this.clickListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, secondCheckedListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.smallRadio, dialogIsSmallChecked);
            CompoundButtonBindingAdapter.setChecked(this.largeRadio, dialogIsLargeChecked);
            CompoundButtonBindingAdapter.setChecked(this.mediumRadio, dialogIsMediumChecked);
            CompoundButtonBindingAdapter.setChecked(this.hugeRadio, dialogIsHugeChecked);
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, dialogIsSecondCheckChecked);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.textView, dialogOpacityJavaLangStringStringBuilderBuilderAppendDialogJoystickPointerOpacityAToStringBuilderBuilderAppend);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onCheckedChanged(int index, boolean isChecked) {
        // Unchecks are ignored, so only the radio being turned on writes a size, and with no model
        // nothing is written. The write goes to a plain field, so no rebind follows from it.
        switch (index) {
            case 1: {
                // model
                final JoystickPointerModel model1 = dialog;
                if (model1 != null && isChecked) {
                    model1.joystickPointerSize = CloneSettings.FloatingViewSize.SMALL;
                }
                break;
            }
            case 2: {
                // model
                final JoystickPointerModel model2 = dialog;
                if (model2 != null) {
                    if (isChecked) {
                        model2.joystickPointerSize = CloneSettings.FloatingViewSize.LARGE;
                    }
                    return;
                }
                break;
            }
            case 3: {
                // model
                final JoystickPointerModel model3 = dialog;
                if (model3 != null) {
                    if (isChecked) {
                        model3.joystickPointerSize = CloneSettings.FloatingViewSize.MEDIUM;
                    }
                    return;
                }
                break;
            }
            case 4: {
                // model
                final JoystickPointerModel model4 = dialog;
                if (model4 != null) {
                    if (isChecked) {
                        model4.joystickPointerSize = CloneSettings.FloatingViewSize.HUGE;
                    }
                    return;
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * The id is not examined. The dialog is built from the model, the context of model.owner and
     * the model's current color. With no model the click does nothing.
     */
    @Override
    public final void onClick(int id) {
        // model
        final JoystickPointerModel model = dialog;
        // model != null
        final boolean modelJavaLangObjectNull = (model != null);
        if (modelJavaLangObjectNull) {
            final Context viewGetContext = model.owner.getContext();
            final Integer color = model.joystickPointerColor;
            new JoystickPointerColorDialog(model, viewGetContext, color).show();
        }
    }
}

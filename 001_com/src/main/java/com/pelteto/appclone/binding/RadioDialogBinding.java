/*
 * Binds four radio buttons to a HeadphonesEventState model. radioNone and radioStartApp show and
 * edit its pluggedAction, and radioDefault and radioExitApp its unpluggedAction; both are
 * ObservableFields of CloneSettings.StartExitAction. Model changes set dirty bits through
 * onFieldChange, and executeBindings then checks each button whose action matches the field's
 * value. User changes arrive in onCheckedChanged with the source id the matching
 * CheckedChangeListener was built with. They are passed, with that button's action, to
 * updatePluggedAction or updateUnpluggedAction.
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
import com.pelteto.appclone.dialog.HeadphonesEventDialog.HeadphonesEventState;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;

/**
 * Implements CheckedChangeCallback so all four buttons share one onCheckedChanged, told apart by
 * source id.
 */
public final class RadioDialogBinding extends RadioDialogBindingBase implements CheckedChangeListener.CheckedChangeCallback
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final RadioButton radioNone;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener noneCheckListener;
    @NonNull
    private final RadioButton radioStartApp;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener startAppCheckListener;
    @NonNull
    private final RadioButton radioDefault;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener defaultCheckListener;
    @NonNull
    private final RadioButton radioExitApp;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener exitCheckListener;
    /**
     * Bits: 1 unpluggedAction changed (slot 0), 2 pluggedAction changed (slot 1), 4 model
     * replaced, 8 full rebind including listeners. The constructor replaces the -1 start with 8.
     */
    private long dirtyFlags = -1L;

    public RadioDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Five views are found by binding tag: index 0 is the scroll view and 1 to 4 are the radio
        // buttons, in the order cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RadioDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 2);

        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.radioNone = (RadioButton) bindings[1];
        this.radioNone.setTag(null);
        this.radioStartApp = (RadioButton) bindings[2];
        this.radioStartApp.setTag(null);
        this.radioDefault = (RadioButton) bindings[3];
        this.radioDefault.setTag(null);
        this.radioExitApp = (RadioButton) bindings[4];
        this.radioExitApp.setTag(null);
        setRootTag(root);


        // Source ids must match the onCheckedChanged cases (1 radioNone, 2 radioStartApp, 3
        // radioDefault, 4 radioExitApp); the order of creation does not matter.
        this.defaultCheckListener = new CheckedChangeListener(this, 3);
        this.exitCheckListener = new CheckedChangeListener(this, 4);
        this.noneCheckListener = new CheckedChangeListener(this, 1);
        this.startAppCheckListener = new CheckedChangeListener(this, 2);
        synchronized (this)
        {
            // 8 falls within masks 0xd, 0xe and 0xf, so it alone drives every section of the first
            // executeBindings.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * Slot 0 (unpluggedAction) callback: property id 0 sets bit 1 and requests a rebind; other ids
     * are ignored.
     */
    private boolean onChangeExitAction(int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 (pluggedAction) callback, setting bit 2 the same way.
     */
    private boolean onChangeStartAction(int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onCheckedChanged(int sourceId, boolean isChecked)
    {
        boolean viewModelJavaLangObjectNull = false;
        switch (sourceId)
        {
            case 1:
            {
                HeadphonesEventState viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull)
                {
                    viewModel.updatePluggedAction(isChecked, CloneSettings.StartExitAction.NONE);
                }
                return;
            }
            case 2:
            {
                HeadphonesEventState viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull)
                {
                    viewModel.updatePluggedAction(isChecked, CloneSettings.StartExitAction.START_APP);
                }
                return;
            }
            case 3:
            {
                HeadphonesEventState viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull)
                {
                    // Source id 3 is radioDefault, which maps to NONE on the unplugged side.
                    viewModel.updateUnpluggedAction(isChecked, CloneSettings.StartExitAction.NONE);
                }
                return;
            }
            case 4:
            {
                HeadphonesEventState viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull)
                {
                    viewModel.updateUnpluggedAction(isChecked, CloneSettings.StartExitAction.EXIT_APP);
                }
                return;
            }
            default:
        }
    }

    @Override
    public final void setViewModel(@Nullable HeadphonesEventState viewModel)
    {
        // The model object itself is not registered as an observable; only its two fields are,
        // inside executeBindings.
        this.viewModel = viewModel;

        synchronized (this)
        {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
                return this.onChangeExitAction(fieldId);
            case 1:
                return this.onChangeStartAction(fieldId);
        }
        return false;
    }

    @Override
    public final void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean pluggedActionStartApp = false, pluggedActionNone = false, unpluggedActionNone = false, unpluggedActionExit = false;

        HeadphonesEventState viewModel = this.viewModel;
        // Masks: 0xd = 8|4|1 re-reads unpluggedAction, 0xe = 8|4|2 re-reads pluggedAction, and 0xf
        // covers either. For example, a pluggedAction change gives flags 2: 2 & 0xd = 0 skips the
        // unplugged side, while 2 & 0xe = 2 refreshes radioNone and radioStartApp only.
        if ((dirtyFlags & 0xfL) != 0L)
        {
            if ((dirtyFlags & 0xdL) != 0L)
            {
                ObservableField<CloneSettings.StartExitAction> unpluggedAction = (viewModel != null) ? viewModel.unpluggedAction : null;
                // Moves slot 0 onto the current model's field and drops a previous model's
                // registration; null unregisters it.
                this.updateRegistration(0, unpluggedAction);

                CloneSettings.StartExitAction unpluggedActionUnwrapped = (unpluggedAction != null) ? unpluggedAction.get() : null;
                // Enum constants compare by reference. A null model, field or value, or any value
                // other than NONE or EXIT_APP, leaves both unplugged buttons unchecked.
                unpluggedActionNone = (unpluggedActionUnwrapped == CloneSettings.StartExitAction.NONE);
                unpluggedActionExit = (unpluggedActionUnwrapped == CloneSettings.StartExitAction.EXIT_APP);
            }
            if ((dirtyFlags & 0xeL) != 0L)
            {
                ObservableField<CloneSettings.StartExitAction> pluggedAction = (viewModel != null) ? viewModel.pluggedAction : null;
                this.updateRegistration(1, pluggedAction);

                CloneSettings.StartExitAction pluggedActionUnwrapped = (pluggedAction != null) ? pluggedAction.get() : null;
                // Likewise only START_APP and NONE check a plugged button; EXIT_APP in
                // pluggedAction, for example, leaves both unchecked.
                pluggedActionStartApp = pluggedActionUnwrapped == CloneSettings.StartExitAction.START_APP;
                pluggedActionNone = pluggedActionUnwrapped == CloneSettings.StartExitAction.NONE;
            }
        }
        if ((dirtyFlags & 0xeL) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(this.radioNone, pluggedActionNone);
            CompoundButtonBindingAdapter.setChecked(this.radioStartApp, pluggedActionStartApp);
        }
        // Listeners are attached only on the first full rebind
        if ((dirtyFlags & 8L) != 0L)
        {
            // Only the checked-change listener is set and the inverse-binding slot is null, so
            // edits reach the model solely through onCheckedChanged.
            CompoundButtonBindingAdapter.setListeners(this.radioNone, this.noneCheckListener, null);
            CompoundButtonBindingAdapter.setListeners(this.radioStartApp, this.startAppCheckListener, null);
            CompoundButtonBindingAdapter.setListeners(this.radioDefault, this.defaultCheckListener, null);
            CompoundButtonBindingAdapter.setListeners(this.radioExitApp, this.exitCheckListener, null);
        }
        if ((dirtyFlags & 0xdL) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(this.radioDefault, unpluggedActionNone);
            CompoundButtonBindingAdapter.setChecked(this.radioExitApp, unpluggedActionExit);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone falls within masks 0xd, 0xe and 0xf, so every section runs.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setViewModel((HeadphonesEventState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

}

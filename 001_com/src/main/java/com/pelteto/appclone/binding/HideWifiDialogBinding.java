/*
 * Binds two checkboxes inside a scroll view to a HideWifiState model's macEnabled and infoEnabled
 * ObservableBooleans, in both directions. User clicks go through the two inverse listeners into
 * the model. Model changes come back through onFieldChange, which sets dirty bits, and
 * executeBindings then updates the checked states. The second checkbox is enabled only while
 * macEnabled is true, so checking the first box writes true into macEnabled, schedules a rebind
 * and enables the second.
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

import com.pelteto.appclone.dialog.HideWifiDialog.HideWifiState;

public final class HideWifiDialogBinding extends CheckDialogBindingBase
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final CheckBox firstCheckBox;
    private InverseBindingListener firstCheckedListener;
    @NonNull
    private final CheckBox secondCheckBox;
    private InverseBindingListener secondCheckedListener;
    /**
     * Bits: 1 macEnabled changed (slot 0), 2 infoEnabled changed (slot 1), 4 model replaced, 8
     * full rebind including listeners. The -1 start is replaced by 8 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public HideWifiDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Three views are found by binding tag: index 0 is the scroll view, and 1 and 2 are the
        // checkboxes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HideWifiDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 2);
        this.firstCheckedListener = new InverseBindingListener()
        {
            @Override
            public final void onChange()
            {
                boolean checked = HideWifiDialogBinding.this.firstCheckBox.isChecked();
                HideWifiState viewModel = HideWifiDialogBinding.this.viewModel;

                boolean viewModelNotNull = (viewModel != null);
                // With no model or no macEnabled field the click is not stored, and the box keeps
                // its own state until the next rebind resets it.
                if (viewModelNotNull)
                {
                    ObservableBoolean macEnabled = viewModel.macEnabled;
                    viewModelNotNull = (macEnabled != null);
                    if (viewModelNotNull)
                    {
                        // Writing here fires onFieldChange for slot 0, so the rebind re-applies
                        // this box and the second box's enabled state.
                        macEnabled.set(checked);
                    }
                }
            }
        };
        this.secondCheckedListener = new InverseBindingListener()
        {
            @Override
            public final void onChange()
            {
                boolean secondChecked = HideWifiDialogBinding.this.secondCheckBox.isChecked();
                HideWifiState viewModel = HideWifiDialogBinding.this.viewModel;

                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull)
                {
                    ObservableBoolean infoEnabled = viewModel.infoEnabled;
                    viewModelNotNull = (infoEnabled != null);
                    if (viewModelNotNull)
                    {
                        // Fires onFieldChange for slot 1, so only the second box's checked state
                        // is refreshed.
                        infoEnabled.set(secondChecked);
                    }
                }
            }
        };

        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstCheckBox = (CheckBox) bindings[1];
        this.firstCheckBox.setTag(null);
        this.secondCheckBox = (CheckBox) bindings[2];
        this.secondCheckBox.setTag(null);
        this.setRootTag(root);
        synchronized (this)
        {
            // 8 lies in masks 13, 14 and 15, so it alone drives every section of the first
            // executeBindings.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * Slot 0 callback: property id 0 sets bit 1 and asks for a rebind; other ids are ignored.
     */
    private boolean onChangeFirstFlag(int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 callback, setting bit 2 the same way.
     */
    private boolean onChangeSecondFlag(int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable HideWifiState viewModel)
    {
        // The model object itself is not registered as an observable, so only this method sets bit
        // 4; the new model's two fields are registered during executeBindings.
        this.viewModel = viewModel;

        synchronized (this)
        {
            this.mDirtyFlags |= 4L;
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
                return this.onChangeFirstFlag(fieldId);
            case 1:
                return this.onChangeSecondFlag(fieldId);
        }
        return false;
    }

    @Override
    public final void executeBindings()
    {
        long mDirtyFlags;
        synchronized (this)
        {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean flag1Flag = false, flag2Flag = false;

        HideWifiState viewModel = this.viewModel;
        // Mask 15 = 8|4|2|1, and the nested masks split the work: 13 = 8|4|1 for the first box, 14
        // = 8|4|2 for the second. For example, a macEnabled change gives flags 1: 1 & 13 = 1
        // re-reads macEnabled, while 1 & 14 = 0 skips infoEnabled.
        if ((mDirtyFlags & 15L) != 0L)
        {
            if ((mDirtyFlags & 13L) != 0L)
            {
                ObservableBoolean macEnabled = (viewModel != null) ? viewModel.macEnabled : null;
                // Moves slot 0 onto the current model's field and drops any registration on a
                // previous model's field; null unregisters it.
                this.updateRegistration(0, macEnabled);

                // A missing model or field reads as unchecked, which also leaves the second box
                // disabled.
                flag1Flag = (macEnabled != null) ? macEnabled.get() : false;
            }
            if ((mDirtyFlags & 14L) != 0L)
            {
                ObservableBoolean infoEnabled = (viewModel != null) ? viewModel.infoEnabled : null;
                this.updateRegistration(1, infoEnabled);

                flag2Flag = (infoEnabled != null) ? infoEnabled.get() : false;
            }
        }
        if ((mDirtyFlags & 13L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, flag1Flag);
            // The second option is only available while the first one is checked
            this.secondCheckBox.setEnabled(flag1Flag);
        }
        // Only a full rebind (bit 8) attaches the inverse listeners; no plain checked-change
        // listener is set on either box.
        if ((mDirtyFlags & 8L) != 0L)
        {
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckedListener);
        }
        if ((mDirtyFlags & 14L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, flag2Flag);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone falls within every mask tested in executeBindings.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is handled; a value that is neither a HideWifiState nor null makes
        // the cast throw ClassCastException.
        if (variableId == 1) {
            setViewModel((HideWifiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

}

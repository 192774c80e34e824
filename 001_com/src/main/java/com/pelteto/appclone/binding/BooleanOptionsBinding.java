/*
 * Binds a WifiState two ways to a screen of three radio buttons and a checkbox. The tri-state
 * wifiEnabled (null, true, false) selects radio one, two or three, and restoreOnExit drives the
 * checkbox. User clicks flow back through CheckedChangeListener callbacks and an inverse binding
 * listener. Pending work is kept as bits in mDirtyFlags: setViewModel sets bit 1, and construction
 * and invalidateAll set bit 2. requestRebind later runs executeBindings, which snapshots and
 * clears the flags. Listeners are attached only when bit 2 is set, so a new view model refreshes
 * the values without rewiring.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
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

import com.pelteto.appclone.dialog.WifiStateDialog.WifiState;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;
import com.pelteto.appclone.generated.callback.CheckedChangeListener.CheckedChangeCallback;

/**
 * Implements CheckedChangeCallback so the three radio listeners, each built with its own source
 * id, all route into onCheckedChanged.
 */
public final class BooleanOptionsBinding extends BooleanOptionsBaseBinding implements CheckedChangeCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final RadioButton radioOne;
    @NonNull
    private final RadioButton radioTwo;
    @NonNull
    private final RadioButton radioThree;
    @NonNull
    private final CheckBox checkBox;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener thirdRadioListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener firstRadioListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener secondRadioListener;
    /**
     * Writes the checkbox state back into viewModel.restoreOnExit. It is attached through
     * setListeners as the attribute-changed callback, so it runs after each toggle.
     */
    private InverseBindingListener checkedListener;
    // pending binding work as bit flags
    private long mDirtyFlags;

    public BooleanOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array with the root ScrollView in slot 0 and the tagged views
        // in slots 1 to 4, in the order the private constructor casts them. No ids are mapped and
        // no layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BooleanOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.checkedListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                boolean checkBoxBoolean = BooleanOptionsBinding.this.checkBox.isChecked();
                WifiState viewModel = BooleanOptionsBinding.this.viewModel;
                // With no view model set, a toggle changes only the view and is not recorded
                // anywhere.
                if (viewModel != null) {
                    viewModel.restoreOnExit = checkBoxBoolean;
                }
            }
        };
        // Replaced below by 2 once the views and listeners exist; that later value is what the
        // first executeBindings sees.
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        // Removes the tag that mapBindings used to find this view, once the view is held in a
        // field.
        this.scrollView.setTag(null);
        this.radioOne = (RadioButton) bindings[1];
        this.radioOne.setTag(null);
        this.radioTwo = (RadioButton) bindings[2];
        this.radioTwo.setTag(null);
        this.radioThree = (RadioButton) bindings[3];
        this.radioThree.setTag(null);
        this.checkBox = (CheckBox) bindings[4];
        this.checkBox.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The source ids 1, 2 and 3 belong to radios one, two and three; onCheckedChanged switches
        // on them.
        this.thirdRadioListener = new CheckedChangeListener(this, 3);
        this.firstRadioListener = new CheckedChangeListener(this, 1);
        this.secondRadioListener = new CheckedChangeListener(this, 2);
        synchronized (this) {
            // Bit 2 asks the first executeBindings for both the value pass and the one-time
            // listener wiring.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable WifiState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 refreshes only the checked states; the listeners stay as they were wired.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onCheckedChanged(int sourceId, boolean checked) {
        switch (sourceId) {
            case 1:
                WifiState viewModel = this.viewModel;
                if (viewModel != null) {
                    if (checked) {
                        viewModel.wifiEnabled = null;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    if (checked) {
                        viewModel.wifiEnabled = Boolean.valueOf(true);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    if (checked) {
                        viewModel.wifiEnabled = Boolean.valueOf(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelRestoreOnExit = false;
        Boolean viewModelWifiEnabled = null;
        boolean viewModelWifiEnabledDirtyFlags2 = false;
        boolean viewModelWifiEnabledViewModelWifiEnabledGetBooleanViewModelWifiEnabledNull = false;
        boolean viewModelWifiEnabledNull = false;
        boolean viewModelWifiEnabledDirtyFlags = false;
        boolean viewModelWifiEnabledDirtyFlagsViewModelWifiEnabledGetBooleanViewModelWifiEnabledViewModelWifiEnabledGetBoolean = false;
        // Taking and clearing the flags under the lock means changes made during binding set fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WifiState viewModel = this.viewModel;
        // Bit 1 or bit 2 set: both model values are read. A null model leaves wifiEnabled null and
        // restoreOnExit false.
        if ((3 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelRestoreOnExit = viewModel.restoreOnExit;
                viewModelWifiEnabled = viewModel.wifiEnabled;
            }
            viewModelWifiEnabledDirtyFlags2 = viewModelWifiEnabled != null;
            viewModelWifiEnabledNull = viewModelWifiEnabled == null;
            if ((3 & dirtyFlags) != 0) {
                if (viewModelWifiEnabledDirtyFlags2) {
                    // Bits 8 and 32 mark a non-null value, and bits 4 and 16 mark null. Only bit
                    // 32 is read later, to gate the negation for radio three.
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 16;
                }
            }
        }
        boolean viewModelWifiEnabledGetBoolean = false;
        // Unboxes only when wifiEnabled is non-null, so a null value is never unboxed.
        if ((3 & dirtyFlags) != 0 && viewModelWifiEnabledDirtyFlags2) {
            viewModelWifiEnabledGetBoolean = viewModelWifiEnabled.booleanValue();
        }
        if ((3 & dirtyFlags) != 0) {
            viewModelWifiEnabledViewModelWifiEnabledGetBooleanViewModelWifiEnabledNull = safeUnbox(Boolean.valueOf(viewModelWifiEnabledGetBoolean));
        }
        // Bit 32 is set only for a non-null wifiEnabled, and radio three gets its negation: TRUE
        // gives false, FALSE gives true.
        if ((32 & dirtyFlags) != 0) {
            viewModelWifiEnabledDirtyFlags = !safeUnbox(viewModelWifiEnabled);
        }
        if ((3 & dirtyFlags) != 0) {
            // A null wifiEnabled forces radio three unchecked. Traced through: null checks only
            // radio one, TRUE checks only radio two, and FALSE checks only radio three.
            if (!viewModelWifiEnabledDirtyFlags2) {
                viewModelWifiEnabledDirtyFlags = false;
            }
            viewModelWifiEnabledDirtyFlagsViewModelWifiEnabledGetBooleanViewModelWifiEnabledViewModelWifiEnabledGetBoolean = safeUnbox(Boolean.valueOf(viewModelWifiEnabledDirtyFlags));
        }
        // Values are pushed before the listeners are wired, so on the first pass setting the
        // checked states does not call back into the model.
        if ((3 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioOne, viewModelWifiEnabledNull);
            CompoundButtonBindingAdapter.setChecked(this.radioTwo, viewModelWifiEnabledViewModelWifiEnabledGetBooleanViewModelWifiEnabledNull);
            CompoundButtonBindingAdapter.setChecked(this.radioThree, viewModelWifiEnabledDirtyFlagsViewModelWifiEnabledGetBooleanViewModelWifiEnabledViewModelWifiEnabledGetBoolean);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelRestoreOnExit);
        }
        // Each radio gets only an on-change listener. The checkbox gets only the inverse listener,
        // which setListeners wraps so that it runs on every toggle.
        if ((2 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.radioOne, this.firstRadioListener, null);
            CompoundButtonBindingAdapter.setListeners(this.radioTwo, this.secondRadioListener, null);
            CompoundButtonBindingAdapter.setListeners(this.radioThree, this.thirdRadioListener, null);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkedListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough: every mask tested in executeBindings includes it, so both the
            // values and the listeners are redone.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setViewModel((WifiState) variable);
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
}

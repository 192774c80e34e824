/*
 * Shows a verification status line for a PinState. Its statusPositive observable chooses the text
 * and color (valid or invalid), and its statusVisible observable chooses VISIBLE or INVISIBLE.
 * Both ObservableBooleans are registered with updateRegistration, so their changes arrive in
 * onFieldChange and set dirty bits 1 and 2. setViewModel sets bit 4, and construction or
 * invalidateAll set bit 8. executeBindings recomputes only the parts whose masks match: 13 (bits
 * 1, 4, 8) for text and color, and 14 (bits 2, 4, 8) for visibility.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.PinConfirmDialog.PinState;

import util.VerificationCodeInputView;

public final class VerificationCodeStatusBinding extends VerificationCodeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final TextView statusText;
    // pending binding work as bit flags
    private long mDirtyFlags;

    static {
        // Only the code input is found by id, and it goes into slot 2. The root ScrollView and
        // statusText fill slots 0 and 1.
        sViewsWithIds.put(R.id.verification_code_input, 2);
    }

    public VerificationCodeStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VerificationCodeStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (VerificationCodeInputView) bindings[2]);
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 8 is in both masks 13 and 14, so the first pass sets the text, the color and the
            // visibility.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    private boolean onChangeEnabledObservable(int fieldId) {
        // Field id 0 stands for a change of the whole observable, which is how ObservableBoolean
        // reports set(). Any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 schedules only the recompute of text and color.
            this.mDirtyFlags |= 1;
            return true;
        }
    }

    private boolean onChangeTextObservable(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 schedules only the recompute of visibility.
            this.mDirtyFlags |= 2;
            return true;
        }
    }

    @Override
    public final void setViewModel(@Nullable PinState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is statusPositive and local field 1 is statusVisible, matching the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeEnabledObservable(fieldId);
            case 1:
                return onChangeTextObservable(fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String statusTextTextBool = null;
        int statusTextTextBoolViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelEnabledObservableDirtyFlags = false;
        int statusTextTextBoolViewVISIBLEViewINVISIBLEStatusTextGetColorStatusTextGetColorR = 0;
        boolean viewModelTextObservableDirtyFlags = false;
        boolean viewModelEnabledObservableDirtyFlags2 = false;
        String viewModelTextObservableDirtyFlags2 = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PinState viewModel = this.viewModel;
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                ObservableBoolean viewModelTextObservable;
                if (viewModel != null) {
                    viewModelTextObservable = viewModel.statusPositive;
                } else {
                    viewModelTextObservable = null;
                }
                // Moves the change listener from any previously registered observable to this one,
                // or drops it when this one is null. A replaced view model therefore stops
                // triggering rebinds.
                updateRegistration(0, viewModelTextObservable);
                if (viewModelTextObservable != null) {
                    viewModelEnabledObservableDirtyFlags2 = viewModelTextObservable.get();
                }
                if ((13 & dirtyFlags) != 0) {
                    if (viewModelEnabledObservableDirtyFlags2) {
                        // Bits 16 to 512 only record which branch was taken; nothing reads them
                        // afterwards.
                        dirtyFlags |= 32;
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 16;
                        dirtyFlags |= 256;
                    }
                }
                // A null model or null observable counts as false, so the invalid text is shown in
                // the negative color.
                if (viewModelEnabledObservableDirtyFlags2) {
                    viewModelTextObservableDirtyFlags2 = this.statusText.getResources().getString(R.string.verification_code_valid);
                } else {
                    viewModelTextObservableDirtyFlags2 = this.statusText.getResources().getString(R.string.verification_code_invalid);
                }
                if (viewModelEnabledObservableDirtyFlags2) {
                    statusTextTextBoolViewVISIBLEViewINVISIBLEStatusTextGetColorStatusTextGetColorR = getColorFromResource(this.statusText, R.color.highlight_positive);
                } else {
                    statusTextTextBoolViewVISIBLEViewINVISIBLEStatusTextGetColorStatusTextGetColorR = getColorFromResource(this.statusText, R.color.highlight_negative);
                }
            }
            if ((14 & dirtyFlags) != 0) {
                ObservableBoolean viewModelEnabledObservable;
                if (viewModel != null) {
                    viewModelEnabledObservable = viewModel.statusVisible;
                } else {
                    viewModelEnabledObservable = null;
                }
                updateRegistration(1, viewModelEnabledObservable);
                if (viewModelEnabledObservable != null) {
                    viewModelTextObservableDirtyFlags = viewModelEnabledObservable.get();
                }
                if ((14 & dirtyFlags) != 0) {
                    if (viewModelTextObservableDirtyFlags) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // 4 is View.INVISIBLE, so a hidden status line still keeps its space in the
                // layout; 0 is View.VISIBLE.
                if (viewModelTextObservableDirtyFlags) {
                    statusTextTextBoolViewVISIBLEViewINVISIBLE = 0;
                } else {
                    statusTextTextBoolViewVISIBLEViewINVISIBLE = 4;
                }
            }
        }
        // Example: a model change (bit 4) with statusPositive true and statusVisible false sets
        // the valid text in the positive color and makes the line invisible.
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelTextObservableDirtyFlags2);
            this.statusText.setTextColor(statusTextTextBoolViewVISIBLEViewINVISIBLEStatusTextGetColorStatusTextGetColorR);
        }
        if ((14 & dirtyFlags) != 0) {
            this.statusText.setVisibility(statusTextTextBoolViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone marks every part for recompute.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled, and its value is cast to PinState.
        if (variableId == 1) {
            setViewModel((PinState) variable);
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

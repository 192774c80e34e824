/*
 * Binds a ServiceEventFlags dialog state two ways to a title, a subtitle and two checkboxes. Each
 * checkbox writes its checked state back through its own inverse listener, into
 * disableConnectivity or disablePictureVideo. executeBindings pushes those flags out, together
 * with the enabled states and the visibility of the two texts. setDialog sets dirty bit 1,
 * construction and invalidateAll set bit 2, and the listeners are wired only when bit 2 is set.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.dialog.ServiceEventsDialog.ServiceEventFlags;

public final class ServiceEventsDialogBinding extends AbstractPrefDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final CheckBox firstCheckBox;
    @NonNull
    private final CheckBox secondCheckBox;
    /**
     * Both listeners do nothing while dialogState is null, so a toggle then changes only the view.
     */
    private InverseBindingListener firstCheckedListener;
    private InverseBindingListener secondCheckedListener;
    // pending binding work as bit flags
    private long mDirtyFlags;

    public ServiceEventsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, in the order the constructor casts them: the root ScrollView, the title, the
        // subtitle and the two checkboxes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ServiceEventsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.firstCheckedListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                boolean firstCheckBoxBoolean = ServiceEventsDialogBinding.this.firstCheckBox.isChecked();
                ServiceEventFlags dialogState = ServiceEventsDialogBinding.this.dialogState;
                if (dialogState != null) {
                    dialogState.disableConnectivity = firstCheckBoxBoolean;
                }
            }
        };
        this.secondCheckedListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                boolean secondCheckBoxBoolean = ServiceEventsDialogBinding.this.secondCheckBox.isChecked();
                ServiceEventFlags dialogState = ServiceEventsDialogBinding.this.dialogState;
                if (dialogState != null) {
                    dialogState.disablePictureVideo = secondCheckBoxBoolean;
                }
            }
        };
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.firstCheckBox = (CheckBox) bindings[3];
        this.firstCheckBox.setTag(null);
        this.secondCheckBox = (CheckBox) bindings[4];
        this.secondCheckBox.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setDialog(@Nullable ServiceEventFlags Dialog) {
        this.dialogState = Dialog;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        boolean disableConnectivity = false;
        boolean disablePictureVideo = false;
        boolean androidN = false;
        boolean connectivityVisible = false;
        boolean pictureVideoVisible = false;
        boolean connectivityEnabled = false;
        boolean pictureVideoEnabled = false;
        // Taking and clearing the flags together keeps changes made during this pass for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ServiceEventFlags dialog = this.dialogState;
        if ((3 & dirtyFlags) != 0) {
            // A null dialog leaves every flag false. The title is then visible, the subtitle is
            // gone, and both boxes are unchecked and disabled.
            if (dialog != null) {
                disableConnectivity = dialog.disableConnectivity;
                disablePictureVideo = dialog.disablePictureVideo;
                androidN = dialog.androidN;
                connectivityEnabled = dialog.connectivityEnabled;
                pictureVideoEnabled = dialog.pictureVideoEnabled;
            }
            if ((3 & dirtyFlags) != 0) {
                // Bits 16 to 128 only record which branch was taken. Mask 131 is bits 1, 2 and
                // 128, so it always matches here because bit 1 or bit 2 is set.
                if (androidN) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if (((dirtyFlags & 131) != 0)) {
                if (connectivityEnabled) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        }
        // Bit 16 means connectivity is disabled. pictureVideoEnabled is then read again from the
        // dialog, giving the value already loaded above.
        if (((16 & dirtyFlags) != 0) && dialog != null) {
            pictureVideoEnabled = dialog.pictureVideoEnabled;
        }
        int androidNVisibility = 0;
        int oldVisibility = 0;
        if (((dirtyFlags & 131) != 0)) {
            // newEnabled is true when at least one of the two checkboxes will be enabled.
            boolean newEnabled = connectivityEnabled ? true : pictureVideoEnabled;
            if (((dirtyFlags & 3) != 0)) {
                if (newEnabled) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // The subtitle is shown only when androidN holds and at least one checkbox is enabled.
            pictureVideoVisible = ((3 & dirtyFlags) != 0) ? (androidN ? newEnabled : false) : false;
            // 8 is View.GONE and 0 is View.VISIBLE, so the title hides as soon as any box is
            // enabled. Example: androidN true, connectivity false and picture/video true give
            // newEnabled true, so the title is GONE and the subtitle VISIBLE. With androidN false
            // the subtitle is GONE as well.
            androidNVisibility = newEnabled ? 8 : 0;
            if (((3 & dirtyFlags) != 0)) {
                if (pictureVideoVisible) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            oldVisibility = pictureVideoVisible ? 0 : 8;
        }
        if (((3 & dirtyFlags) != 0)) {
            this.titleText.setVisibility(androidNVisibility);
            this.subtitleText.setVisibility(oldVisibility);
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, disableConnectivity);
            // A checkbox is disabled when its enabled flag is off, but its checked value is still
            // shown.
            this.firstCheckBox.setEnabled(connectivityEnabled);
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, disablePictureVideo);
            this.secondCheckBox.setEnabled(pictureVideoEnabled);
        }
        // Listeners are attached after the values are set, so the initial checked states are not
        // written back.
        if ((dirtyFlags & 2) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckedListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough, because every mask used (3 and 131) includes it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled, and its value is cast to ServiceEventFlags.
        if (variableId == 1) {
            setDialog((ServiceEventFlags) variable);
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

package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.AndroidIdDialog;

public final class DialogCheckBoxesBinding extends FifthDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray includedViewIds;

    static {
        includedLayouts = null;
        includedViewIds = null;
    }

    private android.databinding.InverseBindingListener firstCheckListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean isChecked = DialogCheckBoxesBinding.this.firstCheckBox.isChecked();
            AndroidIdDialog.AndroidIdState localAndroidIdState = DialogCheckBoxesBinding.this.state;
            if (localAndroidIdState != null) {
                android.databinding.ObservableBoolean changeAndroidId = localAndroidIdState.changeAndroidId;
                if (changeAndroidId != null) {
                    changeAndroidId.set(isChecked);
                }
            }
        }
    };
    private long dirtyFlags = -1L;
    @NonNull
    private final CheckBox firstCheckBox;
    @NonNull
    private final LinearLayout itemContainer;
    @NonNull
    private final ScrollView scrollView;
    private android.databinding.InverseBindingListener secondCheckListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean isChecked = DialogCheckBoxesBinding.this.secondCheckBox.isChecked();
            AndroidIdDialog.AndroidIdState localAndroidIdState = DialogCheckBoxesBinding.this.state;
            if (localAndroidIdState != null) {
                android.databinding.ObservableBoolean randomAndroidId = localAndroidIdState.randomAndroidId;
                if (randomAndroidId != null) {
                    randomAndroidId.set(isChecked);
                }
            }
        }
    };
    @NonNull
    private final CheckBox secondCheckBox;
    private android.databinding.InverseBindingListener textListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(DialogCheckBoxesBinding.this.editText);
            AndroidIdDialog.AndroidIdState state = DialogCheckBoxesBinding.this.state;
            if (state != null) {
                android.databinding.ObservableField<String> seed = state.seed;
                if (seed != null) {
                    seed.set(text);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener thirdCheckListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean isChecked = DialogCheckBoxesBinding.this.thirdCheckBox.isChecked();
            AndroidIdDialog.AndroidIdState localAndroidIdState = DialogCheckBoxesBinding.this.state;
            if (localAndroidIdState != null) {
                android.databinding.ObservableBoolean seedEnabled = localAndroidIdState.seedEnabled;
                if (seedEnabled != null) {
                    seedEnabled.set(isChecked);
                }
            }
        }
    };
    @NonNull
    private final CheckBox thirdCheckBox;

    public DialogCheckBoxesBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, includedViewIds));
    }

    private DialogCheckBoxesBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (EditText) bindings[5]);
        this.scrollView = ((ScrollView) bindings[0]);
        this.scrollView.setTag((Object) null);
        this.firstCheckBox = ((CheckBox) bindings[1]);
        this.firstCheckBox.setTag((Object) null);
        this.secondCheckBox = ((CheckBox) bindings[2]);
        this.secondCheckBox.setTag((Object) null);
        this.thirdCheckBox = ((CheckBox) bindings[3]);
        this.thirdCheckBox.setTag((Object) null);
        this.itemContainer = ((LinearLayout) bindings[4]);
        this.itemContainer.setTag((Object) null);
        this.editText.setTag((Object) null);
        setRootTag(root);
        synchronized (this)
        {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    private boolean onFirstChanged(int firstCheckBox)
    {
        if (firstCheckBox != 0)
            return false;
        synchronized (this)
        {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onSecondChanged(int secondCheckBox)
    {
        if (secondCheckBox != 0)
            return false;
        synchronized (this)
        {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onThirdChanged(int thirdCheckBox)
    {
        if (thirdCheckBox != 0)
            return false;
        synchronized (this)
        {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    private boolean onFourthChanged(int fourthCheckBox)
    {
        if (fourthCheckBox != 0)
            return false;
        synchronized (this)
        {
            this.dirtyFlags |= 0x8L;
            return true;
        }
    }

    @Override
    public final void setDialog(@Nullable AndroidIdDialog.AndroidIdState state)
    {
        this.state = state;
        synchronized (this)
        {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(0x1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int value)
    {
        switch (localFieldId)
        {
            default:
                return false;
            case 0:
                return onFirstChanged(value);
            case 1:
                return onSecondChanged(value);
            case 2:
                return onThirdChanged(value);
            case 3:
                return onFourthChanged(value);
        }
    }

    @Override
    public final void executeBindings()
    {
        long local;
        synchronized (this)
        {
            local = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AndroidIdDialog.AndroidIdState alc = this.state;
        boolean localFirstCheckBox;
        String localSeedString;
        android.databinding.ObservableBoolean randomAndroidId;
        boolean localSecondCheckBox;
        android.databinding.ObservableBoolean seedEnabled;
        boolean localThirdCheckBox;
        if ((0x3FL & local) != 0L)
        {
            if ((local & 0x3DL) != 0L)
            {
                android.databinding.ObservableBoolean changeAndroidId;
                if (alc != null)
                    changeAndroidId = alc.changeAndroidId;
                else
                    changeAndroidId = null;
                updateRegistration(0, changeAndroidId);
                if (changeAndroidId != null)
                    localFirstCheckBox = changeAndroidId.get();
                else
                    localFirstCheckBox = false;
                if ((local & 0x39L) != 0L)
                {
                    if (localFirstCheckBox)
                        local |= 0x80L | 0x800L;
                    else
                        local |= 0x40L | 0x400L;
                }
                if ((local & 0x35L) != 0L)
                {
                    if (localFirstCheckBox)
                        local |= 0x2000L;
                    else
                        local |= 0x1000L;
                }
            }
            else
            {
                localFirstCheckBox = false;
            }
            if ((local & 0x32L) != 0L)
            {
                android.databinding.ObservableField ls;
                if (alc != null)
                    ls = alc.seed;
                else
                    ls = null;
                updateRegistration(1, ls);
                if (ls != null)
                    localSeedString = (String) ls.get();
                else
                    localSeedString = null;
            }
            else
            {
                localSeedString = null;
            }
            if ((local & 0x34L) != 0L)
            {
                if (alc != null)
                    randomAndroidId = alc.randomAndroidId;
                else
                    randomAndroidId = null;
                updateRegistration(2, randomAndroidId);
                if (randomAndroidId != null)
                    localSecondCheckBox = randomAndroidId.get();
                else
                    localSecondCheckBox = false;
            }
            else
            {
                randomAndroidId = null;
                localSecondCheckBox = false;
            }
            if ((local & 0x38L) != 0L)
            {
                if (alc != null)
                    seedEnabled = alc.seedEnabled;
                else
                    seedEnabled = null;
                updateRegistration(3, seedEnabled);
                if (seedEnabled != null)
                    localThirdCheckBox = seedEnabled.get();
                else
                    localThirdCheckBox = false;
            }
            else
            {
                localThirdCheckBox = false;
                seedEnabled = null;
            }
        }
        else
        {
            localFirstCheckBox = false;
            localThirdCheckBox = false;
            randomAndroidId = null;
            seedEnabled = null;
            localSeedString = null;
            localSecondCheckBox = false;
        }
        boolean bool1;
        if ((local & 0x2000L) != 0L)
        {
            if (alc != null)
                randomAndroidId = alc.randomAndroidId;
            updateRegistration(2, randomAndroidId);
            if (randomAndroidId != null)
                localSecondCheckBox = randomAndroidId.get();
            bool1 = !localSecondCheckBox;
        }
        else
        {
            bool1 = false;
        }
        boolean bool2;
        if ((local & 0x880L) != 0L)
        {
            if (alc != null)
                seedEnabled = alc.seedEnabled;
            updateRegistration(3, seedEnabled);
            if (seedEnabled != null)
                localThirdCheckBox = seedEnabled.get();
            bool2 = (0x80L & local) != 0L && !localThirdCheckBox;
        }
        else
        {
            bool2 = false;
        }
        long visibilityDirty = local & 0x39L;
        int visibility;
        if (visibilityDirty != 0L)
        {
            if (!localFirstCheckBox)
                bool2 = false;
            boolean bool3;
            if (localFirstCheckBox)
                bool3 = localThirdCheckBox;
            else
                bool3 = false;
            if (visibilityDirty != 0L)
            {
                if (bool3)
                    local |= 0x200L;
                else
                    local |= 0x100L;
            }
            visibility = bool3 ? 0 : 8;
        }
        else
        {
            bool2 = false;
            visibility = 0;
        }
        long thirdEnabledDirty = 0x35L & local;
        if (thirdEnabledDirty == 0L || !localFirstCheckBox)
            bool1 = false;
        if ((local & 0x31L) != 0L)
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, localFirstCheckBox);
        if ((0x20L & local) != 0L)
        {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, this.thirdCheckListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textListener);
        }
        if ((0x34L & local) != 0L)
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, localSecondCheckBox);
        if ((local & 0x39L) != 0L)
        {
            this.secondCheckBox.setEnabled(bool2);
            this.itemContainer.setVisibility(visibility);
        }
        if ((0x38L & local) != 0L)
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, localThirdCheckBox);
        if (thirdEnabledDirty != 0L)
            this.thirdCheckBox.setEnabled(bool1);
        if ((local & 0x32L) != 0L)
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, localSeedString);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialog((AndroidIdDialog.AndroidIdState) variable);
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
                return true;
            return false;
        }
    }
}

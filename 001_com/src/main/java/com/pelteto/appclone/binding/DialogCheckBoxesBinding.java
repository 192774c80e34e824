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
            AndroidIdDialog.AndroidIdState state = DialogCheckBoxesBinding.this.state;
            if (state != null) {
                android.databinding.ObservableBoolean changeAndroidId = state.changeAndroidId;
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
            AndroidIdDialog.AndroidIdState state = DialogCheckBoxesBinding.this.state;
            if (state != null) {
                android.databinding.ObservableBoolean randomAndroidId = state.randomAndroidId;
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
            AndroidIdDialog.AndroidIdState state = DialogCheckBoxesBinding.this.state;
            if (state != null) {
                android.databinding.ObservableBoolean seedEnabled = state.seedEnabled;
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
        this.scrollView.setTag(null);
        this.firstCheckBox = ((CheckBox) bindings[1]);
        this.firstCheckBox.setTag(null);
        this.secondCheckBox = ((CheckBox) bindings[2]);
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox = ((CheckBox) bindings[3]);
        this.thirdCheckBox.setTag(null);
        this.itemContainer = ((LinearLayout) bindings[4]);
        this.itemContainer.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        synchronized (this)
        {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    private boolean onFirstChanged(int fieldId)
    {
        if (fieldId != 0)
            return false;
        synchronized (this)
        {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onSecondChanged(int fieldId)
    {
        if (fieldId != 0)
            return false;
        synchronized (this)
        {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onThirdChanged(int fieldId)
    {
        if (fieldId != 0)
            return false;
        synchronized (this)
        {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    private boolean onFourthChanged(int fieldId)
    {
        if (fieldId != 0)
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
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId)
    {
        switch (localFieldId)
        {
            default:
                return false;
            case 0:
                return onFirstChanged(fieldId);
            case 1:
                return onSecondChanged(fieldId);
            case 2:
                return onThirdChanged(fieldId);
            case 3:
                return onFourthChanged(fieldId);
        }
    }

    @Override
    public final void executeBindings()
    {
        long flags;
        synchronized (this)
        {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AndroidIdDialog.AndroidIdState state = this.state;
        boolean firstChecked;
        String seedText;
        android.databinding.ObservableBoolean randomAndroidId;
        boolean secondChecked;
        android.databinding.ObservableBoolean seedEnabled;
        boolean thirdChecked;
        if ((0x3FL & flags) != 0L)
        {
            if ((flags & 0x3DL) != 0L)
            {
                android.databinding.ObservableBoolean changeAndroidId;
                if (state != null)
                    changeAndroidId = state.changeAndroidId;
                else
                    changeAndroidId = null;
                updateRegistration(0, changeAndroidId);
                if (changeAndroidId != null)
                    firstChecked = changeAndroidId.get();
                else
                    firstChecked = false;
                if ((flags & 0x39L) != 0L)
                {
                    if (firstChecked)
                        flags |= 0x80L | 0x800L;
                    else
                        flags |= 0x40L | 0x400L;
                }
                if ((flags & 0x35L) != 0L)
                {
                    if (firstChecked)
                        flags |= 0x2000L;
                    else
                        flags |= 0x1000L;
                }
            }
            else
            {
                firstChecked = false;
            }
            if ((flags & 0x32L) != 0L)
            {
                android.databinding.ObservableField seed;
                if (state != null)
                    seed = state.seed;
                else
                    seed = null;
                updateRegistration(1, seed);
                if (seed != null)
                    seedText = (String) seed.get();
                else
                    seedText = null;
            }
            else
            {
                seedText = null;
            }
            if ((flags & 0x34L) != 0L)
            {
                if (state != null)
                    randomAndroidId = state.randomAndroidId;
                else
                    randomAndroidId = null;
                updateRegistration(2, randomAndroidId);
                if (randomAndroidId != null)
                    secondChecked = randomAndroidId.get();
                else
                    secondChecked = false;
            }
            else
            {
                randomAndroidId = null;
                secondChecked = false;
            }
            if ((flags & 0x38L) != 0L)
            {
                if (state != null)
                    seedEnabled = state.seedEnabled;
                else
                    seedEnabled = null;
                updateRegistration(3, seedEnabled);
                if (seedEnabled != null)
                    thirdChecked = seedEnabled.get();
                else
                    thirdChecked = false;
            }
            else
            {
                thirdChecked = false;
                seedEnabled = null;
            }
        }
        else
        {
            firstChecked = false;
            thirdChecked = false;
            randomAndroidId = null;
            seedEnabled = null;
            seedText = null;
            secondChecked = false;
        }
        boolean thirdEnabled;
        if ((flags & 0x2000L) != 0L)
        {
            if (state != null)
                randomAndroidId = state.randomAndroidId;
            updateRegistration(2, randomAndroidId);
            if (randomAndroidId != null)
                secondChecked = randomAndroidId.get();
            thirdEnabled = !secondChecked;
        }
        else
        {
            thirdEnabled = false;
        }
        boolean secondEnabled;
        if ((flags & 0x880L) != 0L)
        {
            if (state != null)
                seedEnabled = state.seedEnabled;
            updateRegistration(3, seedEnabled);
            if (seedEnabled != null)
                thirdChecked = seedEnabled.get();
            secondEnabled = (0x80L & flags) != 0L && !thirdChecked;
        }
        else
        {
            secondEnabled = false;
        }
        long visibilityDirty = flags & 0x39L;
        int visibility;
        if (visibilityDirty != 0L)
        {
            if (!firstChecked)
                secondEnabled = false;
            boolean showItems;
            if (firstChecked)
                showItems = thirdChecked;
            else
                showItems = false;
            if (visibilityDirty != 0L)
            {
                if (showItems)
                    flags |= 0x200L;
                else
                    flags |= 0x100L;
            }
            visibility = showItems ? 0 : 8;
        }
        else
        {
            secondEnabled = false;
            visibility = 0;
        }
        long thirdEnabledDirty = 0x35L & flags;
        if (thirdEnabledDirty == 0L || !firstChecked)
            thirdEnabled = false;
        if ((flags & 0x31L) != 0L)
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, firstChecked);
        if ((0x20L & flags) != 0L)
        {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, this.thirdCheckListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textListener);
        }
        if ((0x34L & flags) != 0L)
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, secondChecked);
        if ((flags & 0x39L) != 0L)
        {
            this.secondCheckBox.setEnabled(secondEnabled);
            this.itemContainer.setVisibility(visibility);
        }
        if ((0x38L & flags) != 0L)
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, thirdChecked);
        if (thirdEnabledDirty != 0L)
            this.thirdCheckBox.setEnabled(thirdEnabled);
        if ((flags & 0x32L) != 0L)
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, seedText);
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

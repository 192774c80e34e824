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

public final class DialogCheckBoxesBinding extends BaseDialogCheckBoxesBinding {

    @Nullable
    private static final ViewDataBinding.b_2 includedLayouts;
    @Nullable
    private static final SparseIntArray includedViewIds;

    static {
        includedLayouts = null;
        includedViewIds = null;
    }

    private android.databinding.g firstCheckListener = new android.databinding.g() {
        @Override
        public final void a() {
            boolean isChecked = DialogCheckBoxesBinding.this.firstCheckBox.isChecked();
            AndroidIdDialog.AndroidIdState localAndroidIdState = DialogCheckBoxesBinding.this.state;
            if (localAndroidIdState != null) {
                android.databinding.i changeAndroidId = localAndroidIdState.changeAndroidId;
                if (changeAndroidId != null) {
                    changeAndroidId.a(isChecked);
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
    private android.databinding.g secondCheckListener = new android.databinding.g() {
        @Override
        public final void a() {
            boolean isChecked = DialogCheckBoxesBinding.this.secondCheckBox.isChecked();
            AndroidIdDialog.AndroidIdState localAndroidIdState = DialogCheckBoxesBinding.this.state;
            if (localAndroidIdState != null) {
                android.databinding.i randomAndroidId = localAndroidIdState.randomAndroidId;
                if (randomAndroidId != null) {
                    randomAndroidId.a(isChecked);
                }
            }
        }
    };
    @NonNull
    private final CheckBox secondCheckBox;
    private android.databinding.g textListener = new android.databinding.g() {
        @Override
        public final void a() {
            String text = android.databinding.a.e.a(DialogCheckBoxesBinding.this.editText);
            AndroidIdDialog.AndroidIdState state = DialogCheckBoxesBinding.this.state;
            if (state != null) {
                android.databinding.j<String> seed = state.seed;
                if (seed != null) {
                    seed.a(text);
                }
            }
        }
    };
    private android.databinding.g thirdCheckListener = new android.databinding.g() {
        @Override
        public final void a() {
            boolean isChecked = DialogCheckBoxesBinding.this.thirdCheckBox.isChecked();
            AndroidIdDialog.AndroidIdState localAndroidIdState = DialogCheckBoxesBinding.this.state;
            if (localAndroidIdState != null) {
                android.databinding.i seedEnabled = localAndroidIdState.seedEnabled;
                if (seedEnabled != null) {
                    seedEnabled.a(isChecked);
                }
            }
        }
    };
    @NonNull
    private final CheckBox thirdCheckBox;

    public DialogCheckBoxesBinding(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 6, includedLayouts, includedViewIds));
    }

    private DialogCheckBoxesBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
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
        a(root);
        synchronized (this)
        {
            this.dirtyFlags = 32L;
        }
        e();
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
        a(0x1);
        super.e();
    }

    @Override
    public final boolean a(int localFieldId, Object obj, int value)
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
    public final void c()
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
        android.databinding.i randomAndroidId;
        boolean localSecondCheckBox;
        android.databinding.i seedEnabled;
        boolean localThirdCheckBox;
        if ((0x3FL & local) != 0L)
        {
            if ((local & 0x3DL) != 0L)
            {
                android.databinding.i changeAndroidId;
                if (alc != null)
                    changeAndroidId = alc.changeAndroidId;
                else
                    changeAndroidId = null;
                a(0, changeAndroidId);
                if (changeAndroidId != null)
                    localFirstCheckBox = changeAndroidId.a;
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
                android.databinding.j ls;
                if (alc != null)
                    ls = alc.seed;
                else
                    ls = null;
                a(1, ls);
                if (ls != null)
                    localSeedString = (String) ls.a;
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
                a(2, randomAndroidId);
                if (randomAndroidId != null)
                    localSecondCheckBox = randomAndroidId.a;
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
                a(3, seedEnabled);
                if (seedEnabled != null)
                    localThirdCheckBox = seedEnabled.a;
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
            a(2, randomAndroidId);
            if (randomAndroidId != null)
                localSecondCheckBox = randomAndroidId.a;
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
            a(3, seedEnabled);
            if (seedEnabled != null)
                localThirdCheckBox = seedEnabled.a;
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
            android.databinding.a.b_2.a(this.firstCheckBox, localFirstCheckBox);
        if ((0x20L & local) != 0L)
        {
            android.databinding.a.b_2.a(this.firstCheckBox, null, this.firstCheckListener);
            android.databinding.a.b_2.a(this.secondCheckBox, null, this.secondCheckListener);
            android.databinding.a.b_2.a(this.thirdCheckBox, null, this.thirdCheckListener);
            android.databinding.a.e.a(this.editText, null, null, null, this.textListener);
        }
        if ((0x34L & local) != 0L)
            android.databinding.a.b_2.a(this.secondCheckBox, localSecondCheckBox);
        if ((local & 0x39L) != 0L)
        {
            this.secondCheckBox.setEnabled(bool2);
            this.itemContainer.setVisibility(visibility);
        }
        if ((0x38L & local) != 0L)
            android.databinding.a.b_2.a(this.thirdCheckBox, localThirdCheckBox);
        if (thirdEnabledDirty != 0L)
            this.thirdCheckBox.setEnabled(bool1);
        if ((local & 0x32L) != 0L)
            android.databinding.a.e.a(this.editText, localSeedString);
    }

    @Override
    public final boolean d()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0L)
                return true;
            return false;
        }
    }
}

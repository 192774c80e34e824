package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.FakeCalculatorDialog;

public final class TextFieldsDialogBindingImpl extends TextFieldsDialogBinding {

    @Nullable
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final CheckBox mboundView3;

    private android.databinding.g titleEditandroidTextAttrChanged = new android.databinding.g() {
        @Override
        public void a() {
            String inutValue = android.databinding.a.e.a(mboundView1);
            FakeCalculatorDialog.FakeCalculatorOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                android.databinding.j<String> value2 = value.title;

                boolean valueExistsField = value2 != null;

                if (valueExistsField) {
                    value2.a(inutValue);
                }
            }
        }
    };
    private android.databinding.g bodyEditandroidTextAttrChanged = new android.databinding.g() {
        @Override
        public void a() {
            String inutValue = android.databinding.a.e.a(mboundView2);
            FakeCalculatorDialog.FakeCalculatorOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                android.databinding.j<String> value2 = value.title;

                boolean valueExistsField = value2 != null;

                if (valueExistsField) {
                    value2.a(inutValue);
                }
            }
        }
    };
    private android.databinding.g checkBoxandroidCheckedAttrChanged = new android.databinding.g() {
        @Override
        public void a() {
            boolean inutValue = mboundView3.isChecked();
            FakeCalculatorDialog.FakeCalculatorOptions value = mState;

            boolean valueExists = value != null;

            if (valueExists) {
                android.databinding.i value2 = value.mes;

                boolean valueExistsField = value2 != null;

                if (valueExistsField) {
                    value2.a(inutValue);
                }
            }
        }
    };

    private long mDirtyFlags = -1;

    public TextFieldsDialogBindingImpl(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TextFieldsDialogBindingImpl(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);

        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CheckBox) bindings[3];
        this.mboundView3.setTag(null);

        a(root);
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        e();
    }

    private boolean onTitleChanged(int titleChangedId) {
        switch (titleChangedId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBodyChanged(int bodyChangedId) {
        switch (bodyChangedId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(@Nullable FakeCalculatorDialog.FakeCalculatorOptions state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        a(1);
        super.e();
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged(fieldId);
            case 1:
                return onBodyChanged(fieldId);
        }
        return false;
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int stateMesVisibility = 0;
        android.databinding.j<String> stateTitle = null;
        String statTitle = null;
        android.databinding.i stateMes = null;
        int stateCodeVisibility = 0;
        boolean stateMesget = false;
        FakeCalculatorDialog.FakeCalculatorOptions state = this.mState;

        long dirtyFlagsAND0xFL = dirtyFlags & 0xFL;
        if (dirtyFlagsAND0xFL != 0L) {

            if ((dirtyFlags & 0xDL) != 0) {
                // state.title
                if (state != null) {
                    stateTitle = state.title;
                }
                a(0, stateTitle);
                if (stateTitle != null) {
                    statTitle = stateTitle.a;
                }
            }
            long dirtyFlagsAND0xEL = dirtyFlags & 0xEL;
            if (dirtyFlagsAND0xEL != 0L) {
                // state.mes
                if (state != null) {
                    stateMes = state.mes;
                }
                a(1, stateMes);
                if (stateMes != null) {
                    stateMesget = stateMes.a;
                }
                if (dirtyFlagsAND0xEL != 0L) {
                    if (stateMesget) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L ;
                    }
                }
                stateCodeVisibility = (stateMesget) ? View.GONE : View.VISIBLE;
                stateMesVisibility = (stateMesget) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xDL) != 0) {
            // both text fields show the same value
            android.databinding.a.e.a(this.mboundView1, statTitle);
            android.databinding.a.e.a(this.mboundView2, statTitle);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            // the check box decides which of the two text fields is visible
            this.mboundView1.setVisibility(stateCodeVisibility);
            this.mboundView2.setVisibility(stateMesVisibility);
            android.databinding.a.b_2.a(this.mboundView3, stateMesget);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // only set by the constructor: attach the listeners that write back into the state
            android.databinding.a.e.a(this.mboundView1, null, null, null, titleEditandroidTextAttrChanged);
            android.databinding.a.e.a(this.mboundView2, null, null, null, bodyEditandroidTextAttrChanged);
            android.databinding.a.b_2.a(this.mboundView3, null, checkBoxandroidCheckedAttrChanged);
        }
    }

    @Override
    public boolean d() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

}

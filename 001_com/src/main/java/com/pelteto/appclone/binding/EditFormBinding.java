package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.ProxyDialog;

public final class EditFormBinding extends EditBaseBinding  {
    @Nullable
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final EditText nameField;
    @NonNull
    private final EditText emailField;
    @NonNull
    private final EditText phoneField;
    @NonNull
    private final EditText addressField;
    @NonNull
    private final EditText noteField;
    @NonNull
    private final CheckBox enabledCheck;
    private android.databinding.g nameListener = new android.databinding.g() {
        @Override
        public void a() {
            String value = android.databinding.a.e.a(EditFormBinding.this.nameField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {

                state.host = (value);
            }
        }
    };
    private android.databinding.g emailListener = new android.databinding.g() {
        @Override
        public void a() {
            String value = android.databinding.a.e.a(EditFormBinding.this.emailField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {

                state.port = (value);
            }
        }
    };
    private android.databinding.g phoneListener = new android.databinding.g() {
        @Override
        public void a() {
            String value = android.databinding.a.e.a(EditFormBinding.this.phoneField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {

                state.username = (value);
            }
        }
    };
    private android.databinding.g addressListener = new android.databinding.g() {
        @Override
        public void a() {
            String value = android.databinding.a.e.a(EditFormBinding.this.addressField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {
                android.databinding.j<String> passwordObservable = state.password;
                if (passwordObservable != null) {
                    passwordObservable.a((value));
                }
            }
        }
    };
    private android.databinding.g noteListener = new android.databinding.g() {
        @Override
        public void a() {
            String value = android.databinding.a.e.a(EditFormBinding.this.noteField);

            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {
                android.databinding.j<String> passwordObservable = state.password;
                if (passwordObservable != null) {
                    passwordObservable.a((value));
                }
            }
        }
    };
    private android.databinding.g enabledListener = new android.databinding.g() {
        @Override
        public void a() {
            boolean checked = EditFormBinding.this.enabledCheck.isChecked();
            com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = EditFormBinding.this.state;
            if (state != null) {
                android.databinding.i proxyEnabledObservable = state.proxyEnabled;
                if (proxyEnabledObservable != null) {
                    proxyEnabledObservable.a((checked));
                }
            }
        }
    };
    // one bit per binding expression that has to be re-evaluated
    private long mDirtyFlags = -1L;

    public EditFormBinding(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTextChanged(fieldId);
            case 1:
                return onEnabledChanged(fieldId);
        }
        return false;
    }

    @Override
    public boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enabledCheck = false;
        boolean enabledAddress = false;
        java.lang.String username = null;
        int address = 0;
        java.lang.String password = null;
        java.lang.String noteAddress = null;
        java.lang.String host = null;
        java.lang.String port = null;
        int note = 0;
        com.pelteto.appclone.dialog.ProxyDialog.ProxyData state = this.state;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                if (state != null) {

                        username = state.username;
                    host = state.host;
                    port = state.port;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    android.databinding.j passwordObservable = null;
                    if (state != null) {
                        passwordObservable = state.password;
                    }
                    a(0, passwordObservable);


                if (passwordObservable != null) {
                    noteAddress = (java.lang.String) passwordObservable.a;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    android.databinding.i proxyEnabledObservable = null;
                    if (state != null) {
                        proxyEnabledObservable = state.proxyEnabled;
                    }
                    a(1, proxyEnabledObservable);


                if (proxyEnabledObservable != null) {
                    enabledCheck = proxyEnabledObservable.a;
                }


                    enabledAddress = (!enabledCheck);

                    note = (enabledCheck) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                    address = (enabledAddress) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                if((dirtyFlags & 0xeL) != 0) {
                    if(enabledCheck) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.a.e.a(this.nameField, host);
            android.databinding.a.e.a(this.emailField, port);
            android.databinding.a.e.a(this.phoneField, username);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.a.e.a(this.nameField, null, null, null, nameListener);
            android.databinding.a.e.a(this.emailField, null, null, null, emailListener);
            android.databinding.a.e.a(this.phoneField, null, null, null, phoneListener);
            android.databinding.a.e.a(this.addressField, null, null, null, addressListener);
            android.databinding.a.e.a(this.noteField, null, null, null, noteListener);

            android.databinding.a.b_2.a(this.enabledCheck, null, enabledListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.a.e.a(this.addressField, noteAddress);
            android.databinding.a.e.a(this.noteField, noteAddress);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                this.addressField.setVisibility(address);
                this.noteField.setVisibility(note);
                android.databinding.a.b_2.a(this.enabledCheck, enabledCheck);
        }
    }
    private EditFormBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.nameField = (EditText) bindings[1];
        this.nameField.setTag(null);
        this.emailField = (EditText) bindings[2];
        this.emailField.setTag(null);
        this.phoneField = (EditText) bindings[3];
        this.phoneField.setTag(null);
        this.addressField = (EditText) bindings[4];
        this.addressField.setTag(null);
        this.noteField = (EditText) bindings[5];
        this.noteField.setTag(null);
        this.enabledCheck = (CheckBox) bindings[6];
        this.enabledCheck.setTag(null);
        a(root);
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        e();
    }
    private boolean onTextChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(@Nullable ProxyDialog.ProxyData DialogState) {
        this.state = DialogState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        a(1);
        super.e();
    }
}

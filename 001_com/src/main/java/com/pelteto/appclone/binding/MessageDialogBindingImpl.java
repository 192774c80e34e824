/*
 * Binds a SecretDialerDialog.SecretDialerData to the dialer dialog: an edit box for the code and a
 * summary line that wraps that code in the dialer sequence. The code lives in the observable
 * secretDialerCode, registered in slot 0 during executeBindings. Both a new state from
 * setDialogState and a change to the code therefore route through dirtyFlags into one rebind pass.
 * The edit box's text watcher writes typed text back into that field, whose notification then
 * rebuilds the summary.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.SecretDialerDialog;

public final class MessageDialogBindingImpl extends MessageDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.message, 3);
    }

    @NonNull
    private final EditText inputText;
    @NonNull
    private final TextView summaryView;
    @NonNull
    private final ScrollView scrollView;

    private long dirtyFlags = -1;

    public MessageDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: tagged ones at 0 to 2 and the id-mapped message view at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[3]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.inputText = (EditText) bindings[1];
        this.inputText.setTag(null);
        this.summaryView = (TextView) bindings[2];
        this.summaryView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 0x4 is the full-rebind bit; it passes both masks in executeBindings and installs the
            // text watcher.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialogState((SecretDialerDialog.SecretDialerData) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the secretDialerCode field; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return markFlagOne(fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 sets 0x1 and asks for a rebind; other ids return false.
     */
    private boolean markFlagOne(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void setDialogState(@Nullable SecretDialerDialog.SecretDialerData state) {
        // The new state's field is registered only in executeBindings, which also drops the old
        // registration for slot 0.
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock, so changes made during the pass trigger another
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SecretDialerDialog.SecretDialerData state = this.state;
        // 0x7 covers a code change (0x1), a new state (0x2) and a full rebind (0x4), so every
        // change source rereads the code.
        long changedFlags = dirtyFlags & 0x7L;
        boolean codeEntered = false;
        String valueStr;

        if(changedFlags != 0) {

            android.databinding.ObservableField secretDialerCodeField;
            if(state != null) {
                secretDialerCodeField = state.secretDialerCode;
            } else {
                secretDialerCodeField = null;
            }
            updateRegistration(0, secretDialerCodeField);

            if(secretDialerCodeField != null) {
                valueStr = (String) secretDialerCodeField.get();
            } else {
                valueStr = null;
            }

            // A null or empty code counts as not entered.
            if((valueStr != null ? valueStr.length() : 0) > 0) {
                codeEntered = true;
            }

            if(changedFlags != 0) {
                if(codeEntered) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        } else {
            valueStr = null;
        }

        long bindFlags = dirtyFlags & 0x7L;
        String summaryStr;
        if(bindFlags != 0) {
            // Dialer sequence shown around the entered code, or a placeholder while it is empty
            String shownCode = codeEntered ? valueStr : "<CODE>";
            // For a code of 1234 the summary reads "* # * # 1234 # * # *"; with no code, "<CODE>"
            // takes its place.
            StringBuilder builder = new StringBuilder("* # * # ");
            builder.append(shownCode);
            builder.append(" # * # *");
            summaryStr = builder.toString();
        } else {
            summaryStr = null;
        }

        if(bindFlags != 0) {

            // valueStr is null when there is no state or field, which empties the edit box.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, valueStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(summaryView, summaryStr);

        }

        if((dirtyFlags & 0x4L) != 0) {

            // Two-way binding listener, installed once
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(inputText, null, null, null, this.textListener);

        }
    }

    /**
     * Writes typed text into secretDialerCode, which notifies slot 0, sets 0x1 and rebuilds the
     * summary. TextViewBindingAdapter.setText skips the edit box when its text already matches.
     */
    private android.databinding.InverseBindingListener textListener = new android.databinding.InverseBindingListener() {

        @Override
        public final void onChange() {
            final String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputText);
            final SecretDialerDialog.SecretDialerData state = MessageDialogBindingImpl.this.state;
            if (((state != null ? 1 : 0)) != 0) {
                final android.databinding.ObservableField<String> secretDialerCode = state.secretDialerCode;
                if (((secretDialerCode != null ? 1 : 0)) != 0) {
                    secretDialerCode.set(text);
                }
            }
        }
    };
}

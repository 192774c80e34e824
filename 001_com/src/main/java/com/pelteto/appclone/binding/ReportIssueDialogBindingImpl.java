/*
 * Binds a ReportIssueDialog.DialogData to the report dialog: four read-only text views showing app
 * and version details, a spinner for the issue type and an edit box for the description.
 * setDialogState registers the whole state object as an observable in slot 0. Its change
 * notifications and a new state both set bits in dirtyFlags, which executeBindings consumes. The
 * spinner and edit box copy user input back into the state through two inverse listeners installed
 * on the first pass.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.dialog.ReportIssueDialog;

public final class ReportIssueDialogBindingImpl extends ReportIssueDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final EditText inputText;
    @NonNull
    private final TextView noteView;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView labelView;
    @NonNull
    private final TextView descriptionView;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final AppCompatSpinner spinner;

    private long dirtyFlags = -1;

    public ReportIssueDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven tagged views, no included layouts and no id lookups; array order fixes the casts
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReportIssueDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        labelView = (TextView) bindings[1];
        this.labelView.setTag(null);
        valueView = (TextView) bindings[2];
        this.valueView.setTag(null);
        descriptionView = (TextView) bindings[3];
        this.descriptionView.setTag(null);
        noteView = (TextView) bindings[4];
        this.noteView.setTag(null);
        spinner = (AppCompatSpinner) bindings[5];
        this.spinner.setTag(null);
        inputText = (EditText) bindings[6];
        this.inputText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 0x4 is the full-rebind bit, passing every mask in executeBindings and installing the
            // listeners.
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
            setDialogState((ReportIssueDialog.DialogData) variable);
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
        switch (localFieldId) {
            case 0 :
                return markFlagOne(fieldId);
        }
        return false;
    }

    private boolean markFlagOne(int fieldId) {
        // fieldId 0, the all-properties id, sets 0x1 and refreshes everything. fieldId 2 sets 0x2,
        // which only the 0x7 spinner mask includes, so that property change reselects the spinner
        // alone.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 2 :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void setDialogState(@Nullable ReportIssueDialog.DialogData state) {
        // Registers the new state in slot 0 before storing it, which also drops the old state's
        // registration; later notifications from it then reach onFieldChange.
        updateRegistration(0, state);
        this.state = state;
        synchronized (this) {
            // A new state reuses 0x1, the same bit as an all-properties change, so both rewrite
            // every view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ReportIssueDialog.DialogData state = this.state;
        long changedFlags = dirtyFlags & 0x7L;
        String descriptionStr;
        String packageNameStr;
        String appNameStr;
        String versionCodeStr;
        String versionNameStr;
        int issueIndex;

        if(changedFlags != 0) {

            // 0x5 is 0x1 | 0x4: the text values are read only for a new or wholly changed state or
            // a full rebind, not for a fieldId 2 notification.
            if((dirtyFlags & 0x5L) != 0 && state != null) {
                descriptionStr = state.description;
                packageNameStr = state.packageName;
                appNameStr = state.appName;
                versionCodeStr = state.versionCode;
                versionNameStr = state.versionName;
            } else {
                versionNameStr = null;
                descriptionStr = null;
                packageNameStr = null;
                appNameStr = null;
                versionCodeStr = null;
            }

            if(state != null) {
                // issueIndex is read for any change; with no state the spinner moves to position
                // 0.
                issueIndex = state.issueIndex;
            } else {
                issueIndex = 0;
            }
        } else {
            versionNameStr = null;
            descriptionStr = null;
            packageNameStr = null;
            appNameStr = null;
            versionCodeStr = null;
            issueIndex = 0;
        }

        if((dirtyFlags & 0x5L) != 0) {

            // The values map as appName to labelView, packageName to valueView, versionName to
            // descriptionView, versionCode to noteView and description to inputText; with no state
            // each is set to null.
            android.databinding.adapters.TextViewBindingAdapter.setText(labelView, appNameStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(valueView, packageNameStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(descriptionView, versionNameStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(noteView, versionCodeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(inputText, descriptionStr);

        }

        if(changedFlags != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(spinner, issueIndex);

        }

        if((dirtyFlags & 0x4L) != 0) {

            // Two-way binding listeners, installed once
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(spinner, null, null, selectionListener);
            // Both listeners are installed only when 0x4 is set, on the first pass or after
            // invalidateAll.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(inputText, null, null, null, textListener);

        }

    }

    /**
     * Copies the spinner position into issueIndex and calls notifyChange, which reaches slot 0,
     * sets 0x1 and rebinds every view. setSelectedItemPosition leaves the spinner alone when it
     * already sits at that position.
     */
    private android.databinding.InverseBindingListener selectionListener = new android.databinding.InverseBindingListener() {

        @Override
        public final void onChange() {
            final int issueIndex = spinner.getSelectedItemPosition();
            final ReportIssueDialog.DialogData state = ReportIssueDialogBindingImpl.this.state;
            if (((state != null ? 1 : 0)) != 0) {
                state.issueIndex = issueIndex;
                state.notifyChange();
            }
        }
    };

    /**
     * Stores the description without notifyChange, so typing requests no rebind.
     */
    private android.databinding.InverseBindingListener textListener = new android.databinding.InverseBindingListener() {

        @Override
        public final void onChange() {
            final String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputText);
            final ReportIssueDialog.DialogData state = ReportIssueDialogBindingImpl.this.state;
            if (((state != null ? 1 : 0)) != 0) {
                state.description = text;
            }
        }
    };
}

/*
 * Binds a scheme input, an error view and a preview text view to a LaunchFromBrowserModel in both
 * directions. The edit text and the preview view write back into model.scheme and
 * model.previewLink through text watchers. Those two observables are registered as slots 1 and 0,
 * so their changes set bits 0x2 and 0x1 via onFieldChange. executeBindings copies and clears the
 * bits and updates only the matching views: the scheme text, or the preview text together with the
 * error view's visibility. Bit 0x4 marks a new model, and 0x8 a full pass that also attaches the
 * watchers.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.dialog.LaunchFromBrowserDialog.LaunchFromBrowserModel;

/**
 * Layout for a dialog with a scheme input and a preview link.
 */
public final class TextInputDialogBinding extends TextInputDialogBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final EditText editText;
    @NonNull
    private final TextView errorView;
    @NonNull
    private final TextView hintView;

    public TextInputDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 4 views. Indices 0 to 3 are the scroll view, edit text, error
        // view and preview view, in the order the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TextInputDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.scrollView = ((ScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.editText = ((EditText) bindings[1]);
        this.editText.setTag(null);
        this.errorView = ((TextView) bindings[2]);
        this.errorView.setTag(null);
        this.hintView = ((TextView) bindings[3]);
        this.hintView.setTag(null);
        setRootTag(root);
        // Replacing the initial -1 with 0x8 makes the first pass full. 0x8 lies in masks 0xd, 0xe
        // and 0x8, so both texts, the error visibility and the watchers are all set.
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Copies the edit text into model.scheme when both the model and that observable exist.
     * Because scheme is registered as slot 1, the set returns as bit 0x2 and causes a pass over
     * mask 0xe.
     */
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final String value = TextViewBindingAdapter.getTextString(editText);
            // model
            final LaunchFromBrowserModel model = dialog;
            // if model != null
            final boolean modelJavaLangObjectNull = (model != null);
            if (modelJavaLangObjectNull) {

                final ObservableField<String> modelScheme = model.scheme;
                if ((modelScheme != null)) {
                    modelScheme.set(value);
                }
            }
        }
    };
    /**
     * Copies the preview view's text into model.previewLink. That observable is slot 0, so the set
     * returns as bit 0x1, and the next pass recomputes the error view's visibility.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final String value = TextViewBindingAdapter.getTextString(hintView);
            // model
            final LaunchFromBrowserModel model = dialog;
            // if model != null
            final boolean modelJavaLangObjectNull = (model != null);
            if (modelJavaLangObjectNull) {

                final ObservableField<String> modelPreviewLink = model.previewLink;
                if ((modelPreviewLink != null)) {
                    modelPreviewLink.set(value);
                }
            }
        }
    };

    /**
     * Bits: 0x1 previewLink changed, 0x2 scheme changed, 0x4 new model, 0x8 full pass.
     * executeBindings adds bits 0x10 to 0x80 on its local copy only, so those never persist here.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only id 1, the LaunchFromBrowserModel, is accepted; other ids return false. A value of
     * another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialog((LaunchFromBrowserModel) variable);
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

    /**
     * Bit 0x4 falls in masks 0xd and 0xe, so a new model refreshes both texts and the error
     * visibility but keeps the attached watchers.
     */
    @Override
    public final void setDialog(@Nullable LaunchFromBrowserModel dialog) {
        this.dialog = dialog;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is model.previewLink and slot 1 is model.scheme, matching the updateRegistration
     * calls in executeBindings; unknown slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onFirstFieldChanged(fieldId);
            }
            case 1: {
                return onSecondFieldChanged(fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 sets bit 0x1, which drives the preview text and the error visibility.
     */
    private boolean onFirstFieldChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 sets bit 0x2, which drives only the edit text.
     */
    private boolean onSecondFieldChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits under the lock, so changes made while views update lead to
     * another pass. Each branch that skips a read sets the locals to null or false, so every path
     * leaves them assigned.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int errorViewAndroidVisibility = 0;
        // model.previewLink.get()
        String modelPreviewLinkJavaLangObjectNull;
        // model.previewLink.get() == null
        boolean modelPreviewLinkJavaLangObjectNullStringEmpty;
        // model.scheme.get()
        String dialogScheme;
        // model
        final LaunchFromBrowserModel model = dialog;

        if ((dirtyFlags & 0xfL) != 0) {

            // After previewLink is read, the local bits record 0x80 when it is null and 0x40 when
            // it is not. Later, 0x40 decides whether the length test applies.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read model.previewLink
                    ObservableField<String> modelPreviewLink = (model != null) ? model.previewLink : null;
                    updateRegistration(0, modelPreviewLink);

                    modelPreviewLinkJavaLangObjectNull = (modelPreviewLink != null) ? modelPreviewLink.get() : null;

                    // read model.previewLink.get() == null
                    modelPreviewLinkJavaLangObjectNullStringEmpty = modelPreviewLinkJavaLangObjectNull == null;
                    if ((dirtyFlags & 0xdL) != 0) {
                        if (modelPreviewLinkJavaLangObjectNullStringEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
            } else {
                    modelPreviewLinkJavaLangObjectNull = null;
                    modelPreviewLinkJavaLangObjectNullStringEmpty = false;
            }

            if ((dirtyFlags & 0xeL) != 0) {

                    // read model.scheme
                    ObservableField<String> modelScheme = (model != null) ? model.scheme : null;
                    updateRegistration(1, modelScheme);

                    // read model.scheme.get()
                    dialogScheme = (modelScheme != null) ? modelScheme.get() : null;
            } else {
                    dialogScheme = null;
            }
        } else {
            dialogScheme = null;
            modelPreviewLinkJavaLangObjectNull = null;
            modelPreviewLinkJavaLangObjectNullStringEmpty = false;
        }

        // model.previewLink.get() is empty; only looked at when it is not null
        boolean modelPreviewLinkJavaLangObjectNullOrEmpty = (dirtyFlags & 0x40L) != 0
                && (modelPreviewLinkJavaLangObjectNull != null ? modelPreviewLinkJavaLangObjectNull.length() : 0) == 0;
        // A null link reaches true through this branch, and an empty one through the length test.
        // Examples: "" has 0x40 and length 0, so the error view becomes 4 (View.INVISIBLE); "x"
        // has length 1 and stays 0 (visible); null is hidden.
        if ((dirtyFlags & 0xdL) != 0) {
            if (modelPreviewLinkJavaLangObjectNullStringEmpty) {
                modelPreviewLinkJavaLangObjectNullOrEmpty = true;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (modelPreviewLinkJavaLangObjectNullOrEmpty) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if (modelPreviewLinkJavaLangObjectNullOrEmpty) {
                // View.INVISIBLE
                errorViewAndroidVisibility = 4;
            }
        }
        // A pass started by previewLink alone does not match 0xe, so the edit text is left as
        // typed.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.editText, dialogScheme);
        }
        // Watchers are attached only on full passes. They read the current dialog field when they
        // fire, so a new model needs no new watchers.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.hintView, null, null, null, secondTextListener);
        }
        // The preview text and the error visibility come from the same read of previewLink, so
        // they cannot disagree.
        if ((dirtyFlags & 0xdL) != 0) {
            this.errorView.setVisibility(errorViewAndroidVisibility);
            TextViewBindingAdapter.setText(this.hintView, modelPreviewLinkJavaLangObjectNull);
        }
    }
}

/*
 * Two-way binding between an AndroidVersionDialog.EditDialogState and eight EditTexts inside a
 * ScrollView, where the n-th field shows the state's n-th hint as its hint and its n-th text as
 * its content. setData stores the state and marks bit 0x1; executeBindings copies all sixteen
 * strings into the views and, on the first pass or after invalidateAll (bit 0x2), attaches a text
 * watcher to each field. Each watcher's InverseBindingListener copies the typed text straight back
 * into the matching String field. The state's fields are not observable, so nothing re-reads them
 * until setData or invalidateAll runs again.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelteto.appclone.dialog.AndroidVersionDialog;

/**
 * Extends DialogBinding, whose mData field holds the state this class both reads from and writes
 * into.
 */
public final class EditFieldsBinding extends DialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView1 to mboundView8 are the edit fields in order; view n shows the n-th hint and text
     * and writes back into the n-th text field.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final android.widget.EditText mboundView7;
    @NonNull
    private final android.widget.EditText mboundView8;
    /**
     * Fires on each text change of the first field once setTextWatcher has attached it, reading
     * the current content as a String through getTextString.
     */
    private android.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1)
            String androidDatabindingAndroidTextABinderMboundView1JavaLangStringNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            AndroidVersionDialog.EditDialogState data = mData;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);



            // With no state set, the typed text stays only in the view; nothing is stored, and no
            // rebind follows because firstText is a plain field.
            if (dataJavaLangObjectNull1) {


                // data.firstText = androidDatabindingAndroidTextABinderMboundView1JavaLangStringNull
                data.firstText = androidDatabindingAndroidTextABinderMboundView1JavaLangStringNull;
            }
        }
    };
    /**
     * Same write-back for the second field, into secondText.
     */
    private android.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2)
            String androidDatabindingAndroidTextABinderMboundView2JavaLangStringNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            AndroidVersionDialog.EditDialogState data = mData;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);



            // A null state skips the assignment; the edit in the view is not undone.
            if (dataJavaLangObjectNull1) {


                // data.secondText = androidDatabindingAndroidTextABinderMboundView2JavaLangStringNull
                data.secondText = androidDatabindingAndroidTextABinderMboundView2JavaLangStringNull;
            }
        }
    };
    /**
     * Third field into thirdText, with the same null handling as the others.
     */
    private android.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3)
            String androidDatabindingAndroidTextABinderMboundView3JavaLangStringNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            AndroidVersionDialog.EditDialogState data = mData;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);



            // Only the state reference is checked; the previous thirdText value is overwritten
            // whatever it held.
            if (dataJavaLangObjectNull1) {


                // data.thirdText = androidDatabindingAndroidTextABinderMboundView3JavaLangStringNull
                data.thirdText = androidDatabindingAndroidTextABinderMboundView3JavaLangStringNull;
            }
        }
    };
    /**
     * Fourth field into fourthText; the logic matches the other listeners, and only the
     * declaration order of its locals differs.
     */
    private android.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4)
            String androidDatabindingAndroidTextAMboundView4JavaLangStringNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data
            AndroidVersionDialog.EditDialogState data = mData;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);



            // A missing state leaves the fourth field's text unsaved until a state is set and the
            // user edits again.
            if (dataJavaLangObjectNull1) {


                // data.fourthText = androidDatabindingAndroidTextAMboundView4JavaLangStringNull
                data.fourthText = androidDatabindingAndroidTextAMboundView4JavaLangStringNull;
            }
        }
    };
    /**
     * Fifth field into fifthText.
     */
    private android.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5)
            String androidDatabindingAndroidTextAMboundView5JavaLangStringNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            AndroidVersionDialog.EditDialogState data = mData;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);



            // Stores on every keystroke, so fifthText always holds the whole current text, not a
            // delta.
            if (dataJavaLangObjectNull1) {


                // data.fifthText = androidDatabindingAndroidTextAMboundView5JavaLangStringNull
                data.fifthText = androidDatabindingAndroidTextAMboundView5JavaLangStringNull;
            }
        }
    };
    /**
     * Sixth field into sixthText.
     */
    private android.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6)
            String androidDatabindingAndroidTextAMboundView6JavaLangStringNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data
            AndroidVersionDialog.EditDialogState data = mData;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);



            // Skipped when no state is set; the view keeps its text either way.
            if (dataJavaLangObjectNull1) {


                // data.sixthText = androidDatabindingAndroidTextAMboundView6JavaLangStringNull
                data.sixthText = androidDatabindingAndroidTextAMboundView6JavaLangStringNull;
            }
        }
    };
    /**
     * Seventh field into seventhText.
     */
    private android.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7)
            String androidDatabindingAndroidTextAMboundView7JavaLangStringNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data
            AndroidVersionDialog.EditDialogState data = mData;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);



            // Same null check as above; only the seventh field's text is written.
            if (dataJavaLangObjectNull1) {


                // data.seventhText = androidDatabindingAndroidTextAMboundView7JavaLangStringNull
                data.seventhText = androidDatabindingAndroidTextAMboundView7JavaLangStringNull;
            }
        }
    };
    /**
     * Eighth field into eighthText.
     */
    private android.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8)
            String androidDatabindingAndroidTextAMboundView8JavaLangStringNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // data
            AndroidVersionDialog.EditDialogState data = mData;
            // data == null
            boolean dataJavaLangObjectNull = false;
            // data == null
            dataJavaLangObjectNull = (data) == (null);
            // data != null
            boolean dataJavaLangObjectNull1 = false;
            // data != null
            dataJavaLangObjectNull1 = !(dataJavaLangObjectNull);



            // Example: with a state set, typing into an empty eighth field stores the new text
            // here, and no dirty bit is raised, so the views are not rebound.
            if (dataJavaLangObjectNull1) {


                // This write is the last step; no notification is sent, so other holders of the
                // state see the value only when they read the field.
                data.eighthText = androidDatabindingAndroidTextAMboundView8JavaLangStringNull;
            }
        }
    };

    /**
     * Dirty bits: 0x1 state replaced, 0x2 full rebind including watcher attachment; starts as all
     * ones until the constructor sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public EditFieldsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings locates nine tagged views: index 0 is the ScrollView and indexes 1 to 8 are
        // the EditTexts.
        this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent,
        root, 9, sIncludes, sViewsWithIds));
    }
    private EditFieldsBinding(android.databinding.DataBindingComponent bindingComponent, View root,
    Object[] bindings
     ) {
        // Zero observable slots, since executeBindings registers nothing.
        super(bindingComponent, root, 0
        );
        // The casts follow the layout's view order; a layout whose tagged views have other types
        // would fail here with ClassCastException.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.EditText) bindings[8];
        this.mboundView8.setTag(null);

        // Tags the root view with this binding so it can be looked up from the view later.
        this.setRootTag(root);
        synchronized(this) {
            // 0x2 alone matches the 0x3 mask, so the first pass sets the hints and texts and then
            // attaches the watchers.
            mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }
    @Override
    public final void setData(@Nullable AndroidVersionDialog.EditDialogState data) {

        // The reference is stored, not copied, so the watchers write into the very object the
        // caller passed.
        super.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under property id 1, the id setVariable maps to this
        // state.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object _localFieldObject, int fieldId) {
        // Always false: no observable is registered, so there is nothing to mark dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setData arriving mid-pass sets 0x1 again and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // data.firstHint
        java.lang.String dataFirstHint = null;
        // data
        AndroidVersionDialog.EditDialogState data = super.mData;
        // data.secondText
        java.lang.String dataSecondText = null;
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data.fifthHint
        java.lang.String dataFifthHint = null;
        // data.sixthHint
        java.lang.String dataSixthHint = null;
        // data.fourthText
        java.lang.String dataFourthText = null;
        // data.seventhText
        java.lang.String dataSeventhText = null;
        // data.fifthText
        java.lang.String dataFifthText = null;
        // data.eighthText
        java.lang.String dataEighthText = null;
        // data.eighthHint
        java.lang.String dataEighthHint = null;
        // data.seventhHint
        java.lang.String dataSeventhHint = null;
        // data.sixthText
        java.lang.String dataSixthText = null;
        // data.firstText
        java.lang.String dataFirstText = null;
        // data.fourthHint
        java.lang.String dataFourthHint = null;
        // data.thirdText
        java.lang.String dataThirdText = null;
        // data.thirdHint
        java.lang.String dataThirdHint = null;
        // data.secondHint
        java.lang.String dataSecondHint = null;



        // When data is null all sixteen strings stay null, so every hint and text is cleared.
        dataJavaLangObjectNull = (data) != (null);
        // Example: setData(s) after the first pass leaves the flags at 0x1; this block copies s's
        // strings, and the 0x2 block below is skipped.
        if ((dirtyFlags & 0x3L) != 0 && dataJavaLangObjectNull) {




            dataFirstHint = data.firstHint;
            dataSecondText = data.secondText;
            dataFifthHint = data.fifthHint;
            dataSixthHint = data.sixthHint;
            dataFourthText = data.fourthText;
            dataSeventhText = data.seventhText;
            dataFifthText = data.fifthText;
            dataEighthText = data.eighthText;
            dataEighthHint = data.eighthHint;
            dataSeventhHint = data.seventhHint;
            dataSixthText = data.sixthText;
            dataFirstText = data.firstText;
            dataFourthHint = data.fourthHint;
            dataThirdText = data.thirdText;
            dataThirdHint = data.thirdHint;
            dataSecondHint = data.secondHint;
        }
        // Hints and texts are pushed before the watchers are attached, so on the first pass these
        // setText calls cannot write back into the state.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setHint(dataFirstHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataFirstText);
            this.mboundView2.setHint(dataSecondHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataSecondText);
            this.mboundView3.setHint(dataThirdHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataThirdText);
            this.mboundView4.setHint(dataFourthHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataFourthText);
            this.mboundView5.setHint(dataFifthHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataFifthText);
            this.mboundView6.setHint(dataSixthHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataSixthText);
            this.mboundView7.setHint(dataSeventhHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, dataSeventhText);
            this.mboundView8.setHint(dataEighthHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, dataEighthText);
        }
        // Each watcher passes null for the before, on and after callbacks and supplies only the
        // inverse listener; this runs on the first pass and again after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, null, null, null, mboundView7androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, mboundView8androidTextAttrChanged);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to 0x2 alone, which matches the 0x3 mask, so every string is
            // re-read and the watchers are re-attached.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is known; its value is cast to EditDialogState, so a value of another
        // type throws ClassCastException.
        if (variableId == 1) {
            setData((AndroidVersionDialog.EditDialogState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has consumed every bit, including the initial 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}

/*
 * Connects a clone-options dialog layout to a CloneCountDialog.CloneOptions model in both
 * directions. Model changes reach the binding through onFieldChange or setViewModel. Each one sets
 * a bit in dirtyFlags and asks for a rebind. executeBindings then snapshots and clears those bits,
 * reads only the model parts whose bits are set, and pushes text, checked state, enabled state and
 * visibility to the views. User edits travel back through the InverseBindingListener fields, which
 * write into the model's plain fields and observables. dirtyFlags is the one piece of shared
 * state, and every access to it synchronizes on this.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.pelteto.appclone.R;
import util.DispatchTouchEventListenerLinearLayout;

/**
 * Keeps the views in binding slots 0 to 19 as its own fields and hands the five id-only views in
 * slots 20 to 24 to TabsBindingBase through the super constructor.
 */
public final class CloneDialogBinding extends com.pelteto.appclone.binding.TabsBindingBase  {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to bind separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that need no expressions to slots 20 to 24 of the bindings
     * array, so mapBindings can place them where the private constructor expects them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 20);
        sViewsWithIds.put(R.id.btn_remove, 21);
        sViewsWithIds.put(R.id.dispatch_touch_container, 22);
        sViewsWithIds.put(R.id.btn_add, 23);
        sViewsWithIds.put(R.id.btn_buy, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout topLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.LinearLayout bottomLayout;
    @NonNull
    private final android.widget.EditText fromCloneNumber;
    @NonNull
    private final android.widget.EditText toCloneNumber;
    @NonNull
    private final android.widget.CheckBox firstCheckBox;
    @NonNull
    private final android.widget.CheckBox secondCheckBox;
    @NonNull
    private final android.widget.CheckBox thirdCheckBox;
    @NonNull
    private final android.widget.TextView firstLabel;
    @NonNull
    private final android.widget.TextView secondLabel;
    @NonNull
    private final android.widget.TextView thirdLabel;
    @NonNull
    private final android.widget.CheckBox fourthCheckBox;
    @NonNull
    private final android.widget.CheckBox fifthCheckBox;
    @NonNull
    private final android.widget.TextView labelText;
    @NonNull
    private final android.widget.LinearLayout rangeLayout;
    @NonNull
    private final android.widget.LinearLayout footerLayout;
    @NonNull
    private final android.widget.EditText amountEdit;
    @NonNull
    private final android.widget.SeekBar amountSeekBar;
    @NonNull
    private final android.widget.FrameLayout frameContainer;

    /**
     * Copies the from-number text into the model's plain fromCloneNumberText field. It is a plain
     * field, not an observable, so no rebind follows. The view text is only overwritten again when
     * bit 0x400 or 0x800 is set. With no model bound, the edit is dropped.
     */
    private android.databinding.InverseBindingListener fromNumberWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String viewModelFromCloneNumberText = android.databinding.adapters.TextViewBindingAdapter.getTextString(fromCloneNumber);
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            if((viewModel)!= (null)) {
                viewModel.fromCloneNumberText = viewModelFromCloneNumberText;
            }
        }
    };

    /**
     * Same write-back as fromNumberWatcher, for toCloneNumber into the plain toCloneNumberText
     * field, with no rebind triggered.
     */
    private android.databinding.InverseBindingListener toNumberWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String viewModelToCloneNumberText = android.databinding.adapters.TextViewBindingAdapter.getTextString(toCloneNumber);
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            if((viewModel)!= (null)) {
                viewModel.toCloneNumberText = viewModelToCloneNumberText;
            }
        }
    };

    /**
     * Writes the box state into appendCloneNumber. When the value changes, set notifies the
     * listener that executeBindings registered on slot 0. That raises bit 0x1, and the next pass
     * re-applies the checked state the box already shows. A null model or a null observable leaves
     * the model untouched.
     */
    private android.databinding.InverseBindingListener firstCheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean viewModelAppendCloneNumbers = firstCheckBox.isChecked();
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            android.databinding.ObservableBoolean viewModelAppendCloneNumber = null;

            if ((viewModel) != (null)) {
                viewModelAppendCloneNumber = viewModel.appendCloneNumber;

                if ((viewModelAppendCloneNumber) != (null)) {
                    viewModelAppendCloneNumber.set(viewModelAppendCloneNumbers);
                }
            }
        }
    };

    /**
     * Same write-back for secondCheckBox into changeIconHue, which comes back to this binding as
     * slot 7, bit 0x80.
     */
    private android.databinding.InverseBindingListener secondCheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean viewModelChangeIconHues = secondCheckBox.isChecked();
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            android.databinding.ObservableBoolean viewModelChangeIconHue = null;
            if((viewModel)!= (null)) {
                viewModelChangeIconHue = viewModel.changeIconHue;
                if((viewModelChangeIconHue)!= (null)) {
                    viewModelChangeIconHue.set(viewModelChangeIconHues);
                }
            }
        }
    };

    /**
     * Same write-back for thirdCheckBox into setBadge, which comes back as slot 6, bit 0x40.
     */
    private android.databinding.InverseBindingListener thirdCheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean viewModelChangeBadges = thirdCheckBox.isChecked();
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            android.databinding.ObservableBoolean viewModelSetBadge = null;
            if((viewModel)!= (null)) {
                viewModelSetBadge = viewModel.setBadge;
                if((viewModelSetBadge)!= (null)) {
                    viewModelSetBadge.set(viewModelChangeBadges);
                }
            }
        }
    };

    /**
     * Writes into unlimitedCount, which comes back as slot 2, bit 0x4. The next pass then swaps
     * rangeLayout and footerLayout and recomputes both label visibilities from it.
     */
    private android.databinding.InverseBindingListener fourthCheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean viewModelUnlimitedCount = fourthCheckBox.isChecked();
            android.databinding.ObservableBoolean viewModelUnlimitedCount1 = null;
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            if((viewModel)!= (null)) {
                viewModelUnlimitedCount1 = viewModel.unlimitedCount;
                if((viewModelUnlimitedCount1)!= (null)) {
                    viewModelUnlimitedCount1.set(viewModelUnlimitedCount);
                }
            }
        }
    };

    /**
     * Writes into singleCloneMode, which comes back as slot 3, bit 0x8. Checking this box makes
     * the next pass disable fourthCheckBox.
     */
    private android.databinding.InverseBindingListener fifthCheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean viewModelSingleCloneMode = fifthCheckBox.isChecked();
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            android.databinding.ObservableBoolean viewModelSingleCloneMode1 = null;
            if((viewModel)!= (null)) {
                viewModelSingleCloneMode1 = viewModel.singleCloneMode;
                if((viewModelSingleCloneMode1)!= (null)) {
                    viewModelSingleCloneMode1.set(viewModelSingleCloneMode);
                }
            }
        }
    };

    /**
     * Copies the amount text into the plain cloneNumberText field. As with the other text
     * watchers, no rebind is triggered by this write.
     */
    private android.databinding.InverseBindingListener amountWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String viewModelCloneNumberText = android.databinding.adapters.TextViewBindingAdapter.getTextString(amountEdit);
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            if((viewModel)!= (null)) {
                viewModel.cloneNumberText = viewModelCloneNumberText;
            }
        }
    };

    /**
     * Writes the seek bar progress into stepCounter, which comes back as slot 5, bit 0x20. A
     * progress of exactly 10 makes the next pass enable amountEdit.
     */
    private android.databinding.InverseBindingListener progressListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            int viewModelStepCounterProgress = amountSeekBar.getProgress();
            com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = com.pelteto.appclone.binding.CloneDialogBinding.this.viewModel;
            android.databinding.ObservableInt viewModelStepCounter = null;
            if((viewModel)!= (null)) {
                viewModelStepCounter = viewModel.stepCounter;
                if((viewModelStepCounter)!= (null)) {
                    viewModelStepCounter.set(viewModelStepCounterProgress);
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x200 mark observable slots 0 to 9: 0x1 appendCloneNumber, 0x2 showWarning, 0x4
     * unlimitedCount, 0x8 singleCloneMode, 0x10 pendingSwitch, 0x20 stepCounter, 0x40 setBadge,
     * 0x80 changeIconHue, 0x100 apkExists, 0x200 enableBatchCloning. 0x400 marks a new model and
     * 0x800 a full refresh. Higher bits exist only in executeBindings' local copy. The constructor
     * replaces the -1 start value.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the view tree under root and collects 25 views into an array indexed by
     * binding slot. The private constructor then hands them out to fields.
     */
    public CloneDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private CloneDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable slots, 0 to 9. Each slot is registered by
        // updateRegistration in executeBindings and handled by a matching onChangeDataN method.
        super(bindingComponent, root, 10
                , (android.widget.ImageView) bindings[24], (android.widget.ImageView) bindings[21], (android.widget.ImageView) bindings[23], (TabLayout) bindings[20]
                , (DispatchTouchEventListenerLinearLayout) bindings[22]
        );
        // Each captured view's tag is cleared after capture. The exceptions are fromCloneNumber
        // and toCloneNumber, which are given fixed string tags instead.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.topLayout = (android.widget.LinearLayout) bindings[1];
        this.topLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[10];
        this.titleText.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[11];
        this.bottomLayout.setTag(null);
        this.fromCloneNumber = (android.widget.EditText) bindings[12];
        this.fromCloneNumber.setTag("from_clone_number");
        this.toCloneNumber = (android.widget.EditText) bindings[13];
        this.toCloneNumber.setTag("to_clone_number");
        this.firstCheckBox = (android.widget.CheckBox) bindings[14];
        this.firstCheckBox.setTag(null);
        this.secondCheckBox = (android.widget.CheckBox) bindings[15];
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox = (android.widget.CheckBox) bindings[16];
        this.thirdCheckBox.setTag(null);
        this.firstLabel = (android.widget.TextView) bindings[17];
        this.firstLabel.setTag(null);
        this.secondLabel = (android.widget.TextView) bindings[18];
        this.secondLabel.setTag(null);
        this.thirdLabel = (android.widget.TextView) bindings[19];
        this.thirdLabel.setTag(null);
        this.fourthCheckBox = (android.widget.CheckBox) bindings[2];
        this.fourthCheckBox.setTag(null);
        this.fifthCheckBox = (android.widget.CheckBox) bindings[3];
        this.fifthCheckBox.setTag(null);
        this.labelText = (android.widget.TextView) bindings[4];
        this.labelText.setTag(null);
        this.rangeLayout = (android.widget.LinearLayout) bindings[5];
        this.rangeLayout.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[6];
        this.footerLayout.setTag(null);
        this.amountEdit = (android.widget.EditText) bindings[7];
        this.amountEdit.setTag(null);
        this.amountSeekBar = (android.widget.SeekBar) bindings[8];
        this.amountSeekBar.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[9];
        this.frameContainer.setTag(null);
        // Stores this binding on root, so the binding can later be looked up from that view.
        setRootTag(root);
        // Starting with only 0x800 makes the first pass do everything. Every value mask includes
        // 0x800, so all model parts are read, every slot is registered and every inverse listener
        // is attached. requestRebind schedules that pass.
        synchronized(this) {
            this.dirtyFlags = 0x800l;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x400l;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData0(fieldId);
            case 1 :
                return onChangeData1(fieldId);
            case 2 :
                return onChangeData2(fieldId);
            case 3 :
                return onChangeData3(fieldId);
            case 4 :
                return onChangeData4(fieldId);
            case 5 :
                return onChangeData5(fieldId);
            case 6 :
                return onChangeData6(fieldId);
            case 7 :
                return onChangeData7(fieldId);
            case 8 :
                return onChangeData8(fieldId);
            case 9 :
                return onChangeData9(fieldId);
            default:
                return false;
        }
    }
    /**
     * Only fieldId 0, the whole-object change id reported by ObservableBoolean and ObservableInt,
     * marks the slot dirty. Any other id returns false and leaves dirtyFlags alone. The nine
     * handlers below repeat this for bits 0x2 to 0x200.
     */
    private boolean onChangeData0(int dataFieldId) {
        switch (dataFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData1(int viewModelShowWarningFieldId) {
        switch (viewModelShowWarningFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData2(int viewModelUnlimitedCountFieldId) {
        switch (viewModelUnlimitedCountFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData3(int viewModelSingleCloneModeFieldId) {
        switch (viewModelSingleCloneModeFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData4(int viewModelPendingSwitchFieldId) {
        switch (viewModelPendingSwitchFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData5(int viewModelStepCounterFieldId) {
        switch (viewModelStepCounterFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x20l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData6(int viewModelSetBadgeFieldId) {
        switch (viewModelSetBadgeFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x40l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData7(int viewModelChangeIconHueFieldId) {
        switch (viewModelChangeIconHueFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x80l;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 later re-applies only titleText visibility, under mask 0xd00.
     */
    private boolean onChangeData8(int viewModelApkExistsFieldId) {
        switch (viewModelApkExistsFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x100l;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x200 later re-applies only topLayout and bottomLayout visibility, under mask 0xe00.
     */
    private boolean onChangeData9(int viewModelEnableBatchCloningFieldId) {
        switch (viewModelEnableBatchCloningFieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x200l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change that arrives mid-pass sets a
        // fresh bit and triggers another pass, instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions viewModel = this.viewModel;
        CharSequence viewModelCloneNumberText;
        boolean viewModelShowWarningBoolean;
        int topLayoutVisibility;
        boolean viewModelInlineMode;
        String viewModelTitle;
        int rangeLayoutVisibility;
        boolean viewModelSingleCloneModeBoolean;
        boolean fourthCheckBoxEnabled;
        int labelTextVisibility;
        int viewModelStepCounterValue;
        boolean amountEditEnabled;
        boolean viewModelSetBadgeBoolean;
        CharSequence viewModelFromCloneNumberText;
        CharSequence viewModelToCloneNumberText;
        int thirdLabelVisibility;
        int frameContainerVisibility;
        int bottomLayoutVisibility;
        int titleTextVisibility;
        boolean viewModelChangeIconHueBoolean;
        android.databinding.ObservableBoolean viewModelUnlimitedCount;
        boolean viewModelAppendCloneNumberBoolean;
        boolean viewModelUnlimitedCountBoolean;
        int footerLayoutVisibility;

        // 0xfff covers all twelve source bits. When none is set, every local gets a placeholder
        // and no apply block below runs, because each apply mask lies inside 0xfff.
        if ((dirtyFlags & 0xfffl) != 0) {
            // 0xc00 means the model was replaced (0x400) or a full refresh was requested (0x800).
            // The plain String fields and inlineMode are read only here. Changing them on the
            // model without setViewModel or invalidateAll does not reach the views.
            long viewModelDirty = dirtyFlags & 0xc00l;
            if (viewModelDirty != 0) {
                if (viewModel != null) {
                    viewModelInlineMode = viewModel.inlineMode;
                    viewModelToCloneNumberText = viewModel.toCloneNumberText;
                    viewModelTitle = viewModel.title;
                    viewModelFromCloneNumberText = viewModel.fromCloneNumberText;
                    viewModelCloneNumberText = viewModel.cloneNumberText;
                }
                else {
                    viewModelInlineMode = false;
                    viewModelCloneNumberText = null;
                    viewModelFromCloneNumberText = null;
                    viewModelToCloneNumberText = null;
                    viewModelTitle = null;
                }
                // These bits record which side of inlineMode was taken. They are set only in the
                // local copy and vanish when the method returns.
                if (viewModelDirty != 0) {
                    if (viewModelInlineMode) {
                        dirtyFlags = dirtyFlags | 0x8000l | 0x2000000000l;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x4000l | 0x1000000000l;
                    }
                }
                // inlineMode swaps two views. True shows frameContainer and hides thirdLabel with
                // GONE; false does the opposite.
                frameContainerVisibility = ((viewModelInlineMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                thirdLabelVisibility = ((viewModelInlineMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            else {
                viewModelInlineMode = false;
                viewModelCloneNumberText = null;
                frameContainerVisibility = 0;
                viewModelFromCloneNumberText = null;
                viewModelToCloneNumberText = null;
                viewModelTitle = null;
                thirdLabelVisibility = 0;
            }

            // updateRegistration(0, ...) points slot 0 at the current observable, so later set
            // calls arrive in onChangeData0. A null model or null observable leaves the slot empty
            // and the box unchecked.
            if ((dirtyFlags & 0xc01l) != 0) {
                android.databinding.ObservableBoolean viewModelAppendCloneNumber;
                if (viewModel != null) {
                    viewModelAppendCloneNumber = viewModel.appendCloneNumber;
                }
                else {
                    viewModelAppendCloneNumber = null;
                }
                updateRegistration(0, viewModelAppendCloneNumber);
                if (viewModelAppendCloneNumber != null) {
                    viewModelAppendCloneNumberBoolean = viewModelAppendCloneNumber.get();
                }
                else {
                    viewModelAppendCloneNumberBoolean = false;
                }
            }
            else {
                viewModelAppendCloneNumberBoolean = false;
            }

            // Read when showWarning (0x2) or unlimitedCount (0x4) changed, because firstLabel and
            // secondLabel depend on both. The branch bits set here matter later. 0x80000 (true)
            // causes inlineMode to be reread, and 0x10000 (false) causes unlimitedCount to be
            // reread in the label stage.
            long showWarningDirty = dirtyFlags & 0xc06l;
            if (showWarningDirty != 0) {
                android.databinding.ObservableBoolean viewModelShowWarning;
                if (viewModel != null) {
                    viewModelShowWarning = viewModel.showWarning;
                }
                else {
                    viewModelShowWarning = null;
                }
                updateRegistration(1, viewModelShowWarning);
                if (viewModelShowWarning != null) {
                    viewModelShowWarningBoolean = viewModelShowWarning.get();
                }
                else {
                    viewModelShowWarningBoolean = false;
                }
                if (showWarningDirty != 0) {
                    if (viewModelShowWarningBoolean) {
                        dirtyFlags = dirtyFlags | 0x20000l | 0x80000l;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x10000l | 0x40000l;
                    }
                }
            }
            else {
                viewModelShowWarningBoolean = false;
            }

            // unlimitedCount drives three views in opposite ways. True gives rangeLayout VISIBLE
            // and footerLayout GONE, and fifthCheckBox takes footerLayout's value, so it hides
            // too; false reverses all three. The observable is kept in a method-level local
            // because the label stage may register and read it again.
            long unlimitedCountDirty = dirtyFlags & 0xc04l;
            if (unlimitedCountDirty != 0) {
                if (viewModel != null) {
                    viewModelUnlimitedCount = viewModel.unlimitedCount;
                }
                else {
                    viewModelUnlimitedCount = null;
                }
                updateRegistration(2, viewModelUnlimitedCount);
                if (viewModelUnlimitedCount != null) {
                    viewModelUnlimitedCountBoolean = viewModelUnlimitedCount.get();
                }
                else {
                    viewModelUnlimitedCountBoolean = false;
                }
                if (unlimitedCountDirty != 0) {
                    if (viewModelUnlimitedCountBoolean) {
                        dirtyFlags = dirtyFlags | 0x800000l | 0x80000000l;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x400000l | 0x40000000l;
                    }
                }
                rangeLayoutVisibility = ((viewModelUnlimitedCountBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                footerLayoutVisibility = ((viewModelUnlimitedCountBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            else {
                viewModelUnlimitedCountBoolean = false;
                viewModelUnlimitedCount = null;
                rangeLayoutVisibility = 0;
                footerLayoutVisibility = 0;
            }

            // fourthCheckBox is enabled only while singleCloneMode is false. For example,
            // singleCloneMode true gives fourthCheckBoxEnabled false, so the unlimited-count box
            // cannot be changed from the view.
            if ((dirtyFlags & 0xc08l) != 0) {
                android.databinding.ObservableBoolean viewModelSingleCloneMode;
                if (viewModel != null) {
                    viewModelSingleCloneMode = viewModel.singleCloneMode;
                }
                else {
                    viewModelSingleCloneMode = null;
                }
                updateRegistration(3, viewModelSingleCloneMode);
                if (viewModelSingleCloneMode != null) {
                    viewModelSingleCloneModeBoolean = viewModelSingleCloneMode.get();
                }
                else {
                    viewModelSingleCloneModeBoolean = false;
                }
                fourthCheckBoxEnabled = !viewModelSingleCloneModeBoolean;
            }
            else {
                viewModelSingleCloneModeBoolean = false;
                fourthCheckBoxEnabled = false;
            }

            // labelText follows pendingSwitch: VISIBLE when true, GONE when false or when no model
            // or observable is bound.
            long pendingSwitchDirty = dirtyFlags & 0xc10l;
            if (pendingSwitchDirty != 0) {
                android.databinding.ObservableBoolean viewModelPendingSwitch;
                if (viewModel != null) {
                    viewModelPendingSwitch = viewModel.pendingSwitch;
                }
                else {
                    viewModelPendingSwitch = null;
                }
                updateRegistration(4, viewModelPendingSwitch);
                boolean viewModelPendingSwitchBoolean;
                if (viewModelPendingSwitch != null) {
                    viewModelPendingSwitchBoolean = viewModelPendingSwitch.get();
                }
                else {
                    viewModelPendingSwitchBoolean = false;
                }
                if (pendingSwitchDirty != 0) {
                    if (viewModelPendingSwitchBoolean) {
                        dirtyFlags |= 0x800000000l;
                    }
                    else {
                        dirtyFlags |= 0x400000000l;
                    }
                }
                labelTextVisibility = ((viewModelPendingSwitchBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            else {
                labelTextVisibility = 0;
            }

            // amountEdit is enabled only when the step counter equals exactly 10. A value of 9
            // disables it and 10 enables it. The same value is later pushed to the seek bar's
            // progress.
            if ((dirtyFlags & 0xc20l) != 0) {
                android.databinding.ObservableInt viewModelStepCounter;
                if (viewModel != null) {
                    viewModelStepCounter = viewModel.stepCounter;
                }
                else {
                    viewModelStepCounter = null;
                }
                updateRegistration(5, viewModelStepCounter);
                if (viewModelStepCounter != null) {
                    viewModelStepCounterValue = viewModelStepCounter.get();
                }
                else {
                    viewModelStepCounterValue = 0;
                }
                amountEditEnabled = (viewModelStepCounterValue) == (10);
            }
            else {
                viewModelStepCounterValue = 0;
                amountEditEnabled = false;
            }

            // setBadge only feeds thirdCheckBox's checked state; a missing model or observable
            // shows the box unchecked.
            if ((dirtyFlags & 0xc40l) != 0) {
                android.databinding.ObservableBoolean viewModelSetBadge;
                if (viewModel != null) {
                    viewModelSetBadge = viewModel.setBadge;
                }
                else {
                    viewModelSetBadge = null;
                }
                updateRegistration(6, viewModelSetBadge);
                if (viewModelSetBadge != null) {
                    viewModelSetBadgeBoolean = viewModelSetBadge.get();
                }
                else {
                    viewModelSetBadgeBoolean = false;
                }
            }
            else {
                viewModelSetBadgeBoolean = false;
            }

            // changeIconHue only feeds secondCheckBox's checked state, with the same unchecked
            // default.
            if ((dirtyFlags & 0xc80l) != 0) {
                android.databinding.ObservableBoolean viewModelChangeIconHue;
                if (viewModel != null) {
                    viewModelChangeIconHue = viewModel.changeIconHue;
                }
                else {
                    viewModelChangeIconHue = null;
                }
                updateRegistration(7, viewModelChangeIconHue);
                if (viewModelChangeIconHue != null) {
                    viewModelChangeIconHueBoolean = viewModelChangeIconHue.get();
                }
                else {
                    viewModelChangeIconHueBoolean = false;
                }
            }
            else {
                viewModelChangeIconHueBoolean = false;
            }

            // When apkExists is false, titleText uses INVISIBLE rather than GONE, so it keeps its
            // layout space while hidden.
            long apkExistsDirty = dirtyFlags & 0xd00l;
            if (apkExistsDirty != 0) {
                android.databinding.ObservableBoolean viewModelApkExists;
                if (viewModel != null) {
                    viewModelApkExists = viewModel.apkExists;
                }
                else {
                    viewModelApkExists = null;
                }
                updateRegistration(8, viewModelApkExists);
                boolean viewModelApkExistsBoolean;
                if (viewModelApkExists != null) {
                    viewModelApkExistsBoolean = viewModelApkExists.get();
                }
                else {
                    viewModelApkExistsBoolean = false;
                }
                if (apkExistsDirty != 0) {
                    if (viewModelApkExistsBoolean) {
                        dirtyFlags |= 0x2000000l;
                    }
                    else {
                        dirtyFlags |= 0x1000000l;
                    }
                }
                titleTextVisibility = ((viewModelApkExistsBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            else {
                titleTextVisibility = 0;
            }

            // enableBatchCloning swaps the two layouts. True hides topLayout and shows
            // bottomLayout; false shows topLayout and hides bottomLayout.
            long enableBatchCloningDirty = dirtyFlags & 0xe00l;
            if (enableBatchCloningDirty != 0) {
                android.databinding.ObservableBoolean viewModelEnableBatchCloning;
                if (viewModel != null) {
                    viewModelEnableBatchCloning = viewModel.enableBatchCloning;
                }
                else {
                    viewModelEnableBatchCloning = null;
                }
                updateRegistration(9, viewModelEnableBatchCloning);
                boolean viewModelEnableBatchCloningBoolean;
                if (viewModelEnableBatchCloning != null) {
                    viewModelEnableBatchCloningBoolean = viewModelEnableBatchCloning.get();
                }
                else {
                    viewModelEnableBatchCloningBoolean = false;
                }
                if (enableBatchCloningDirty != 0) {
                    if (viewModelEnableBatchCloningBoolean) {
                        dirtyFlags = dirtyFlags | 0x8000000l | 0x20000000l;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x4000000l | 0x10000000l;
                    }
                }
                topLayoutVisibility = ((viewModelEnableBatchCloningBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                bottomLayoutVisibility = ((viewModelEnableBatchCloningBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            else {
                topLayoutVisibility = 0;
                bottomLayoutVisibility = 0;
            }
        }
        else {
            // No source bit is set, so these placeholders are never applied; every apply mask
            // below is clear.
            titleTextVisibility = 0;
            topLayoutVisibility = 0;
            viewModelAppendCloneNumberBoolean = false;
            viewModelShowWarningBoolean = false;
            viewModelTitle = null;
            viewModelCloneNumberText = null;
            bottomLayoutVisibility = 0;
            frameContainerVisibility = 0;
            viewModelFromCloneNumberText = null;
            thirdLabelVisibility = 0;
            viewModelChangeIconHueBoolean = false;
            viewModelToCloneNumberText = null;
            viewModelInlineMode = false;
            viewModelUnlimitedCountBoolean = false;
            viewModelUnlimitedCount = null;
            viewModelSetBadgeBoolean = false;
            footerLayoutVisibility = 0;
            rangeLayoutVisibility = 0;
            fourthCheckBoxEnabled = false;
            viewModelSingleCloneModeBoolean = false;
            labelTextVisibility = 0;
            amountEditEnabled = false;
            viewModelStepCounterValue = 0;
        }

        // Runs when showWarning was read as true. If only 0x2 was set, the first stage left
        // inlineMode at its placeholder false, so the real value is reread here for the label
        // stage. With a null model the value stays false.
        if ((dirtyFlags & 0x80000l) != 0) {
            if (viewModel != null) {
                viewModelInlineMode = viewModel.inlineMode;
            }
            if ((dirtyFlags & 0xc00l) != 0) {
                if (viewModelInlineMode) {
                    dirtyFlags = dirtyFlags | 0x8000l | 0x2000000000l;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x4000l | 0x1000000000l;
                }
            }
        }

        // Runs when showWarning was read as false. firstLabel then depends on unlimitedCount. If
        // only 0x2 was set, the unlimitedCount block above was skipped, so the value is fetched
        // and registered here.
        if ((dirtyFlags & 0x10000l) != 0) {
            if (viewModel != null) {
                viewModelUnlimitedCount = viewModel.unlimitedCount;
            }
            updateRegistration(2, viewModelUnlimitedCount);
            if (viewModelUnlimitedCount != null) {
                viewModelUnlimitedCountBoolean = viewModelUnlimitedCount.get();
            }
            if ((dirtyFlags & 0xc04l) != 0) {
                if (viewModelUnlimitedCountBoolean) {
                    dirtyFlags = dirtyFlags | 0x800000l | 0x80000000l;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x400000l | 0x40000000l;
                }
            }
        }

        // firstLabel is hidden while showWarning or unlimitedCount is set
        long warningDirty = dirtyFlags & 0xc06l;
        int firstLabelVisibility;
        // Example: showWarning false with unlimitedCount true gives hideFirstLabel true, so
        // firstLabel is GONE. showWarning true hides it whatever unlimitedCount is.
        if (warningDirty != 0) {
            boolean hideFirstLabel;
            if (viewModelShowWarningBoolean) {
                hideFirstLabel = true;
            }
            else {
                hideFirstLabel = viewModelUnlimitedCountBoolean;
            }
            // from here on viewModelInlineMode means showWarning && inlineMode
            if (!viewModelShowWarningBoolean) {
                viewModelInlineMode = false;
            }
            if (warningDirty != 0) {
                if (hideFirstLabel) {
                    dirtyFlags |= 0x200000000l;
                }
                else {
                    dirtyFlags |= 0x100000000l;
                }
            }
            // Bit 0x200000 marks that showWarning and inlineMode are both true. It gates the
            // unlimitedCount read that secondLabel needs just below.
            if ((dirtyFlags & 0xc06l) != 0) {
                if (viewModelInlineMode) {
                    dirtyFlags |= 0x200000l;
                }
                else {
                    dirtyFlags |= 0x100000l;
                }
            }
            firstLabelVisibility = ((hideFirstLabel) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        else {
            firstLabelVisibility = 0;
            viewModelInlineMode = false;
        }

        boolean showSecondLabel;
        // Reached only when showWarning and inlineMode are both true. In that case secondLabel
        // should show exactly when unlimitedCount is false, so the value is fetched if the earlier
        // stages skipped it.
        if ((dirtyFlags & 0x200000l) != 0) {
            if (viewModel != null) {
                viewModelUnlimitedCount = viewModel.unlimitedCount;
            }
            updateRegistration(2, viewModelUnlimitedCount);
            if (viewModelUnlimitedCount != null) {
                viewModelUnlimitedCountBoolean = viewModelUnlimitedCount.get();
            }
            if ((dirtyFlags & 0xc04l) != 0) {
                if (viewModelUnlimitedCountBoolean) {
                    dirtyFlags = dirtyFlags | 0x800000l | 0x80000000l;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x400000l | 0x40000000l;
                }
            }
            showSecondLabel = !viewModelUnlimitedCountBoolean;
        }
        else {
            showSecondLabel = false;
        }

        long secondLabelDirty = dirtyFlags & 0xc06l;
        int secondLabelVisibility;
        if (secondLabelDirty != 0) {
            // The net rule: secondLabel is VISIBLE only for showWarning true, inlineMode true and
            // unlimitedCount false. For example, turning unlimitedCount on under those settings
            // makes it GONE.
            if (!viewModelInlineMode) {
                showSecondLabel = false;
            }
            if (secondLabelDirty != 0) {
                if (showSecondLabel) {
                    dirtyFlags |= 0x2000l;
                }
                else {
                    dirtyFlags |= 0x1000l;
                }
            }
            secondLabelVisibility = ((showSecondLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            secondLabelVisibility = 0;
        }

        // Apply stage. Each block uses the mask its value was computed under, so a view is touched
        // only when one of its sources changed or a refresh was requested.
        if ((dirtyFlags & 0xe00l) != 0) {
            this.topLayout.setVisibility(topLayoutVisibility);
            this.bottomLayout.setVisibility(bottomLayoutVisibility);
        }
        if ((dirtyFlags & 0xd00l) != 0) {
            this.titleText.setVisibility(titleTextVisibility);
        }
        // Text is pushed into the three edit fields only on a new model or a full refresh.
        // Observable changes alone never overwrite what the user has typed.
        if ((dirtyFlags & 0xc00l) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fromCloneNumber, viewModelFromCloneNumberText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toCloneNumber, viewModelToCloneNumberText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel, viewModelTitle);
            this.thirdLabel.setVisibility(thirdLabelVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountEdit, viewModelCloneNumberText);
            this.frameContainer.setVisibility(frameContainerVisibility);
        }
        // Only 0x800, set by the constructor and invalidateAll, attaches the inverse listeners. On
        // the first pass the text and checked states above are set before the listeners exist, so
        // that initial push does not write back into the model.
        if ((dirtyFlags & 0x800l) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fromCloneNumber, null, null, null, this.fromNumberWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.toCloneNumber, null, null, null, this.toNumberWatcher);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, this.thirdCheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fourthCheckBox, null, this.fourthCheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fifthCheckBox, null, this.fifthCheckedListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountEdit, null, null, null, this.amountWatcher);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.amountSeekBar, null, null, null, this.progressListener);
        }
        if ((dirtyFlags & 0xc01l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, viewModelAppendCloneNumberBoolean);
        }
        if ((dirtyFlags & 0xc80l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, viewModelChangeIconHueBoolean);
        }
        if ((dirtyFlags & 0xc40l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, viewModelSetBadgeBoolean);
        }
        // Both label visibilities share mask 0xc06 because each is derived from showWarning and
        // unlimitedCount.
        if ((dirtyFlags & 0xc06l) != 0) {
            this.firstLabel.setVisibility(firstLabelVisibility);
            this.secondLabel.setVisibility(secondLabelVisibility);
        }
        // fourthCheckBox mirrors unlimitedCount, and fifthCheckBox shares footerLayout's
        // visibility, so fifthCheckBox is hidden whenever unlimitedCount is true.
        if ((dirtyFlags & 0xc04l) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fourthCheckBox, viewModelUnlimitedCountBoolean);
            this.fifthCheckBox.setVisibility(footerLayoutVisibility);
            this.rangeLayout.setVisibility(rangeLayoutVisibility);
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
        // singleCloneMode sets fifthCheckBox's checked state and, inverted, fourthCheckBox's
        // enabled state.
        if ((dirtyFlags & 0xc08l) != 0) {
            this.fourthCheckBox.setEnabled(fourthCheckBoxEnabled);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fifthCheckBox, viewModelSingleCloneModeBoolean);
        }
        if ((dirtyFlags & 0xc10l) != 0) {
            this.labelText.setVisibility(labelTextVisibility);
        }
        // Enabling amountEdit and moving the seek bar share mask 0xc20, so both always reflect the
        // same stepCounter value.
        if ((dirtyFlags & 0xc20l) != 0) {
            this.amountEdit.setEnabled(amountEditEnabled);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.amountSeekBar, viewModelStepCounterValue);
        }
    }
    /**
     * Replaces the bits rather than ORing them. 0x800 alone is enough because every apply mask
     * includes it, so the next pass rereads everything and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x800l;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setViewModel((com.pelteto.appclone.dialog.CloneCountDialog.CloneOptions) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

}

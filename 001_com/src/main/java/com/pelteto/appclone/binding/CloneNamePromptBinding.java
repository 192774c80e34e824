/*
 * Binds a package-name model to a prompt with two text fields and three warning labels. The
 * model's customName fills the first field one way, customPackageName fills the second and is
 * written back by a text watcher, and three ObservableBoolean flags drive the labels' visibility.
 * Changes reach executeBindings through dirtyFlags bits: 0x1, 0x2 and 0x4 for the three flags, 0x8
 * for a new model and 0x10 for a full refresh. executeBindings snapshots the bits and touches only
 * the views whose masks match.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.R;

public final class CloneNamePromptBinding extends PromptDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The views with ids text1_separator and text2 land in slots 6 and 7 and are handed to the
        // base class as its title and message views; slots 0 to 5 are found by tag.
        VIEWS_WITH_IDS.put(R.id.text1_separator, 6);
        VIEWS_WITH_IDS.put(R.id.text2, 7);
    }

    private long dirtyFlags = -1L;

    @NonNull
    private final ScrollView scrollView;

    @NonNull
    private final EditText firstInput;

    @NonNull
    private final EditText nameInput;

    @NonNull
    private final TextView invalidFormatLabel;

    @NonNull
    private final TextView duplicatesOriginalLabel;

    @NonNull
    private final TextView unchangedNameLabel;

    public CloneNamePromptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots in total: six tagged views plus the two looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, NO_INCLUDES, VIEWS_WITH_IDS));
    }

    private CloneNamePromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the three observable flags registered later as local fields 0 to 2.
        super(bindingComponent, root, 3,
                (TextView) bindings[6],
                (TextView) bindings[7]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstInput = (EditText) bindings[1];
        this.firstInput.setTag(null);
        this.nameInput = (EditText) bindings[2];
        this.nameInput.setTag(null);
        this.invalidFormatLabel = (TextView) bindings[3];
        this.invalidFormatLabel.setTag(null);
        this.duplicatesOriginalLabel = (TextView) bindings[4];
        this.duplicatesOriginalLabel.setTag(null);
        this.unchangedNameLabel = (TextView) bindings[5];
        this.unchangedNameLabel.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Only the full-refresh bit is set, so the first pass reads every model value and
            // attaches the text watcher.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setData((com.pelteto.appclone.dialog.PackageNameDialog.PackageNameModel) variable);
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
        // localFieldId is the slot given to updateRegistration: 0 invalidFormat, 1
        // duplicatesOriginal, 2 unchangedName; unknown slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeInvalidFormat(fieldId);
            case 1 :
                return onChangeDuplicatesOriginal(fieldId);
            case 2 :
                return onChangeUnchangedName(fieldId);
        }
        return false;
    }
    private boolean onChangeInvalidFormat(int fieldId) {
        // fieldId 0 is the whole-value notification an ObservableBoolean sends from set, so it
        // marks just this label's bit.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDuplicatesOriginal(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnchangedName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setData(@Nullable com.pelteto.appclone.dialog.PackageNameDialog.PackageNameModel data) {
        this.data = data;
        synchronized(this) {
            // Bit 0x8 is part of every mask in executeBindings, so a new model refreshes both
            // texts, all three labels and their registrations.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        com.pelteto.appclone.dialog.PackageNameDialog.PackageNameModel data = this.data;
        int invalidFormatVisibility;
        int duplicatesOriginalVisibility;
        String dataCustomPackageName;
        String dataOriginalPackageName;
        int unchangedNameVisibility;

        // 0x1f covers the five input bits; when none is set, no value is read and every view is
        // left as is.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 is full refresh, new model or an invalidFormat change. E.g.
            // invalidFormat.set(true) sets only 0x1: this block reads true and shows the label,
            // while the 0x1a, 0x1c and 0x18 checks fail, so the other labels and the user's typed
            // text stay untouched.
            long invalidFormatDirty = dirtyFlags & 0x19L;
            if (invalidFormatDirty != 0L) {
                ObservableBoolean invalidFormatField = data != null ? data.invalidFormat : null;
                // Re-registering slot 0 moves the subscription to the current model's flag,
                // dropping the previous one, and a null field clears it.
                updateRegistration(0, invalidFormatField);
                boolean invalidFormat = invalidFormatField != null ? invalidFormatField.get() : false;
                if (invalidFormatDirty != 0L) {
                    if (invalidFormat) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                invalidFormatVisibility = invalidFormat ? View.VISIBLE : View.GONE;
            } else {
                // This placeholder is never applied, because the same 0x19 mask guards
                // setVisibility below.
                invalidFormatVisibility = 0;
            }

            // 0x1a is full refresh, new model or a duplicatesOriginal change; the block mirrors
            // the one above with registration slot 1.
            long duplicatesOriginalDirty = dirtyFlags & 0x1aL;
            if (duplicatesOriginalDirty != 0L) {
                ObservableBoolean duplicatesOriginalField = data != null ? data.duplicatesOriginal : null;
                updateRegistration(1, duplicatesOriginalField);
                boolean duplicatesOriginal = duplicatesOriginalField != null ? duplicatesOriginalField.get() : false;
                if (duplicatesOriginalDirty != 0L) {
                    if (duplicatesOriginal) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                duplicatesOriginalVisibility = duplicatesOriginal ? View.VISIBLE : View.GONE;
            } else {
                duplicatesOriginalVisibility = 0;
            }

            // Texts are reset only on a new model or full refresh, not on flag changes, so flag
            // updates never overwrite what the user typed.
            if ((dirtyFlags & 0x18L) != 0L && data != null) {
                dataCustomPackageName = data.customPackageName;
                // firstInput receives the model's customName.
                dataOriginalPackageName = data.customName;
            } else {
                dataCustomPackageName = null;
                dataOriginalPackageName = null;
            }

            // 0x1c adds the unchangedName change bit, with registration slot 2.
            long unchangedNameDirty = dirtyFlags & 0x1cL;
            if (unchangedNameDirty != 0L) {
                ObservableBoolean unchangedNameField = data != null ? data.unchangedName : null;
                updateRegistration(2, unchangedNameField);
                boolean unchangedName = unchangedNameField != null ? unchangedNameField.get() : false;
                if (unchangedNameDirty != 0L) {
                    if (unchangedName) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                unchangedNameVisibility = unchangedName ? View.VISIBLE : View.GONE;
            } else {
                unchangedNameVisibility = 0;
            }
        } else {
            unchangedNameVisibility = 0;
            invalidFormatVisibility = 0;
            dataCustomPackageName = null;
            dataOriginalPackageName = null;
            duplicatesOriginalVisibility = 0;
        }

        if ((dirtyFlags & 0x18L) != 0L) {
            // firstInput has no watcher, so its edits never reach the model; only nameInput is
            // two-way.
            TextViewBindingAdapter.setText(this.firstInput, dataOriginalPackageName);
            TextViewBindingAdapter.setText(this.nameInput, dataCustomPackageName);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // The watcher is attached once per full refresh; it reads this.data when fired, so
            // swapping models needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameListener);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            this.invalidFormatLabel.setVisibility(invalidFormatVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.duplicatesOriginalLabel.setVisibility(duplicatesOriginalVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.unchangedNameLabel.setVisibility(unchangedNameVisibility);
        }
    }
    // Writes the edited text back to data.customPackageName
    private InverseBindingListener nameListener = new InverseBindingListener(){
        @Override
        public final void onChange(){
            String dataCustomPackageName = TextViewBindingAdapter.getTextString(nameInput);
            com.pelteto.appclone.dialog.PackageNameDialog.PackageNameModel data = CloneNamePromptBinding.this.data;
            // With no model set, typed text is not stored anywhere.
            if (data != null) {
                data.customPackageName = dataCustomPackageName;
            }
        }
    };
}

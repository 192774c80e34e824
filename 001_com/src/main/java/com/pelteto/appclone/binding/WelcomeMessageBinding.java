/*
 * Binds a WelcomeMessageState two ways to a form with a button, three radio buttons for the
 * display mode, and a text editor. The radios report through CheckedChangeListener (ids 2 to 4)
 * into onCheckedChanged, which sets mode to DIALOG, TOAST or NOTIFICATION. The editor's text flows
 * back into the delay field through an inverse listener. The button goes through ClickListener (id
 * 1) to onClick, which opens HtmlEditorActivity for a result. setViewModel sets dirty bit 1 and
 * construction and invalidateAll set bit 2. executeBindings wires the listeners only when bit 2 is
 * set, and pushes mode and delay when bit 1 or 2 is set.
 */
package com.pelteto.appclone.binding;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.HtmlEditorActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.WelcomeMessageDialog;
import com.pelteto.appclone.dialog.WelcomeMessageDialog.WelcomeMessageState;
import com.pelteto.appclone.feature.WelcomeMessagePref;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;
import com.pelteto.appclone.generated.callback.CheckedChangeListener.CheckedChangeCallback;
import com.pelteto.appclone.generated.callback.ClickListener;
import com.pelteto.appclone.generated.callback.ClickListener.ClickHandler;

public final class WelcomeMessageBinding extends WelcomeMessageBaseBinding implements CheckedChangeCallback, ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final Button submitButton;
    @NonNull
    private final RadioButton radioOptionOne;
    @NonNull
    private final RadioButton radioOptionTwo;
    @NonNull
    private final RadioButton radioOptionThree;
    @NonNull
    private final EditText messageEditor;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener toastListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener dialogListener;
    @Nullable
    private final View.OnClickListener helpClickListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener notificationListener;
    /**
     * Copies the editor's current text into viewModel.delay after each change, and does nothing
     * while no model is set.
     */
    private InverseBindingListener editTextListener;
    // pending binding work as bit flags
    private long mDirtyFlags;

    public WelcomeMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, in the order the constructor casts them: the root ScrollView, the button, the
        // three radios and the editor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WelcomeMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.editTextListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String messageEditorGetTextStringBool = TextViewBindingAdapter.getTextString(WelcomeMessageBinding.this.messageEditor);
                WelcomeMessageState viewModel = WelcomeMessageBinding.this.viewModel;
                if (viewModel != null) {
                    viewModel.delay = messageEditorGetTextStringBool;
                }
            }
        };
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.submitButton = (Button) bindings[1];
        this.submitButton.setTag(null);
        this.radioOptionOne = (RadioButton) bindings[2];
        this.radioOptionOne.setTag(null);
        this.radioOptionTwo = (RadioButton) bindings[3];
        this.radioOptionTwo.setTag(null);
        this.radioOptionThree = (RadioButton) bindings[4];
        this.radioOptionThree.setTag(null);
        this.messageEditor = (EditText) bindings[5];
        this.messageEditor.setTag(null);
        setRootTag(root);
        // These source ids are what the callbacks receive: 3 for the toast radio, 2 for the dialog
        // radio, 1 for the button and 4 for the notification radio.
        this.toastListener = new CheckedChangeListener(this, 3);
        this.dialogListener = new CheckedChangeListener(this, 2);
        this.helpClickListener = new ClickListener(this, 1);
        this.notificationListener = new CheckedChangeListener(this, 4);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onCheckedChanged(int sourceId, boolean checked) {
        switch (sourceId) {
            case 2:
                WelcomeMessageState viewModel = this.viewModel;
                if (viewModel != null) {
                    if (checked) {
                        viewModel.mode = CloneSettings.WelcomeMessageMode.DIALOG;
                        return;
                    }
                    return;
                }
                return;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    if (checked) {
                        viewModel.mode = CloneSettings.WelcomeMessageMode.TOAST;
                        return;
                    }
                    return;
                }
                return;
            case 4:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    if (checked) {
                        viewModel.mode = CloneSettings.WelcomeMessageMode.NOTIFICATION;
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void setViewModel(@Nullable WelcomeMessageState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId) {
        WelcomeMessageState viewModel = this.viewModel;
        if (viewModel != null) {
            Context dialogContext = viewModel.dialog.getContext();
            // Passes the editor title and the current html as the extras "title" and "html".
            Intent intent = new Intent(dialogContext, HtmlEditorActivity.class);
            intent.putExtra("title", dialogContext.getString(R.string.welcome_message_editor_title));
            intent.putExtra("html", viewModel.html);
            // The request code is WelcomeMessagePref.id. The result goes to the fragment that
            // getFragment returns for the dialog, not to this binding.
            WelcomeMessageDialog.getFragment(viewModel.dialog).startActivityForResult(intent, WelcomeMessagePref.id);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelModeDirtyFlags = false;
        String viewModelDelay = null;
        boolean viewModelModeDirtyFlags2 = false;
        boolean viewModelModeDirtyFlagsViewModelModeTOASTViewModelModeNOTIFICATION = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WelcomeMessageState viewModel = this.viewModel;
        if ((3 & dirtyFlags) != 0) {
            CloneSettings.WelcomeMessageMode viewModelMode = null;
            if (viewModel != null) {
                viewModelDelay = viewModel.delay;
                viewModelMode = viewModel.mode;
            }
            // Enum constants can be compared by reference. A null mode or null model leaves all
            // three radios unchecked.
            viewModelModeDirtyFlags = viewModelMode == CloneSettings.WelcomeMessageMode.DIALOG;
            viewModelModeDirtyFlags2 = viewModelMode == CloneSettings.WelcomeMessageMode.TOAST;
            viewModelModeDirtyFlagsViewModelModeTOASTViewModelModeNOTIFICATION = viewModelMode == CloneSettings.WelcomeMessageMode.NOTIFICATION;
        }
        // Listeners are wired before the values are pushed, so setting the checked state or the
        // text can call back into the model. Those callbacks write back the value that was just
        // bound.
        if ((2 & dirtyFlags) != 0) {
            this.submitButton.setOnClickListener(this.helpClickListener);
            CompoundButtonBindingAdapter.setListeners(this.radioOptionOne, this.dialogListener, null);
            CompoundButtonBindingAdapter.setListeners(this.radioOptionTwo, this.toastListener, null);
            CompoundButtonBindingAdapter.setListeners(this.radioOptionThree, this.notificationListener, null);
            TextViewBindingAdapter.setTextWatcher(this.messageEditor, null, null, null, this.editTextListener);
        }
        if ((3 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioOptionOne, viewModelModeDirtyFlags);
            CompoundButtonBindingAdapter.setChecked(this.radioOptionTwo, viewModelModeDirtyFlags2);
            CompoundButtonBindingAdapter.setChecked(this.radioOptionThree, viewModelModeDirtyFlagsViewModelModeTOASTViewModelModeNOTIFICATION);
            // Example: mode TOAST with delay "5" checks only the second radio and puts 5 in the
            // editor.
            TextViewBindingAdapter.setText(this.messageEditor, viewModelDelay);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone covers both the listener wiring and the value push, because mask 3
            // includes it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled, and its value is cast to WelcomeMessageState.
        if (variableId == 1) {
            setViewModel((WelcomeMessageState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}

/*
 * Binds a scrolling form with one text input and two radio buttons to a
 * TextInputDialog.TextInputState held in the inherited dialog field. Each state change or
 * setDialog call sets a bit in dirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and pushes only the affected values into the views. Typing
 * flows back into the state's text field through nameListener. Checking either radio goes through
 * onCheckedChanged, which either posts a delayed InputReadyRunnable or focuses the dialog's
 * EditText and opens the keyboard.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.InputReadyRunnable;
import com.pelteto.appclone.dialog.TextInputDialog;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;
import util.ViewUtils;

public final class ChoiceFormBinding extends RadioPairBinding implements CheckedChangeListener.CheckedChangeCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Bit 0x1 marks a change of the observed text field, 0x2 a new dialog state, and 0x4 a full
     * rebind that also attaches the listeners. The constructor replaces the initial all-ones value
     * with 0x4.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ScrollView rootScroll;

    @NonNull
    private final EditText nameInput;

    @Nullable
    private final CompoundButton.OnCheckedChangeListener firstCheckedListener;

    @Nullable
    private final CompoundButton.OnCheckedChangeListener secondCheckedListener;

    /**
     * This is the reverse direction of the text binding: it stores the current input text in the
     * state's text field and does nothing when there is no state or no field. Setting the field
     * notifies the registration made in executeBindings, which marks bit 0x1.
     */
    private android.databinding.InverseBindingListener nameListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            TextInputDialog.TextInputState state = ChoiceFormBinding.this.dialog;
            if (state != null) {
                android.databinding.ObservableField<String> stateText = state.text;
                if (stateText != null) {
                    stateText.set(textString);
                }
            }
        }
    };

    /**
     * Callback id 1 comes from the listener attached to firstRadio and id 2 from the one on
     * secondRadio (see executeBindings). Unchecking does nothing for either id, and so does any
     * call made while no state is set.
     */
    @Override
   public final void onCheckedChanged(int callbackId, boolean isChecked) {
        TextInputDialog.TextInputState state;
        switch(callbackId) {
            case 1:
                state = this.dialog;
                if (state != null && isChecked) {
                    // InputReadyRunnable runs on the owner's handler 500 ms after firstRadio
                    // becomes checked, not at once.
                    TextInputDialog.getHandler(state.getOwner()).postDelayed(new InputReadyRunnable(state), 500L);
                }
                break;
            case 2:
                state = this.dialog;
                if (state != null) {
                    if (isChecked) {
                        try {
                            // Any failure while finding the EditText under the owner's content
                            // view, focusing it or showing the keyboard is logged as a warning and
                            // does not propagate.
                            EditText editText = ViewUtils.findChildOfType(TextInputDialog.getContentView(state.getOwner()), EditText.class);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            ViewUtils.showKeyboard(editText);
                        } catch (Exception e) {
                            Log.w(TextInputDialog.getTag(), e);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bit 0x2 makes the next executeBindings reread the text from the new state and move the field
     * registration to it. notifyPropertyChanged(1) reports variable id 1 as changed.
     */
    @Override
    public final void setDialog(@Nullable TextInputDialog.TextInputState dialog) {
       this.dialog = dialog;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
  public ChoiceFormBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Four view slots come from the layout: the root scroll at 0, the two radios at 1 and 2,
        // and the name input at 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ChoiceFormBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 1, (RadioButton) os[1], (RadioButton) os[2]);
        this.rootScroll = (ScrollView) os[0];
        this.rootScroll.setTag(null);
        this.nameInput = (EditText) os[3];
        this.nameInput.setTag(null);
        this.firstRadio.setTag(null);
        this.secondRadio.setTag(null);
        setRootTag(view);
        // Each listener carries the id that onCheckedChanged switches on. firstCheckedListener (id
        // 2) is later attached to secondRadio, and secondCheckedListener (id 1) to firstRadio.
        this.firstCheckedListener = new CheckedChangeListener(this, 2);
        this.secondCheckedListener = new CheckedChangeListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    static EditText getNameInput(ChoiceFormBinding binding) {
        return binding.nameInput;
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // The flags are read and reset in one locked step, so a change that arrives during this
        // rebind stays flagged for the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
       
       TextInputDialog.TextInputState dialog = this.dialog;
        // Any of bits 0x1, 0x2 or 0x4 refreshes the text. For example, after setDialog the dirty
        // value 0x2 gives textDirty 2, so the text is read again.
        long textDirty = dirty & 7L;
        String text;
        if (textDirty != 0L) {
            android.databinding.ObservableField stateText;
            if (dialog != null) {
               stateText = dialog.text;
            } else {
               stateText = null;
            }
            // Registering slot 0 with the current field, or with null, routes later changes of
            // that field to onFieldChange and stops watching a previous state's field.
            updateRegistration(0, stateText);
            if (stateText != null) {
                text = (String) stateText.get();
            } else {
                text = null;
            }
        } else {
            text = null;
        }
        if (textDirty != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, text);
        }
        // Listeners are attached only on a full rebind (0x4), which the constructor and
        // invalidateAll request.
        if ((dirty & 4L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstRadio, this.secondCheckedListener, null);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondRadio, this.firstCheckedListener, null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false.
        if (variableId == 1) {
            setDialog((TextInputDialog.TextInputState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
           if (this.dirtyFlags != 0L) {
                return true;
            }
        }
       return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the state's text field, is observed; any other slot is reported as not
        // handled.
        return localFieldId == 0 ? onChangeDialog(fieldId) : false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private boolean onChangeDialog(int fieldId) {
       // Only fieldId 0 marks the text dirty; other field ids leave the flags unchanged and return
       // false.
       if (fieldId != 0) {
           return false;
       }
          synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }
}

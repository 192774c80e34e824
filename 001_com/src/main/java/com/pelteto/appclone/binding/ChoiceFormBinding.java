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
import com.pelteto.appclone.dialog.AtA2Closure;
import com.pelteto.appclone.dialog.TextInputDialog;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;
import util.ViewUtils2;

public final class ChoiceFormBinding extends RadioPairBinding implements CheckedChangeListener.CheckedChangeCallback {

    @Nullable
    private static final ViewDataBinding.b_2 sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    private long dirtyFlags = -1L;

    @NonNull
    private final ScrollView rootScroll;

    @NonNull
    private final EditText nameInput;

    @Nullable
    private final CompoundButton.OnCheckedChangeListener firstCheckedListener;

    @Nullable
    private final CompoundButton.OnCheckedChangeListener secondCheckedListener;

    private android.databinding.g nameListener = new android.databinding.g() {
        @Override
        public final void a() {
            String textString = android.databinding.a.e.a(nameInput);
            TextInputDialog.TextInputState state = ChoiceFormBinding.this.dialog;
            if (state != null) {
                android.databinding.j<String> stateText = state.text;
                if (stateText != null) {
                    stateText.a(textString);
                }
            }
        }
    };

    @Override
   public final void onCheckedChanged(int callbackId, boolean isChecked) {
        TextInputDialog.TextInputState state;
        switch(callbackId) {
            case 1:
                state = this.dialog;
                if (state != null && isChecked) {
                    TextInputDialog.getHandler(state.owner).postDelayed(new AtA2Closure(state), 500L);
                }
                break;
            case 2:
                state = this.dialog;
                if (state != null) {
                    if (isChecked) {
                        try {
                            EditText editText = ViewUtils2.findChildOfType(TextInputDialog.getContentView(state.owner), EditText.class);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            ViewUtils2.showKeyboard(editText);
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

    @Override
    public final void setDialog(@Nullable TextInputDialog.TextInputState dialog) {
       this.dialog = dialog;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        a(1);
        super.e();
    }
    
  public ChoiceFormBinding(@Nullable android.databinding.e bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.a(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ChoiceFormBinding(android.databinding.e bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 1, (RadioButton) os[1], (RadioButton) os[2]);
        this.rootScroll = (ScrollView) os[0];
        this.rootScroll.setTag(null);
        this.nameInput = (EditText) os[3];
        this.nameInput.setTag(null);
        this.firstRadio.setTag(null);
        this.secondRadio.setTag(null);
        a(view);
        this.firstCheckedListener = new CheckedChangeListener(this, 2);
        this.secondCheckedListener = new CheckedChangeListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        e();
    }

    static EditText access$3700(ChoiceFormBinding binding) {
        return binding.nameInput;
    }

    @Override
    public final void c() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
       
       TextInputDialog.TextInputState dialog = this.dialog;
        long textDirty = dirty & 7L;
        String text;
        if (textDirty != 0L) {
            android.databinding.j stateText;
            if (dialog != null) {
               stateText = dialog.text;
            } else {
               stateText = null;
            }
            a(0, stateText);
            if (stateText != null) {
                text = (String) stateText.a;
            } else {
                text = null;
            }
        } else {
            text = null;
        }
        if (textDirty != 0L) {
            android.databinding.a.e.a(this.nameInput, text);
        }
        if ((dirty & 4L) != 0L) {
            android.databinding.a.e.a(this.nameInput, null, null, null, this.nameListener);
            android.databinding.a.b_2.a(this.firstRadio, this.secondCheckedListener, null);
            android.databinding.a.b_2.a(this.secondRadio, this.firstCheckedListener, null);
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
           if (this.dirtyFlags != 0L) {
                return true;
            }
        }
       return false;
    }

    @Override
    public final boolean a(int localFieldId, Object object, int fieldId) {
        return localFieldId == 0 ? onChangeDialog(fieldId) : false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private boolean onChangeDialog(int fieldId) {
       if (fieldId != 0) {
           return false;
       }
          synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }
}

/*
 * Binds a password settings form, with two password inputs and three check boxes, to a
 * PasswordDialog.PasswordState held in the inherited dialogState field. Four observable slots
 * watch the state's askOnlyOnce, passwordProtect, stealthMode and password fields. A change in
 * slot n sets bit 1<<n in dirtyFlags, setDialog sets 0x10 and a full invalidation sets 0x20.
 * executeBindings takes those bits under the lock, rereads only the affected fields and updates
 * visibility, text and check marks, while five inverse listeners copy user edits back into the
 * state. Both inputs show and write the same password field, and passwordProtect chooses which of
 * the two is visible.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import com.pelteto.appclone.dialog.PasswordDialog;

public final class ConfigFormBinding extends AbstractCheckDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * Writes the text typed into firstInput back into the state's password field; it does nothing
     * without a state or field.
     */
    private android.databinding.InverseBindingListener firstFieldListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
        	String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(firstInput);
        	PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
        	if (state != null) {
        		android.databinding.ObservableField<String> password = state.password;
        		if (password != null) {
        			password.set(textString);
        		}
        	}
        }};
   
    /**
     * Mirrors firstFieldListener for secondInput and writes into the same password field, so both
     * inputs share one value.
     */
    private android.databinding.InverseBindingListener secondFieldListener = new android.databinding.InverseBindingListener() {
    	@Override
    	public final void onChange() {
    		String textString2 = android.databinding.adapters.TextViewBindingAdapter.getTextString(secondInput);
    		PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
    		if (state != null) {
    			android.databinding.ObservableField<String> password = state.password;
    			if (password != null) {
    				password.set(textString2);
    			}
    		}
    	}
    };
   
    /**
     * Copies firstCheck's checked state into passwordProtect, which in turn decides on the next
     * rebind which input is visible.
     */
    private android.databinding.InverseBindingListener firstCheckListener = new android.databinding.InverseBindingListener() {
    	@Override
    	public final void onChange() {
    		boolean checked = firstCheck.isChecked();
    		PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
    		if (state != null) {
    			android.databinding.ObservableBoolean passwordProtect = state.passwordProtect;
    			if (passwordProtect != null) {
    				passwordProtect.set(checked);
    			}
    		}
    	}
    };

   /**
    * Copies secondCheck's checked state into stealthMode; it does nothing without a state or
    * field.
    */
   private android.databinding.InverseBindingListener secondCheckListener = new android.databinding.InverseBindingListener() {
	   @Override
	   public final void onChange() {
		   boolean checked = secondCheck.isChecked();
		   PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
		   if (state != null) {
			   android.databinding.ObservableBoolean stealthMode = state.stealthMode;
			   if (stealthMode != null) {
				   stealthMode.set(checked);
			   }
		   }
	   }
   };
    
   /**
    * Copies thirdCheck's checked state into askOnlyOnce; it does nothing without a state or field.
    */
   private android.databinding.InverseBindingListener thirdCheckListener = new android.databinding.InverseBindingListener() {
	   @Override
	   public final void onChange() {
		   boolean checked = thirdCheck.isChecked();
		   PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
		   if (state != null) {
			   android.databinding.ObservableBoolean askOnlyOnce = state.askOnlyOnce;
			   if (askOnlyOnce != null) {
				   askOnlyOnce.set(checked);
			   }
		   }
	   }
   };
    
    /**
     * Starts as all ones, and the constructor resets it to 0x20. Bits 0x1 to 0x8 follow the four
     * observed fields, 0x10 a new state, and 0x20 a full rebind that also attaches the listeners.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ScrollView rootScroll;
   
    @NonNull 
    private final EditText firstInput;
   
    @NonNull
    private final EditText secondInput;
    
    @NonNull
    private final CheckBox firstCheck;
    
    @NonNull
    private final CheckBox secondCheck;
    
    @NonNull
    private final CheckBox thirdCheck;

    public ConfigFormBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Six view slots: the root scroll at 0, the inputs at 1 and 2, and the check boxes at 3 to
        // 5.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    
    private ConfigFormBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] os) {
        // Reserves four observable-field slots, one for each state field registered in
        // executeBindings.
        super(bindingComponent, view, 4);
        this.rootScroll = (ScrollView) os[0];
        this.rootScroll.setTag(null);
        this.firstInput = (EditText) os[1];
        this.firstInput.setTag(null);
       
        this.secondInput = (EditText) os[2];
        this.secondInput.setTag(null);
        
        this.firstCheck = (CheckBox) os[3];
        this.firstCheck.setTag(null);
        
        this.secondCheck = (CheckBox) os[4];
        this.secondCheck.setTag(null);
      
        this.thirdCheck = (CheckBox) os[5];
        this.thirdCheck.setTag(null);
        
        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    static EditText getFirstInput(ConfigFormBinding binding) {
        return binding.firstInput;
    }

    static EditText getSecondInput(ConfigFormBinding binding) {
        return binding.secondInput;
    }

    /**
     * Slot 0 (askOnlyOnce) changed. Only fieldId 0 sets bit 0x1; other ids are reported as not
     * handled.
     */
    private boolean onChangeFirst(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    static CheckBox getFirstCheck(ConfigFormBinding binding) {
        return binding.firstCheck;
    }

    /**
     * Slot 1 (passwordProtect) changed. Only fieldId 0 sets bit 0x2.
     */
    private boolean onChangeSecond(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            	dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    static CheckBox getSecondCheck(ConfigFormBinding binding) {
        return binding.secondCheck;
    }

    /**
     * Slot 2 (stealthMode) changed. Only fieldId 0 sets bit 0x4.
     */
    private boolean onChangeThird(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            	dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    static CheckBox getThirdCheck(ConfigFormBinding binding) {
        return binding.thirdCheck;
    }

    /**
     * Slot 3 (password) changed. Only fieldId 0 sets bit 0x8.
     */
    private boolean onChangeFourth(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            	dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 is part of every field mask checked in executeBindings (0x31, 0x32, 0x34, 0x38). A
     * new state therefore rereads and re-registers all four fields.
     */
    @Override
    public final void setDialog(@Nullable PasswordDialog.PasswordState dialogState) {
        this.dialogState = dialogState;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration; ids above 3 are not
        // observed and return false.
        switch (localFieldId) {
            case 0:
                return onChangeFirst(fieldId);
            case 1:
                return onChangeSecond(fieldId);
            case 2:
                return onChangeThird(fieldId);
            case 3:
                return onChangeFourth(fieldId);
            default:
                return false;
        }
    }

    @Override
	public final void executeBindings() {
        long dirty;
        boolean askOnlyOnce;
        String textString;
        int firstInputVisibility;
        boolean stealthMode;
        boolean passwordProtect;
        int secondInputVisibility;
        // The flags are read and cleared in one locked step, so a change made during this pass
        // stays flagged for the next one.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        
       PasswordDialog.PasswordState dialogState = this.dialogState;
        
         // 0x3f covers every bit this binding sets in dirtyFlags. When none of them is set, the
         // values fall to defaults and every view update below is skipped, because each one needs
         // one of these bits.
         if ((0x3fL & dirty) != 0L) {
            // Mask 0x31 means askOnlyOnce changed (0x1), the state was replaced (0x10) or a full
            // rebind was requested (0x20).
            if ((dirty & 0x31L) != 0L) {
                android.databinding.ObservableBoolean askOnlyOnceState;
                if (dialogState != null) {
                    askOnlyOnceState = dialogState.askOnlyOnce;
                }
                else { 
                    askOnlyOnceState = null;
                }
               
                // Moves slot 0's observation to the current state's askOnlyOnce, or drops it when
                // there is no state.
                updateRegistration(0, askOnlyOnceState);
                
                if (askOnlyOnceState != null) {
                    askOnlyOnce = askOnlyOnceState.get();
                } else {
                    askOnlyOnce = false;
                }
            } else {
                askOnlyOnce = false;
            }
             
            if ((dirty & 0x32L) != 0L) {
                android.databinding.ObservableBoolean passwordProtectState;
                if (dialogState != null) {
                    passwordProtectState = dialogState.passwordProtect;
                }
                else {
                    passwordProtectState = null;
                }
               
                // Slot 1 now follows the current state's passwordProtect, so toggling it from any
                // source marks bit 0x2.
                updateRegistration(1, passwordProtectState);
                if (passwordProtectState != null) {
                    passwordProtect = passwordProtectState.get();
                } else {
                    passwordProtect = false;
                }
                if ((dirty & 0x32L) != 0L) {
                    if (passwordProtect) {
                        dirty = dirty | 0x80L | 0x200L;
                    } 
                    else {
                        dirty = dirty | 0x40L | 0x100L;
                    }
                }
                // Only one of the two password inputs is visible, depending on passwordProtect
                secondInputVisibility = passwordProtect ? 0 : 8;
                // For passwordProtect true, secondInput gets 0 (View.VISIBLE) and firstInput gets
                // 8 (View.GONE); false gives the reverse.
                firstInputVisibility = passwordProtect ? 8 : 0;
            } else {
                // These defaults are never shown, because the visibility update below also
                // requires a bit from 0x32.
                firstInputVisibility = 0;
                passwordProtect = false;
                secondInputVisibility = 0;
            }
             
            // Mask 0x34 means stealthMode changed, the state was replaced or a full rebind was
            // requested.
            if ((dirty & 0x34L) != 0L) {
                android.databinding.ObservableBoolean stealthModeState;
                if (dialogState != null) {
                    stealthModeState = dialogState.stealthMode;
                }
                else {
                    stealthModeState = null;
                }
                updateRegistration(2, stealthModeState);
                if (stealthModeState != null) {
                	stealthMode = stealthModeState.get();
                } else {
                	stealthMode = false;
                }
            } else {
            	stealthMode = false;
			}
           
            // Mask 0x38 means the password changed, the state was replaced or a full rebind was
            // requested. A missing state or field yields null text.
            if ((dirty & 0x38L) != 0L) {
                android.databinding.ObservableField passwordString;
                if (dialogState != null) {
                    passwordString = dialogState.password;
                }
                else { 
                    passwordString = null;
                }

                updateRegistration(3, passwordString);
                 
                if (passwordString != null) {
                	textString = (String) passwordString.get();
                }
                else {
                	textString = null;
                }
            } else {
            	textString = null;
            }
        } else {
            // These defaults are only placeholders, since every view update below is guarded by a
            // mask inside 0x3f.
            textString = null;
            secondInputVisibility = 0;
            firstInputVisibility = 0;
			stealthMode = false;
            askOnlyOnce = false;
            passwordProtect = false;
        }
         
        // The shared password text goes into both inputs, so the hidden input holds the same text
        // as the visible one.
        if ((dirty & 0x38L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(firstInput, textString);
            android.databinding.adapters.TextViewBindingAdapter.setText(secondInput, textString);
        }
        
        if ((dirty & 0x32L) != 0L) {
            firstInput.setVisibility(firstInputVisibility);
            secondInput.setVisibility(secondInputVisibility);
            // firstCheck mirrors passwordProtect, the same value that chose the visible input.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(firstCheck, passwordProtect);
        }
         
        // Inverse listeners are attached only on a full rebind. The check boxes receive them as
        // the attribute-change listener, not as the checked-change listener.
        if ((0x20L & dirty) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, firstFieldListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, secondFieldListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(firstCheck, null, firstCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(secondCheck, null, secondCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(thirdCheck, null, thirdCheckListener);
        }
         
        if ((0x34L & dirty) != 0L) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(secondCheck, stealthMode);
        }
        
        if ((dirty & 0x31L) != 0L) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(thirdCheck, askOnlyOnce);
        }
    }

    /**
     * Resetting to 0x20 alone is enough: every field mask includes 0x20, so this refreshes all
     * values and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Only variable id 1, the dialog state, is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialog((PasswordDialog.PasswordState) variable);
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
}

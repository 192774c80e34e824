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
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    private android.databinding.g firstFieldListener = new android.databinding.g() {
        @Override
        public final void a() {
        	String textString = android.databinding.a.e.a(firstInput);
        	PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
        	if (state != null) {
        		android.databinding.j<String> password = state.password;
        		if (password != null) {
        			password.a(textString);
        		}
        	}
        }};
   
    private android.databinding.g secondFieldListener = new android.databinding.g() {
    	@Override
    	public final void a() {
    		String textString2 = android.databinding.a.e.a(secondInput);
    		PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
    		if (state != null) {
    			android.databinding.j<String> password = state.password;
    			if (password != null) {
    				password.a(textString2);
    			}
    		}
    	}
    };
   
    private android.databinding.g firstCheckListener = new android.databinding.g() {
    	@Override
    	public final void a() {
    		boolean checked = firstCheck.isChecked();
    		PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
    		if (state != null) {
    			android.databinding.i passwordProtect = state.passwordProtect;
    			if (passwordProtect != null) {
    				passwordProtect.a(checked);
    			}
    		}
    	}
    };

   private android.databinding.g secondCheckListener = new android.databinding.g() {
	   @Override
	   public final void a() {
		   boolean checked = secondCheck.isChecked();
		   PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
		   if (state != null) {
			   android.databinding.i stealthMode = state.stealthMode;
			   if (stealthMode != null) {
				   stealthMode.a(checked);
			   }
		   }
	   }
   };
    
   private android.databinding.g thirdCheckListener = new android.databinding.g() {
	   @Override
	   public final void a() {
		   boolean checked = thirdCheck.isChecked();
		   PasswordDialog.PasswordState state = ConfigFormBinding.this.dialogState;
		   if (state != null) {
			   android.databinding.i askOnlyOnce = state.askOnlyOnce;
			   if (askOnlyOnce != null) {
				   askOnlyOnce.a(checked);
			   }
		   }
	   }
   };
    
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

    public ConfigFormBinding(@Nullable android.databinding.e bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.a(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    
    private ConfigFormBinding(android.databinding.e bindingComponent, View view, Object[] os) {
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
        
        a(view);
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        e();
    }

    static EditText access$3700(ConfigFormBinding binding) {
        return binding.firstInput;
    }

    static EditText access$3800(ConfigFormBinding binding) {
        return binding.secondInput;
    }

    private boolean onChangeFirst(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    static CheckBox access$3900(ConfigFormBinding binding) {
        return binding.firstCheck;
    }

    private boolean onChangeSecond(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            	dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    static CheckBox access$4000(ConfigFormBinding binding) {
        return binding.secondCheck;
    }

    private boolean onChangeThird(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            	dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    static CheckBox access$4100(ConfigFormBinding binding) {
        return binding.thirdCheck;
    }

    private boolean onChangeFourth(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            	dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setDialog(@Nullable PasswordDialog.PasswordState dialogState) {
        this.dialogState = dialogState;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        a(1);
        super.e();
    }

    @Override
    public final boolean a(int localFieldId, Object object, int fieldId) {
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
	public final void c() {
        long dirty;
        boolean askOnlyOnce;
        String textString;
        int firstInputVisibility;
        boolean stealthMode;
        boolean passwordProtect;
        int secondInputVisibility;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        
       PasswordDialog.PasswordState dialogState = this.dialogState;
        
         if ((0x3fL & dirty) != 0L) {
            if ((dirty & 0x31L) != 0L) {
                android.databinding.i askOnlyOnceState;
                if (dialogState != null) {
                    askOnlyOnceState = dialogState.askOnlyOnce;
                }
                else { 
                    askOnlyOnceState = null;
                }
               
                a(0, askOnlyOnceState);
                
                if (askOnlyOnceState != null) {
                    askOnlyOnce = askOnlyOnceState.a;
                } else {
                    askOnlyOnce = false;
                }
            } else {
                askOnlyOnce = false;
            }
             
            if ((dirty & 0x32L) != 0L) {
                android.databinding.i passwordProtectState;
                if (dialogState != null) {
                    passwordProtectState = dialogState.passwordProtect;
                }
                else {
                    passwordProtectState = null;
                }
               
                a(1, passwordProtectState);
                if (passwordProtectState != null) {
                    passwordProtect = passwordProtectState.a;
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
                firstInputVisibility = passwordProtect ? 8 : 0;
            } else {
                firstInputVisibility = 0;
                passwordProtect = false;
                secondInputVisibility = 0;
            }
             
            if ((dirty & 0x34L) != 0L) {
                android.databinding.i stealthModeState;
                if (dialogState != null) {
                    stealthModeState = dialogState.stealthMode;
                }
                else {
                    stealthModeState = null;
                }
                a(2, stealthModeState);
                if (stealthModeState != null) {
                	stealthMode = stealthModeState.a;
                } else {
                	stealthMode = false;
                }
            } else {
            	stealthMode = false;
			}
           
            if ((dirty & 0x38L) != 0L) {
                android.databinding.j passwordString;
                if (dialogState != null) {
                    passwordString = dialogState.password;
                }
                else { 
                    passwordString = null;
                }

                a(3, passwordString);
                 
                if (passwordString != null) {
                	textString = (String) passwordString.a;
                }
                else {
                	textString = null;
                }
            } else {
            	textString = null;
            }
        } else {
            textString = null;
            secondInputVisibility = 0;
            firstInputVisibility = 0;
			stealthMode = false;
            askOnlyOnce = false;
            passwordProtect = false;
        }
         
        if ((dirty & 0x38L) != 0L) {
            android.databinding.a.e.a(firstInput, textString);
            android.databinding.a.e.a(secondInput, textString);
        }
        
        if ((dirty & 0x32L) != 0L) {
            firstInput.setVisibility(firstInputVisibility);
            secondInput.setVisibility(secondInputVisibility);
            android.databinding.a.b_2.a(firstCheck, passwordProtect);
        }
         
        if ((0x20L & dirty) != 0L) {
            android.databinding.a.e.a(firstInput, null, null, null, firstFieldListener);
            android.databinding.a.e.a(secondInput, null, null, null, secondFieldListener);
            android.databinding.a.b_2.a(firstCheck, null, firstCheckListener);
            android.databinding.a.b_2.a(secondCheck, null, secondCheckListener);
            android.databinding.a.b_2.a(thirdCheck, null, thirdCheckListener);
        }
         
        if ((0x34L & dirty) != 0L) {
            android.databinding.a.b_2.a(secondCheck, stealthMode);
        }
        
        if ((dirty & 0x31L) != 0L) {
            android.databinding.a.b_2.a(thirdCheck, askOnlyOnce);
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
}

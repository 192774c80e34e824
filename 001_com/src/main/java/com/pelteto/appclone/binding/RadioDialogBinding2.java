package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.dialog.ImmersiveModeDialog.ImmersiveModeModel;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;

public final class RadioDialogBinding2 extends BaseRadioDialogBinding implements CheckedChangeListener.CheckedChangeCallback {
  
  @Nullable
  private static final ViewDataBinding.b_2 sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131820829, 6);
  }
  
  @NonNull
  private final ScrollView scrollView;
  
  @NonNull
  private final RadioButton radioOn;
  
  @NonNull
  private final RadioButton radioOff;
  
  @NonNull
  private final CheckBox expandCheck;
  
  @NonNull
  private final RadioButton radioOther;
  
  @Nullable
  private final CompoundButton.OnCheckedChangeListener radioListener;
  
  @Nullable
  private final CompoundButton.OnCheckedChangeListener optionListener;
  
  @Nullable
  private final CompoundButton.OnCheckedChangeListener flagListener;

  private android.databinding.g enableListener = new android.databinding.g() {
    @Override
    public final void a() {
      // Inverse of state.immersiveModeIgnoreNotch.a
      boolean enableA = RadioDialogBinding2.this.checkBox.isChecked();
      ImmersiveModeModel state = RadioDialogBinding2.this.state;
      if (state != null) {
        android.databinding.i immersiveModeIgnoreNotch = state.immersiveModeIgnoreNotch;
        if (immersiveModeIgnoreNotch != null) {
          immersiveModeIgnoreNotch.a(enableA);
        }
      }
    }
  };
  private android.databinding.g expandListener = new android.databinding.g() {
    @Override
    public final void a() {
      // Inverse of state.transparentNavigationBar.a
      boolean transparentNavigationBarA = RadioDialogBinding2.this.expandCheck.isChecked();
      ImmersiveModeModel state = RadioDialogBinding2.this.state;
      if (state != null) {
        android.databinding.i transparentNavigationBar = state.transparentNavigationBar;
        if (transparentNavigationBar != null) {
          transparentNavigationBar.a(transparentNavigationBarA);
        }
      }
    }
  };
  private long dirtyFlags = -1L;
  
  public RadioDialogBinding2(@Nullable android.databinding.e bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.a(bindingComponent, view, 7, sIncludes, sViewsWithIds));
  }

  private RadioDialogBinding2(android.databinding.e bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 4, (CheckBox) bindings[3], (TextView) bindings[6]);
    this.checkBox.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.radioOn = (RadioButton) bindings[1];
    this.radioOn.setTag(null);
    this.radioOff = (RadioButton) bindings[2];
    this.radioOff.setTag(null);
    this.expandCheck = (CheckBox) bindings[4];
    this.expandCheck.setTag(null);
    this.radioOther = (RadioButton) bindings[5];
    this.radioOther.setTag(null);
    a(view);
    // listeners
    radioListener = new CheckedChangeListener(this, 2);
    optionListener = new CheckedChangeListener(this, 3);
    flagListener = new CheckedChangeListener(this, 1);
    // Only the listener bit is set, so the first rebind attaches the listeners
    synchronized(this) {
      dirtyFlags = 0x20L;
    }
    e();
  }

  private boolean onChangeImmersiveMode(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangePreventImmersiveMode(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeTransparentNavigationBar(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  private boolean onChangeImmersiveModeIgnoreNotch(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
        return true;
      }
    }
    return false;
  }

  // Called by the radio button listeners; sourceId tells which button changed
  @Override
  public final void handleCheck(int sourceId, boolean callbackArg_0) {
    switch (sourceId) {
      case 1: {
        ImmersiveModeModel state = this.state;
        if (state != null && callbackArg_0) {
          state.immersiveMode.a(false);
          state.preventImmersiveMode.a(false);
        }
        break;
      }
      case 2: {
        ImmersiveModeModel state = this.state;
        if (state != null) {
          if (callbackArg_0) {
            state.immersiveMode.a(true);
            state.preventImmersiveMode.a(false);
          }
          return;
        }
        break;
      }
      case 3: {
        ImmersiveModeModel state = this.state;
        if (state != null) {
          if (callbackArg_0) {
            state.immersiveMode.a(false);
            state.preventImmersiveMode.a(true);
          }
          return;
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public final void setState(@Nullable ImmersiveModeModel state) {
    this.state = state;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    a(1);
    super.e();
  }
  
  @Override
  public final boolean a(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeImmersiveMode(fieldId);
      case 1:
        return onChangePreventImmersiveMode(fieldId);
      case 2:
        return onChangeTransparentNavigationBar(fieldId);
      case 3:
        return onChangeImmersiveModeIgnoreNotch(fieldId);
      default:
        return false;
    }
  }
  
  @Override
  public final void c() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ImmersiveModeModel state = this.state;
    boolean flagsImmersiveModeA;
    boolean immersiveModeOff;
    android.databinding.i flagsPreventImmersiveMode;
    boolean flagsPreventImmersiveModeA;
    boolean flagsTransparentNavigationBarA;
    boolean flagsImmersiveModeIgnoreNotchA;

    if ((dirtyFlags & 0x3fL) != 0L) {
      if ((dirtyFlags & 0x33L) != 0L) {
        android.databinding.i flagsImmersiveMode;
        if (state != null) {
          flagsImmersiveMode = state.immersiveMode;
        } else {
          flagsImmersiveMode = null;
        }
        a(0, flagsImmersiveMode);
        if (flagsImmersiveMode != null) {
          flagsImmersiveModeA = flagsImmersiveMode.a;
        } else {
          flagsImmersiveModeA = false;
        }
        if ((dirtyFlags & 0x31L) != 0L) {
          if (flagsImmersiveModeA) {
            dirtyFlags |= 0x200L;
          } else {
            dirtyFlags |= 0x100L;
          }
        }
        immersiveModeOff = !flagsImmersiveModeA;
        if ((dirtyFlags & 0x33L) != 0L) {
          if (immersiveModeOff) {
            dirtyFlags |= 0x80L;
          } else {
            dirtyFlags |= 0x40L;
          }
        }
      } else {
        flagsImmersiveModeA = false;
        immersiveModeOff = false;
      }
      if ((dirtyFlags & 0x32L) != 0L) {
        if (state != null) {
          flagsPreventImmersiveMode = state.preventImmersiveMode;
        } else {
          flagsPreventImmersiveMode = null;
        }
        a(1, flagsPreventImmersiveMode);
        if (flagsPreventImmersiveMode != null) {
          flagsPreventImmersiveModeA = flagsPreventImmersiveMode.a;
        } else {
          flagsPreventImmersiveModeA = false;
        }
      } else {
        flagsPreventImmersiveMode = null;
        flagsPreventImmersiveModeA = false;
      }
      if ((dirtyFlags & 0x34L) != 0L) {
        android.databinding.i flagsTransparentNavigationBar;
        if (state != null) {
          flagsTransparentNavigationBar = state.transparentNavigationBar;
        } else {
          flagsTransparentNavigationBar = null;
        }
        a(2, flagsTransparentNavigationBar);
        if (flagsTransparentNavigationBar != null) {
          flagsTransparentNavigationBarA = flagsTransparentNavigationBar.a;
        } else {
          flagsTransparentNavigationBarA = false;
        }
      } else {
        flagsTransparentNavigationBarA = false;
      }
      if ((dirtyFlags & 0x38L) != 0L) {
        android.databinding.i flagsImmersiveModeIgnoreNotch;
        if (state != null) {
          flagsImmersiveModeIgnoreNotch = state.immersiveModeIgnoreNotch;
        } else {
          flagsImmersiveModeIgnoreNotch = null;
        }
        a(3, flagsImmersiveModeIgnoreNotch);
        if (flagsImmersiveModeIgnoreNotch != null) {
          flagsImmersiveModeIgnoreNotchA = flagsImmersiveModeIgnoreNotch.a;
        } else {
          flagsImmersiveModeIgnoreNotchA = false;
        }
      } else {
        flagsImmersiveModeIgnoreNotchA = false;
      }
    } else {
      flagsPreventImmersiveMode = null;
      flagsImmersiveModeA = false;
      flagsImmersiveModeIgnoreNotchA = false;
      flagsTransparentNavigationBarA = false;
      flagsPreventImmersiveModeA = false;
      immersiveModeOff = false;
    }
    // The ignore-notch option is only offered in immersive mode on Android P or newer
    boolean ignoreNotchEnabled = ((dirtyFlags & 0x200L) != 0L && state != null) ? state.isPieOrNewer : false;
    boolean radioOnChecked;
    if ((dirtyFlags & 0x80L) != 0L) {
      if (state != null) {
        flagsPreventImmersiveMode = state.preventImmersiveMode;
      }
      a(1, flagsPreventImmersiveMode);
      if (flagsPreventImmersiveMode != null) {
        flagsPreventImmersiveModeA = flagsPreventImmersiveMode.a;
      }
      if (!flagsPreventImmersiveModeA) {
        radioOnChecked = true;
      } else {
        radioOnChecked = false;
      }
    } else {
      radioOnChecked = false;
    }
    long immersiveModeDirty = dirtyFlags & 0x33L;
    if (immersiveModeDirty == 0L || !immersiveModeOff) {
      radioOnChecked = false;
    }
    long checkBoxDirty = dirtyFlags & 0x31L;
    if (checkBoxDirty == 0L || !flagsImmersiveModeA) {
      ignoreNotchEnabled = false;
    }
    if ((dirtyFlags & 0x38L) != 0L) {
      android.databinding.a.b_2.a(this.checkBox, flagsImmersiveModeIgnoreNotchA);
    }
    if (checkBoxDirty != 0L) {
      this.checkBox.setEnabled(ignoreNotchEnabled);
      android.databinding.a.b_2.a(this.radioOff, flagsImmersiveModeA);
      this.expandCheck.setEnabled(flagsImmersiveModeA);
    }
    if ((dirtyFlags & 0x20L) != 0L) {
      android.databinding.a.b_2.a(this.checkBox, null, enableListener);
      android.databinding.a.b_2.a(this.radioOn, flagListener, null);
      android.databinding.a.b_2.a(this.radioOff, radioListener, null);
      android.databinding.a.b_2.a(this.expandCheck, null, expandListener);
      android.databinding.a.b_2.a(this.radioOther, optionListener, null);
    }
    if (immersiveModeDirty != 0L) {
      android.databinding.a.b_2.a(this.radioOn, radioOnChecked);
    }
    if ((dirtyFlags & 0x34L) != 0L) {
      android.databinding.a.b_2.a(this.expandCheck, flagsTransparentNavigationBarA);
    }
    if ((dirtyFlags & 0x32L) != 0L) {
      android.databinding.a.b_2.a(this.radioOther, flagsPreventImmersiveModeA);
    }
  }

  @Override
  public final boolean d() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
}

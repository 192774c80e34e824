/*
 * Binds an ImmersiveModeModel to a dialog with three radio buttons and two checkboxes. The radios
 * show a three-way choice built from two booleans: radioOff is checked when immersiveMode is true,
 * radioOther when preventImmersiveMode is true, and radioOn when both are false; checking a radio
 * calls onCheckedChanged, which writes the matching pair back. Two inverse listeners copy the
 * checkboxes into immersiveModeIgnoreNotch and transparentNavigationBar. Model changes arrive
 * through onFieldChange as dirty bits, and executeBindings reads only the fields those bits select
 * and writes only their views.
 */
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

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ImmersiveModeDialog.ImmersiveModeModel;
import com.pelteto.appclone.generated.callback.CheckedChangeListener;

public final class ImmersiveModeDialogBinding extends BaseRadioDialogBinding implements CheckedChangeListener.CheckedChangeCallback {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the label is found by id, at slot 6; the other six mapped views come from binding tags
    // at slots 0 to 5.
    sViewsWithIds.put(R.id.master_text, 6);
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

  /**
   * Copies checkBox's checked state into state.immersiveModeIgnoreNotch, and does nothing when the
   * model or field is null.
   */
  private android.databinding.InverseBindingListener enableListener = new android.databinding.InverseBindingListener() {
    @Override
    public final void onChange() {
      // Inverse of state.immersiveModeIgnoreNotch.get()
      boolean enableA = ImmersiveModeDialogBinding.this.checkBox.isChecked();
      ImmersiveModeModel state = ImmersiveModeDialogBinding.this.state;
      if (state != null) {
        android.databinding.ObservableBoolean immersiveModeIgnoreNotch = state.immersiveModeIgnoreNotch;
        if (immersiveModeIgnoreNotch != null) {
          immersiveModeIgnoreNotch.set(enableA);
        }
      }
    }
  };
  /**
   * Copies expandCheck's checked state into state.transparentNavigationBar.
   */
  private android.databinding.InverseBindingListener expandListener = new android.databinding.InverseBindingListener() {
    @Override
    public final void onChange() {
      // Inverse of state.transparentNavigationBar.get()
      boolean transparentNavigationBarA = ImmersiveModeDialogBinding.this.expandCheck.isChecked();
      ImmersiveModeModel state = ImmersiveModeDialogBinding.this.state;
      if (state != null) {
        android.databinding.ObservableBoolean transparentNavigationBar = state.transparentNavigationBar;
        if (transparentNavigationBar != null) {
          transparentNavigationBar.set(transparentNavigationBarA);
        }
      }
    }
  };
  /**
   * Bits 0x1 to 0x8 mark immersiveMode, preventImmersiveMode, transparentNavigationBar and
   * immersiveModeIgnoreNotch (local ids 0 to 3), 0x10 a new state, 0x20 listener setup. 0x20 is in
   * every mask, so it also forces a full pass. Bits 0x40 to 0x200 are set only on the local copy
   * inside executeBindings, recording which way immersiveMode went.
   */
  private long dirtyFlags = -1L;
  
  public ImmersiveModeDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
  }

  private ImmersiveModeDialogBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // checkBox comes from slot 3 and label from slot 6; the base class keeps both as public
    // fields.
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
    setRootTag(view);
    // listeners
    radioListener = new CheckedChangeListener(this, 2);
    // Source ids: 2 for radioOff's listener, 3 for radioOther's and 1 for radioOn's, matching the
    // cases in onCheckedChanged.
    optionListener = new CheckedChangeListener(this, 3);
    flagListener = new CheckedChangeListener(this, 1);
    // Only the listener bit is set, so the first rebind attaches the listeners
    synchronized(this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  /**
   * Handler for local field 0, state.immersiveMode: field id 0, the whole-value change an
   * ObservableBoolean reports, sets 0x1, and other ids are ignored.
   */
  private boolean onChangeImmersiveMode(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 1, state.preventImmersiveMode, bit 0x2.
   */
  private boolean onChangePreventImmersiveMode(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 2, state.transparentNavigationBar, bit 0x4.
   */
  private boolean onChangeTransparentNavigationBar(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 3, state.immersiveModeIgnoreNotch, bit 0x8.
   */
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
  public final void onCheckedChanged(int sourceId, boolean callbackArg_0) {
    // A callback with callbackArg_0 false, for a button becoming unchecked, changes nothing, so
    // only the button now checked writes the pair. Each case sets both booleans, so these writes
    // never leave both true. With a null state nothing is written.
    switch (sourceId) {
      // radioOn: neither immersive nor prevented.
      case 1: {
        ImmersiveModeModel state = this.state;
        if (state != null && callbackArg_0) {
          state.immersiveMode.set(false);
          state.preventImmersiveMode.set(false);
        }
        break;
      }
      // radioOff: immersiveMode on.
      case 2: {
        ImmersiveModeModel state = this.state;
        if (state != null) {
          if (callbackArg_0) {
            state.immersiveMode.set(true);
            state.preventImmersiveMode.set(false);
          }
          return;
        }
        break;
      }
      // radioOther: preventImmersiveMode on.
      case 3: {
        ImmersiveModeModel state = this.state;
        if (state != null) {
          if (callbackArg_0) {
            state.immersiveMode.set(false);
            state.preventImmersiveMode.set(true);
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
    // Marks 0x10 and notifies property 1, the id setVariable routes here. The next pass re-reads
    // and re-registers all four fields; a null model reads everything as false, which checks
    // radioOn, leaves the other boxes unchecked and disables both checkboxes.
    this.state = state;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ImmersiveModeModel state = this.state;
    boolean flagsImmersiveModeA;
    boolean immersiveModeOff;
    android.databinding.ObservableBoolean flagsPreventImmersiveMode;
    boolean flagsPreventImmersiveModeA;
    boolean flagsTransparentNavigationBarA;
    boolean flagsImmersiveModeIgnoreNotchA;

    // Example: setState with both booleans false (0x10) matches every mask. immersiveMode false
    // sets 0x100 and 0x80, preventImmersiveMode false makes radioOnChecked true, checkBox ends
    // disabled, and radioOff and radioOther are unchecked.
    if ((dirtyFlags & 0x3fL) != 0L) {
      // immersiveMode is also read when only preventImmersiveMode changed (mask 0x33), because
      // radioOn depends on both.
      if ((dirtyFlags & 0x33L) != 0L) {
        android.databinding.ObservableBoolean flagsImmersiveMode;
        if (state != null) {
          flagsImmersiveMode = state.immersiveMode;
        } else {
          flagsImmersiveMode = null;
        }
        updateRegistration(0, flagsImmersiveMode);
        if (flagsImmersiveMode != null) {
          flagsImmersiveModeA = flagsImmersiveMode.get();
        } else {
          flagsImmersiveModeA = false;
        }
        // 0x200 records immersiveMode true and 0x100 false, but only when immersiveMode itself,
        // the state or the listener bit is dirty (0x31).
        if ((dirtyFlags & 0x31L) != 0L) {
          if (flagsImmersiveModeA) {
            dirtyFlags |= 0x200L;
          } else {
            dirtyFlags |= 0x100L;
          }
        }
        immersiveModeOff = !flagsImmersiveModeA;
        // 0x80 records immersiveMode false for the radioOn step below.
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
      // preventImmersiveMode is read and registered when it, the state or the listener bit is
      // dirty.
      if ((dirtyFlags & 0x32L) != 0L) {
        if (state != null) {
          flagsPreventImmersiveMode = state.preventImmersiveMode;
        } else {
          flagsPreventImmersiveMode = null;
        }
        updateRegistration(1, flagsPreventImmersiveMode);
        if (flagsPreventImmersiveMode != null) {
          flagsPreventImmersiveModeA = flagsPreventImmersiveMode.get();
        } else {
          flagsPreventImmersiveModeA = false;
        }
      } else {
        flagsPreventImmersiveMode = null;
        flagsPreventImmersiveModeA = false;
      }
      if ((dirtyFlags & 0x34L) != 0L) {
        android.databinding.ObservableBoolean flagsTransparentNavigationBar;
        if (state != null) {
          flagsTransparentNavigationBar = state.transparentNavigationBar;
        } else {
          flagsTransparentNavigationBar = null;
        }
        updateRegistration(2, flagsTransparentNavigationBar);
        if (flagsTransparentNavigationBar != null) {
          flagsTransparentNavigationBarA = flagsTransparentNavigationBar.get();
        } else {
          flagsTransparentNavigationBarA = false;
        }
      } else {
        flagsTransparentNavigationBarA = false;
      }
      if ((dirtyFlags & 0x38L) != 0L) {
        android.databinding.ObservableBoolean flagsImmersiveModeIgnoreNotch;
        if (state != null) {
          flagsImmersiveModeIgnoreNotch = state.immersiveModeIgnoreNotch;
        } else {
          flagsImmersiveModeIgnoreNotch = null;
        }
        updateRegistration(3, flagsImmersiveModeIgnoreNotch);
        if (flagsImmersiveModeIgnoreNotch != null) {
          flagsImmersiveModeIgnoreNotchA = flagsImmersiveModeIgnoreNotch.get();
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
    // radioOn needs preventImmersiveMode even when only immersiveMode changed, a case where the
    // 0x32 block skipped it, so it is read and registered again here. Example: only 0x1 set,
    // immersiveMode now false and preventImmersiveMode false, gives 0x80 and radioOnChecked true.
    if ((dirtyFlags & 0x80L) != 0L) {
      if (state != null) {
        flagsPreventImmersiveMode = state.preventImmersiveMode;
      }
      updateRegistration(1, flagsPreventImmersiveMode);
      if (flagsPreventImmersiveMode != null) {
        flagsPreventImmersiveModeA = flagsPreventImmersiveMode.get();
      }
      if (!flagsPreventImmersiveModeA) {
        radioOnChecked = true;
      } else {
        radioOnChecked = false;
      }
    } else {
      radioOnChecked = false;
    }
    // radioOn is written only when 0x33 matched, and is checked only while immersiveMode and
    // preventImmersiveMode are both false.
    long immersiveModeDirty = dirtyFlags & 0x33L;
    if (immersiveModeDirty == 0L || !immersiveModeOff) {
      radioOnChecked = false;
    }
    long checkBoxDirty = dirtyFlags & 0x31L;
    if (checkBoxDirty == 0L || !flagsImmersiveModeA) {
      ignoreNotchEnabled = false;
    }
    if ((dirtyFlags & 0x38L) != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, flagsImmersiveModeIgnoreNotchA);
    }
    // immersiveMode drives three views: checkBox's enabled state, radioOff's checked state and
    // expandCheck's enabled state.
    if (checkBoxDirty != 0L) {
      this.checkBox.setEnabled(ignoreNotchEnabled);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioOff, flagsImmersiveModeA);
      this.expandCheck.setEnabled(flagsImmersiveModeA);
    }
    // Listener bit: the radios get change listeners that call onCheckedChanged, and the checkboxes
    // get the inverse listeners.
    if ((dirtyFlags & 0x20L) != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, enableListener);
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioOn, flagListener, null);
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioOff, radioListener, null);
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.expandCheck, null, expandListener);
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioOther, optionListener, null);
    }
    if (immersiveModeDirty != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioOn, radioOnChecked);
    }
    // expandCheck is checked from transparentNavigationBar; its enabled state follows
    // immersiveMode above.
    if ((dirtyFlags & 0x34L) != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.expandCheck, flagsTransparentNavigationBarA);
    }
    // radioOther mirrors preventImmersiveMode.
    if ((dirtyFlags & 0x32L) != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioOther, flagsPreventImmersiveModeA);
    }
  }

  @Override
  public void invalidateAll() {
      synchronized (this) {
          // Only the listener bit, but every mask contains it, so the next pass is a full rebind.
          dirtyFlags = 0x20L;
      }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Only variable id 1 is accepted, cast to ImmersiveModeModel.
      if (variableId == 1) {
          setState((ImmersiveModeModel) variable);
          return true;
      }
      return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True until executeBindings consumes the pending bits.
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
}

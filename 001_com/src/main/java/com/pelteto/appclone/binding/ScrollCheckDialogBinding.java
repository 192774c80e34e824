/*
 * Binds an IgnoreCrashesState to a scroll view with two checkboxes: enableCheck shows
 * ignoreCrashes, and expandCheck shows showCrashMessages and is enabled only while ignoreCrashes
 * is true. Two inverse listeners write each checkbox back into its field. Field changes and
 * setState set bits in dirtyFlags, and executeBindings reads and writes only what those bits
 * select.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.IgnoreCrashesDialog.IgnoreCrashesState;

public final class ScrollCheckDialogBinding extends BaseDialogBinding {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * No views are found by id; all three come from binding tags at slots 0 to 2.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  
  @NonNull
  private final ScrollView scrollView;
  
  @NonNull
  private final CheckBox enableCheck;
  
  @NonNull
  private final CheckBox expandCheck;

  /**
   * Copies enableCheck's checked state into state.ignoreCrashes; nothing happens if the state or
   * field is null.
   */
  private android.databinding.InverseBindingListener expandedListener = new android.databinding.InverseBindingListener() {
    @Override
    public final void onChange() {
      // Inverse of state.ignoreCrashes.get()
      boolean ignoreCrashesA = ScrollCheckDialogBinding.this.enableCheck.isChecked();
      IgnoreCrashesState state = ScrollCheckDialogBinding.this.state;
      if (state != null) {
        android.databinding.ObservableBoolean ignoreCrashes = state.ignoreCrashes;
        if (ignoreCrashes != null) {
          ignoreCrashes.set(ignoreCrashesA);
        }
      }
    }
  };
  /**
   * Copies expandCheck's checked state into state.showCrashMessages.
   */
  private android.databinding.InverseBindingListener collapsedListener = new android.databinding.InverseBindingListener() {
    @Override
    public final void onChange() {
      // Inverse of state.showCrashMessages.get()
      boolean showCrashMessagesA = ScrollCheckDialogBinding.this.expandCheck.isChecked();
      IgnoreCrashesState state = ScrollCheckDialogBinding.this.state;
      if (state != null) {
        android.databinding.ObservableBoolean showCrashMessages = state.showCrashMessages;
        if (showCrashMessages != null) {
          showCrashMessages.set(showCrashMessagesA);
        }
      }
    }
  };
  /**
   * Bits: 0x1 showCrashMessages changed (local id 0), 0x2 ignoreCrashes changed (local id 1), 0x4
   * new state, 0x8 listener setup. 0x4 and 0x8 are in both value masks 0xd and 0xe, so either one
   * forces both fields to be read.
   */
  private long dirtyFlags = -1L;
  
  public ScrollCheckDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  private ScrollCheckDialogBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 2);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.enableCheck = (CheckBox) bindings[1];
    this.enableCheck.setTag(null);
    this.expandCheck = (CheckBox) bindings[2];
    this.expandCheck.setTag(null);
    setRootTag(view);
    // Only the listener bit is set, so the first rebind attaches the two-way listeners
    synchronized(this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  /**
   * Handler for local field 0, state.showCrashMessages: field id 0, the whole-value change, sets
   * 0x1, and other ids are ignored.
   */
  private boolean onChangeShowCrashMessages(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 1, state.ignoreCrashes, bit 0x2.
   */
  private boolean onChangeIgnoreCrashes(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setState(@Nullable IgnoreCrashesState state) {
    // Marks 0x4 and notifies property 1; a null state reads both fields as false, leaving both
    // boxes unchecked and expandCheck disabled.
    this.state = state;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeShowCrashMessages(fieldId);
      case 1:
        return onChangeIgnoreCrashes(fieldId);
      default:
        return false;
    }
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear under the lock, so a change during the pass sets bits for another one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    IgnoreCrashesState state = this.state;
    boolean stateIgnoreCrashesA = false;
    boolean stateShowCrashMessagesA;

    if ((dirtyFlags & 0xfL) != 0L) {
      // Example: only showCrashMessages changed (0x1), so 0xd matches and 0xe does not; only
      // expandCheck's checked state is rewritten, and ignoreCrashes is not re-read.
      if ((dirtyFlags & 0xdL) != 0L) {
        android.databinding.ObservableBoolean stateShowCrashMessages;
        if (state != null) {
          stateShowCrashMessages = state.showCrashMessages;
        } else {
          stateShowCrashMessages = null;
        }
        updateRegistration(0, stateShowCrashMessages);
        if (stateShowCrashMessages != null) {
          stateShowCrashMessagesA = stateShowCrashMessages.get();
        } else {
          stateShowCrashMessagesA = false;
        }
      } else {
        stateShowCrashMessagesA = false;
      }
      // stateIgnoreCrashesA keeps its false start value when the state or field is null.
      if ((dirtyFlags & 0xeL) != 0L) {
        android.databinding.ObservableBoolean stateIgnoreCrashes;
        if (state != null) {
          stateIgnoreCrashes = state.ignoreCrashes;
        } else {
          stateIgnoreCrashes = null;
        }
        updateRegistration(1, stateIgnoreCrashes);
        if (stateIgnoreCrashes != null) {
          stateIgnoreCrashesA = stateIgnoreCrashes.get();
        }
      }
    } else {
      stateShowCrashMessagesA = false;
    }
    // ignoreCrashes both checks enableCheck and gates expandCheck, so turning it off disables the
    // showCrashMessages box without changing its checked state.
    if ((dirtyFlags & 0xeL) != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableCheck, stateIgnoreCrashesA);
      this.expandCheck.setEnabled(stateIgnoreCrashesA);
    }
    // Listener bit: attaches the two inverse listeners.
    if ((dirtyFlags & 0x8L) != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enableCheck, null, expandedListener);
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.expandCheck, null, collapsedListener);
    }
    if ((dirtyFlags & 0xdL) != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.expandCheck, stateShowCrashMessagesA);
    }
  }

  @Override
  public void invalidateAll() {
      // Only the listener bit, but it lies in both value masks, so the next pass refreshes both
      // boxes as well as the listeners.
      synchronized (this) {
          dirtyFlags = 0x8L;
      }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Only variable id 1 is accepted, cast to IgnoreCrashesState.
      if (variableId == 1) {
          setState((IgnoreCrashesState) variable);
          return true;
      }
      return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    // True while bits remain for executeBindings.
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
}

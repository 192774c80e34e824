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
  private static final ViewDataBinding.b_2 sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  
  @NonNull
  private final ScrollView scrollView;
  
  @NonNull
  private final CheckBox enableCheck;
  
  @NonNull
  private final CheckBox expandCheck;

  private android.databinding.g expandedListener = new android.databinding.g() {
    @Override
    public final void a() {
      // Inverse of state.ignoreCrashes.a
      boolean ignoreCrashesA = ScrollCheckDialogBinding.this.enableCheck.isChecked();
      IgnoreCrashesState state = ScrollCheckDialogBinding.this.state;
      if (state != null) {
        android.databinding.i ignoreCrashes = state.ignoreCrashes;
        if (ignoreCrashes != null) {
          ignoreCrashes.a(ignoreCrashesA);
        }
      }
    }
  };
  private android.databinding.g collapsedListener = new android.databinding.g() {
    @Override
    public final void a() {
      // Inverse of state.showCrashMessages.a
      boolean showCrashMessagesA = ScrollCheckDialogBinding.this.expandCheck.isChecked();
      IgnoreCrashesState state = ScrollCheckDialogBinding.this.state;
      if (state != null) {
        android.databinding.i showCrashMessages = state.showCrashMessages;
        if (showCrashMessages != null) {
          showCrashMessages.a(showCrashMessagesA);
        }
      }
    }
  };
  private long dirtyFlags = -1L;
  
  public ScrollCheckDialogBinding(@Nullable android.databinding.e bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.a(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  private ScrollCheckDialogBinding(android.databinding.e bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 2);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.enableCheck = (CheckBox) bindings[1];
    this.enableCheck.setTag(null);
    this.expandCheck = (CheckBox) bindings[2];
    this.expandCheck.setTag(null);
    a(view);
    // Only the listener bit is set, so the first rebind attaches the two-way listeners
    synchronized(this) {
      dirtyFlags = 0x8L;
    }
    e();
  }

  private boolean onChangeShowCrashMessages(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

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
    this.state = state;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    a(1);
    super.e();
  }
  
  @Override
  public final boolean a(int localFieldId, Object object, int fieldId) {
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
  public final void c() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    IgnoreCrashesState state = this.state;
    boolean stateIgnoreCrashesA = false;
    boolean stateShowCrashMessagesA;

    if ((dirtyFlags & 0xfL) != 0L) {
      if ((dirtyFlags & 0xdL) != 0L) {
        android.databinding.i stateShowCrashMessages;
        if (state != null) {
          stateShowCrashMessages = state.showCrashMessages;
        } else {
          stateShowCrashMessages = null;
        }
        a(0, stateShowCrashMessages);
        if (stateShowCrashMessages != null) {
          stateShowCrashMessagesA = stateShowCrashMessages.a;
        } else {
          stateShowCrashMessagesA = false;
        }
      } else {
        stateShowCrashMessagesA = false;
      }
      if ((dirtyFlags & 0xeL) != 0L) {
        android.databinding.i stateIgnoreCrashes;
        if (state != null) {
          stateIgnoreCrashes = state.ignoreCrashes;
        } else {
          stateIgnoreCrashes = null;
        }
        a(1, stateIgnoreCrashes);
        if (stateIgnoreCrashes != null) {
          stateIgnoreCrashesA = stateIgnoreCrashes.a;
        }
      }
    } else {
      stateShowCrashMessagesA = false;
    }
    if ((dirtyFlags & 0xeL) != 0L) {
      android.databinding.a.b_2.a(this.enableCheck, stateIgnoreCrashesA);
      this.expandCheck.setEnabled(stateIgnoreCrashesA);
    }
    if ((dirtyFlags & 0x8L) != 0L) {
      android.databinding.a.b_2.a(this.enableCheck, null, expandedListener);
      android.databinding.a.b_2.a(this.expandCheck, null, collapsedListener);
    }
    if ((dirtyFlags & 0xdL) != 0L) {
      android.databinding.a.b_2.a(this.expandCheck, stateShowCrashMessagesA);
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

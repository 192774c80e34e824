/*
 * Binds a HostsBlockerState to a scrolling settings view: five observable fields of the model
 * drive checkboxes, button enablement and visibilities, and two inverse listeners copy the
 * checkboxes back into the model. Each observable is registered under a local field id, so a
 * change calls onFieldChange, which sets one bit in dirtyFlags; setViewModel sets its own bit.
 * executeBindings takes and clears those bits under the object lock, re-reads only the fields
 * whose masks match and writes only the views those fields drive. Bit 0x40 is in every mask, so
 * setting it forces a full pass.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.HostsBlockerDialog.HostsBlockerState;
import com.github.zagum.expandicon.ExpandIconView;

public final class ExpandableSettingsBinding extends ExpandDialogBindingBase {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Views reached by id rather than by binding tag; 8 to 11 are their slots in the 12-entry
   * bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.blocker_title, 8);
    sViewsWithIds.put(R.id.header, 9);
    sViewsWithIds.put(R.id.expand_icon, 10);
    sViewsWithIds.put(R.id.hosts_blocker_notice, 11);
  }
  
  @NonNull
  private final ScrollView scrollView;
  
  @NonNull
  private final CheckBox enableCheck;
  
  @NonNull
  private final TextView detailLabel;
  
  @NonNull
  private final CheckBox expandCheck;
  
  @NonNull
  private final LinearLayout detailLayout;

  /**
   * Two-way path for enableCheck: when its checked state changes, copies it into
   * viewModel.hostsBlocker, and does nothing if the model or that field is null.
   */
  private android.databinding.InverseBindingListener expandedListener = new android.databinding.InverseBindingListener() {
    @Override
    public final void onChange() {
      // Inverse of viewModel.hostsBlocker.get()
      boolean hostsBlockerA = ExpandableSettingsBinding.this.enableCheck.isChecked();
      HostsBlockerState state = ExpandableSettingsBinding.this.viewModel;
      if (state != null) {
        android.databinding.ObservableBoolean hostsBlocker = state.hostsBlocker;
        if (hostsBlocker != null) {
          hostsBlocker.set(hostsBlockerA);
        }
      }
    }
  };
  /**
   * Same for expandCheck, writing into viewModel.blockByDefault.
   */
  private android.databinding.InverseBindingListener collapsedListener = new android.databinding.InverseBindingListener() {
    @Override
    public final void onChange() {
      // Inverse of viewModel.blockByDefault.get()
      boolean blockByDefaultA = ExpandableSettingsBinding.this.expandCheck.isChecked();
      HostsBlockerState state = ExpandableSettingsBinding.this.viewModel;
      if (state != null) {
        android.databinding.ObservableBoolean blockByDefault = state.blockByDefault;
        if (blockByDefault != null) {
          blockByDefault.set(blockByDefaultA);
        }
      }
    }
  };
  /**
   * Bits 0x1 to 0x10 mark the five observed fields (local ids 0 to 4) as changed, 0x20 a new view
   * model, 0x40 listener setup. After construction every read and write happens under
   * synchronized(this).
   */
  private long dirtyFlags = -1L;
  
  public ExpandableSettingsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    // mapBindings fills 12 slots: tagged views at their tag index and the four ids from
    // sViewsWithIds at 8 to 11.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
  }

  private ExpandableSettingsBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Seven mapped views go to the base constructor, and the base's toggleButton, cancelButton and
    // okButton then have their tags cleared like the five views kept here.
    super(bindingComponent, view, 5, (Button) bindings[6], (LinearLayout) bindings[9], (ExpandIconView) bindings[10], (Button) bindings[7], (Button) bindings[5], (TextView) bindings[8], (TextView) bindings[11]);
    this.toggleButton.setTag(null);
    this.cancelButton.setTag(null);
    this.okButton.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.enableCheck = (CheckBox) bindings[1];
    this.enableCheck.setTag(null);
    this.detailLabel = (TextView) bindings[2];
    this.detailLabel.setTag(null);
    this.expandCheck = (CheckBox) bindings[3];
    this.expandCheck.setTag(null);
    this.detailLayout = (LinearLayout) bindings[4];
    this.detailLayout.setTag(null);
    setRootTag(view);
    // Only the listener bit is set, so the first rebind attaches the two-way listeners
    synchronized(this) {
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  /**
   * Handler for local field 0, viewModel.hostsBlocker. Only field id 0, the whole-value change an
   * ObservableBoolean reports, sets the bit; any other id returns false and schedules nothing.
   */
  private boolean onChangeHostsBlocker(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 1, viewModel.expanded, bit 0x2.
   */
  private boolean onChangeExpanded(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 2, viewModel.customHosts, bit 0x4.
   */
  private boolean onChangeCustomHosts(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 3, viewModel.blockByDefault, bit 0x8.
   */
  private boolean onChangeBlockByDefault(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 4, viewModel.hostsEnabled, bit 0x10.
   */
  private boolean onChangeHostsEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable HostsBlockerState viewModel) {
    // Marks 0x20 and notifies property 1, the id setVariable routes here. 0x20 is in every field
    // mask, so the next pass re-reads and re-registers all five observables from the new model; a
    // null model unregisters them and reads every value as false or null.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a notification from a registered observable, by the local id given to
    // updateRegistration, to the handler that sets its bit.
    switch (localFieldId) {
      case 0:
        return onChangeHostsBlocker(fieldId);
      case 1:
        return onChangeExpanded(fieldId);
      case 2:
        return onChangeCustomHosts(fieldId);
      case 3:
        return onChangeBlockByDefault(fieldId);
      case 4:
        return onChangeHostsEnabled(fieldId);
      default:
        return false;
    }
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Copying and clearing under the lock means a change that arrives while views are written sets
    // a fresh bit and gets another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    HostsBlockerState viewModel = this.viewModel;
    // Defaults assigned to these locals in unmatched branches never reach a view, because each
    // write below is guarded by the same mask as the branch that computes its value.
    boolean viewModelHostsBlockerA;
    int detailLayoutVisibility;
    int okButtonVisibility;
    int toggleButtonVisibility;
    boolean viewModelBlockByDefaultA;
    int detailLabelVisibility;

    // Each mask is one field bit plus 0x20 and 0x40. Example: only customHosts changed (0x4), so
    // 0x64 matches while 0x61, 0x62, 0x68 and 0x70 don't, and only the two button visibilities are
    // recomputed and written.
    if ((dirtyFlags & 0x7fL) != 0L) {
      if ((dirtyFlags & 0x61L) != 0L) {
        android.databinding.ObservableBoolean viewModelHostsBlocker;
        if (viewModel != null) {
          viewModelHostsBlocker = viewModel.hostsBlocker;
        } else {
          viewModelHostsBlocker = null;
        }
        // Registering under local id 0 sends later changes of this observable to
        // onChangeHostsBlocker; a null observable drops the previous registration.
        updateRegistration(0, viewModelHostsBlocker);
        if (viewModelHostsBlocker != null) {
          viewModelHostsBlockerA = viewModelHostsBlocker.get();
        } else {
          viewModelHostsBlockerA = false;
        }
      } else {
        viewModelHostsBlockerA = false;
      }
      long expandedDirty = dirtyFlags & 0x62L;
      if (expandedDirty != 0L) {
        android.databinding.ObservableBoolean viewModelExpanded;
        if (viewModel != null) {
          viewModelExpanded = viewModel.expanded;
        } else {
          viewModelExpanded = null;
        }
        updateRegistration(1, viewModelExpanded);
        boolean viewModelExpandedA;
        if (viewModelExpanded != null) {
          viewModelExpandedA = viewModelExpanded.get();
        } else {
          viewModelExpandedA = false;
        }
        if (expandedDirty != 0L) {
          if (viewModelExpandedA) {
            dirtyFlags |= 0x4000L;
          } else {
            dirtyFlags |= 0x2000L;
          }
        }
        // detailLayout is shown only while expanded is true; a null model or field counts as
        // false, giving GONE.
        if (!viewModelExpandedA) {
          detailLayoutVisibility = View.GONE;
        } else {
          detailLayoutVisibility = View.VISIBLE;
        }
      } else {
        detailLayoutVisibility = View.VISIBLE;
      }
      long customHostsDirty = dirtyFlags & 0x64L;
      if (customHostsDirty != 0L) {
        android.databinding.ObservableField viewModelCustomHosts;
        if (viewModel != null) {
          viewModelCustomHosts = viewModel.customHosts;
        } else {
          viewModelCustomHosts = null;
        }
        updateRegistration(2, viewModelCustomHosts);
        byte[] customHosts;
        if (viewModelCustomHosts != null) {
          customHosts = (byte[]) viewModelCustomHosts.get();
        } else {
          customHosts = null;
        }
        // A null customHosts array shows okButton and hides toggleButton; any non-null array, even
        // an empty one, does the reverse.
        boolean customHostsMissing = customHosts == null;
        boolean hasCustomHosts = customHosts != null;
        if (customHostsDirty != 0L) {
          if (customHostsMissing) {
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }
        if ((dirtyFlags & 0x64L) != 0L) {
          if (hasCustomHosts) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
        okButtonVisibility = customHostsMissing ? View.VISIBLE : View.GONE;
        if (!hasCustomHosts) {
          toggleButtonVisibility = View.GONE;
        } else {
          toggleButtonVisibility = View.VISIBLE;
        }
      } else {
        okButtonVisibility = View.VISIBLE;
        toggleButtonVisibility = View.VISIBLE;
      }
      if ((dirtyFlags & 0x68L) != 0L) {
        android.databinding.ObservableBoolean viewModelBlockByDefault;
        if (viewModel != null) {
          viewModelBlockByDefault = viewModel.blockByDefault;
        } else {
          viewModelBlockByDefault = null;
        }
        updateRegistration(3, viewModelBlockByDefault);
        if (viewModelBlockByDefault != null) {
          viewModelBlockByDefaultA = viewModelBlockByDefault.get();
        } else {
          viewModelBlockByDefaultA = false;
        }
      } else {
        viewModelBlockByDefaultA = false;
      }
      long hostsEnabledDirty = dirtyFlags & 0x70L;
      if (hostsEnabledDirty != 0L) {
        android.databinding.ObservableBoolean viewModelHostsEnabled;
        if (viewModel != null) {
          viewModelHostsEnabled = viewModel.hostsEnabled;
        } else {
          viewModelHostsEnabled = null;
        }
        updateRegistration(4, viewModelHostsEnabled);
        boolean hostsEnabled;
        if (viewModelHostsEnabled != null) {
          hostsEnabled = viewModelHostsEnabled.get();
        } else {
          hostsEnabled = false;
        }
        if (hostsEnabledDirty != 0L) {
          if (hostsEnabled) {
            dirtyFlags |= 0x1000L;
          } else {
            dirtyFlags |= 0x800L;
          }
        }
        // detailLabel is visible only while hostsEnabled is true.
        detailLabelVisibility = hostsEnabled ? View.VISIBLE : View.GONE;
      } else {
        detailLabelVisibility = View.VISIBLE;
      }
    } else {
      detailLabelVisibility = View.VISIBLE;
      okButtonVisibility = View.VISIBLE;
      viewModelHostsBlockerA = false;
      viewModelBlockByDefaultA = false;
      detailLayoutVisibility = View.VISIBLE;
      toggleButtonVisibility = View.VISIBLE;
    }
    if ((dirtyFlags & 0x64L) != 0L) {
      this.toggleButton.setVisibility(toggleButtonVisibility);
      this.okButton.setVisibility(okButtonVisibility);
    }
    // hostsBlocker sets enableCheck's checked state and also gates cancelButton, okButton and
    // expandCheck, which stay disabled while it is false.
    if ((dirtyFlags & 0x61L) != 0L) {
      this.cancelButton.setEnabled(viewModelHostsBlockerA);
      this.okButton.setEnabled(viewModelHostsBlockerA);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableCheck, viewModelHostsBlockerA);
      this.expandCheck.setEnabled(viewModelHostsBlockerA);
    }
    // Listener bit: attaches the two inverse listeners.
    if ((dirtyFlags & 0x40L) != 0L) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enableCheck, null, expandedListener);
      android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.expandCheck, null, collapsedListener);
    }
    if ((dirtyFlags & 0x70L) != 0L) {
      this.detailLabel.setVisibility(detailLabelVisibility);
    }
    if ((dirtyFlags & 0x68L) != 0L) {
      // expandCheck's checked state follows blockByDefault, while its enabled state follows
      // hostsBlocker above.
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.expandCheck, viewModelBlockByDefaultA);
    }
    if ((dirtyFlags & 0x62L) != 0L) {
      this.detailLayout.setVisibility(detailLayoutVisibility);
    }
  }

  @Override
  public void invalidateAll() {
      synchronized (this) {
          // Replacing rather than adding to the bits loses nothing, because 0x40 is in every mask
          // and the pass re-reads every field and reattaches the listeners.
          dirtyFlags = 0x40L;
      }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Only variable id 1 is accepted, cast to HostsBlockerState; false tells the caller the
      // variable was not applied.
      if (variableId == 1) {
          setViewModel((HostsBlockerState) variable);
          return true;
      }
      return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    // True until executeBindings has consumed every pending bit.
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
}

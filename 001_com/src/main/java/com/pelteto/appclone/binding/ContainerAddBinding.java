/*
 * Binds a ScrollView layout that exposes two views found by resource id, the container
 * LinearLayout and the add ImageView, through the fields of ImageLayoutBaseBinding. It binds no
 * variables, so executeBindings only clears the flag set at construction and by invalidateAll.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelteto.appclone.R;

public final class ContainerAddBinding extends ImageLayoutBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ScrollView scrollView;
    // pending binding work as bit flags
    private long mDirtyFlags;

    static {
        // Puts R.id.container in slot 1 and R.id.add in slot 2 of the array that mapBindings
        // fills; slot 0 holds the root ScrollView.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.add, 2);
    }

    public ContainerAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ContainerAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 are handed to the base as addButton and container, matching the ids mapped
        // above.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[1]);
        this.mDirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to push to the views. Clearing the flags only stops hasPendingBindings from
     * reporting true.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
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

package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelteto.appclone.R;

public final class DialogSeekBarsBinding extends BaseDialogContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final ScrollView scrollView;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.hue, 2);
        sViewsWithIds.put(R.id.hue_value, 3);
        sViewsWithIds.put(R.id.expand_advanced_settings, 4);
        sViewsWithIds.put(R.id.advanced_settings, 5);
        sViewsWithIds.put(R.id.saturation, 6);
        sViewsWithIds.put(R.id.saturation_value, 7);
        sViewsWithIds.put(R.id.lightness, 8);
        sViewsWithIds.put(R.id.lightness_value, 9);
        sViewsWithIds.put(R.id.sepia, 10);
        sViewsWithIds.put(R.id.round_icon_support, 11);
        sViewsWithIds.put(R.id.round_icon_support_hint, 12);
    }

    public DialogSeekBarsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DialogSeekBarsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[1], (CheckBox) bindings[11], (TextView) bindings[12], (LinearLayout) bindings[5], (SeekBar) bindings[2], (SeekBar) bindings[8], (SeekBar) bindings[6], (CheckBox) bindings[10], (TextView) bindings[3], (TextView) bindings[9], (TextView) bindings[7]);
        this.scrollView = ((ScrollView) bindings[0]);
        this.scrollView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object obj, int value) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}

package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.pelteto.appclone.dialog.CloneCountDialog;

import util.DispatchTouchEventListenerLinearLayout;

public abstract class TabsBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView btnBuy;
    @NonNull
    public final ImageView btnRemove;
    @NonNull
    public final ImageView btnAdd;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final DispatchTouchEventListenerLinearLayout dispatchTouchContainer;
    protected CloneCountDialog.CloneOptions viewModel;

    protected TabsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView btnBuy,
                              ImageView btnRemove, ImageView btnAdd, TabLayout tabs,
                              DispatchTouchEventListenerLinearLayout dispatchTouchContainer) {
        super(bindingComponent, root, localFieldCount);
        this.btnBuy = btnBuy;
        this.btnRemove = btnRemove;
        this.btnAdd = btnAdd;
        this.tabs = tabs;
        this.dispatchTouchContainer = dispatchTouchContainer;
    }

    public abstract void setViewModel(@Nullable CloneCountDialog.CloneOptions viewModel);
}

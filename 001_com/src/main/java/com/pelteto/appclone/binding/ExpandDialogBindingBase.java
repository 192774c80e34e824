/*
 * Abstract data binding base that keeps references to seven views (three buttons, a LinearLayout,
 * an ExpandIconView and two TextViews) together with a HostsBlockerState model. The constructor
 * only stores the views it is handed in public final fields and sets up ViewDataBinding. Binding
 * logic and setViewModel are left to a subclass.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zagum.expandicon.ExpandIconView;
import com.pelteto.appclone.dialog.HostsBlockerDialog.HostsBlockerState;

public abstract class ExpandDialogBindingBase extends ViewDataBinding
{

    @NonNull
    public final Button toggleButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ExpandIconView expandIcon;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button okButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    /**
     * Stays null until a subclass assigns it.
     */
    protected HostsBlockerState viewModel;

    protected ExpandDialogBindingBase(DataBindingComponent $component, View $root, int localFieldCount, Button toggleButton, LinearLayout contentLayout, ExpandIconView expandIcon, Button cancelButton,
                                      Button okButton, TextView titleView, TextView messageView)
    {
        // Reserves five observable slots in ViewDataBinding for a subclass's registrations.
        super($component, $root, 5);

        this.toggleButton = toggleButton;
        this.contentLayout = contentLayout;
        this.expandIcon = expandIcon;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.titleView = titleView;
        this.messageView = messageView;

    }

    public abstract void setViewModel(@Nullable HostsBlockerState viewModel);

}

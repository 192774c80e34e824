/*
 * Abstract binding base holding a device-identifier model in the protected data field with no
 * observable fields; subclasses such as CheckBoxDialogBinding supply setData.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class DeviceIdDialogBaseBinding extends ViewDataBinding {

    protected com.pelteto.appclone.dialog.DeviceIdDialog.DeviceIdModel data;

    protected DeviceIdDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 0);
    }

    public abstract void setData(@Nullable com.pelteto.appclone.dialog.DeviceIdDialog.DeviceIdModel data);

}

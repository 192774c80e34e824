/*
 * A settings option over a Boolean field of CloneSettings that has three states: null for
 * automatic, true for enabled and false for disabled. The field is found by name through
 * reflection, and a click opens a three-row single-choice dialog whose row index maps to these
 * states. Each choice writes the field, closes the dialog and broadcasts an update.
 */
package com.pelteto.appclone.feature.base;

import android.content.DialogInterface;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;

import java.lang.reflect.Field;

import util.appcompat.ItemsDialogBuilder;

public class TriStateSetting extends AbstractOption {
    private final Field settingField;
    private final int summaryResId;

    public TriStateSetting(int iconId, int titleResId, int summaryResId, String target) {
        super(iconId, titleResId);
        this.summaryResId = summaryResId;

        try {
            // The field must be of object type Boolean, since null is a legal value meaning
            // automatic.
            this.settingField = CloneSettings.class.getField(target);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    private Boolean getSettingValue() {
        try {
            return (Boolean) settingField.get(cloneSettings);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected final void setSettingValue(Boolean newValue) {
        try {
            settingField.set(cloneSettings, newValue);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Boolean getCheckedState() {
        // Any explicit choice, enabled or disabled, counts as checked; only the automatic state
        // (null) is unchecked.
        return getSettingValue() != null;
    }

    @Override
    protected final CharSequence getSummary() {
        if (summaryResId != 0) {
            return context.getText(summaryResId);
        } else return null;
    }

    @Override
    protected void onClick() {
        // Row order fixes the mapping used below: 0 automatic, 1 enabled, 2 disabled.
        CharSequence[] strings = {context.getString(R.string.ternarySwitch_value_automatically),
                context.getString(R.string.ternarySwitch_value_enabled), context.getString(R.string.ternarySwitch_value_disabled)};

        Boolean currentValue = getSettingValue();
        new ItemsDialogBuilder(context).setTitle(titleRes)
                .setSingleChoiceItems(strings, currentValue != null ? (currentValue ? 1 : 2) : 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedIndex) {
                        if (selectedIndex == 0) {
                            setSettingValue(null);
                        } else if (selectedIndex == 1) {
                            setSettingValue(true);
                        } else {
                            setSettingValue(false);
                        }
                        dialog.dismiss();
                        broadcastUpdate();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}

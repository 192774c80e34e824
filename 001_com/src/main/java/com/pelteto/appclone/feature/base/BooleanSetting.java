/*
 * A settings option that toggles one public boolean field of CloneSettings, found by name through
 * reflection, and broadcasts the change after each click.
 */
package com.pelteto.appclone.feature.base;

import com.pelteto.appclone.CloneSettings;

import java.lang.reflect.Field;

public class BooleanSetting extends AbstractOption {
    private final int summaryResId;
    private final Field settingField;

    public BooleanSetting(int iconId, int titleId, int summaryResId, String fieldName) {
        super(iconId, titleId);
        this.summaryResId = summaryResId;

        try {
            this.settingField = CloneSettings.class.getField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected CharSequence getSummary() {
        // A summary resource id of 0 means the option has no summary line.
        return summaryResId != 0 ? context.getText(summaryResId) : null;
    }

    @Override
    public final Boolean getCheckedState() {
        try {
            // Reflection boxes a primitive boolean field, so the field may be boolean or Boolean.
            return (Boolean) settingField.get(cloneSettings);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onClick() {
        try {
            // Reads the current value, flips it and writes it back; broadcastUpdate runs only
            // after the write succeeds.
            settingField.set(cloneSettings, !(Boolean) settingField.get(cloneSettings));
            broadcastUpdate();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

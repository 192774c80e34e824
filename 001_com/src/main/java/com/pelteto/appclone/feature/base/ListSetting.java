/*
 * Base for options whose value is one of a fixed array of values, shown to the user as parallel
 * text entries from an array resource. The current value is found by looking up the reflected
 * CloneSettings field in the values array, and that index picks both the summary text and the
 * preselected dialog row. Clicking opens a single-choice dialog; a subclass may veto or add steps
 * to a choice through canSelect before the value is written.
 */
package com.pelteto.appclone.feature.base;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.pelteto.appclone.CloneSettings;

import java.lang.reflect.Field;

import org.apache.commons.lang3.ArrayUtils;

import util.appcompat.ItemsDialogBuilder;

public abstract class ListSetting extends AbstractOption {
    private static final String logTag = "h";
    private Handler handler = new Handler();
    private final int entriesResId;
    /**
     * Must be in the same order and of the same length as the entries array, since one index is
     * used for both.
     */
    private final Object[] values;
    protected final Field settingField;

    public ListSetting(int iconId, int titleId, String target, Object[] values, int entries) {
        super(iconId, titleId);
        try {
            this.settingField = CloneSettings.class.getField(target);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
        this.values = values;
        this.entriesResId = entries;
    }

    /**
     * Returns -1 when the field's value is not in the values array or reading it fails; for
     * example, with values {A, B, C}, a field holding B gives 1.
     */
    private int indexOfCurrentValue() {
        try {
            Object value = settingField.get(cloneSettings);
            return ArrayUtils.indexOf(getValues(), value);
        } catch (Exception e) {
            Log.w(logTag, e);
            return -1;
        }
    }

    /**
     * Hook for subclasses: returning false leaves the field unchanged and the dialog open.
     */
    protected boolean canSelect(Object item, DialogInterface dialog) {
        return true;
    }

    @Override
    public Boolean getCheckedState() {
        // Index 0 counts as off, as does -1 (not found); with values {A, B, C}, A gives false and
        // B or C gives true.
        return indexOfCurrentValue() > 0;
    }

    public boolean isActive() {
        return indexOfCurrentValue() > 0;
    }

    @Override
    protected CharSequence getSummary() {
        try {
            int index = indexOfCurrentValue();
            // A value not in the list yields no summary rather than an out-of-range lookup.
            return index != -1 ? getEntries()[index] : null;
        } catch (Exception e) {
            Log.w(logTag, e);
            return null;
        }
    }

    @Override
    public void onClick() {
        final int currentOption = indexOfCurrentValue();
        new ItemsDialogBuilder(context).setTitle(titleRes)
                .setSingleChoiceItems(getEntries(), currentOption, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int optionSelected) {
                        try {
                            Object selectedValue = getValues()[optionSelected];
                            if (canSelect(selectedValue, dialog)) {
                                settingField.set(cloneSettings, selectedValue);
                                // The dialog closes and the update is broadcast 150 ms after the
                                // field is written, not at once.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                        broadcastUpdate();
                                    }
                                }, 150);
                            }
                        } catch (Exception e) {
                            Log.w(logTag, e);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    protected Object[] getValues() {
        return values;
    }

    protected CharSequence[] getEntries() {
        return (CharSequence[]) context.getResources().getTextArray(entriesResId);
    }
}

/*
 * Edits a clone's toolbar colour, which comes from toolbarColor or, when
 * toolbarColorUseStatusBarColor is set, follows statusBarColor. isChecked and getSummary resolve
 * the effective colour the same way. onClick opens a colour picker with an extra checkbox for the
 * follow-the-status-bar choice and saves both fields when the user confirms.
 */
package com.pelteto.appclone.feature;

import android.preference.Preference;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ColorPickerDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

import util.ViewUtils;

@Advanced
@Restricted
@FeatureMarker
public final class ToolbarColorPref extends AbstractOption {

    // Constructor

    public ToolbarColorPref() {
        super(R.drawable.ic_color_lens_grey_24dp, R.string.toolbar_color);
    }

    // Options

    @Override
    public final boolean isChecked() {
        // Example: with the flag on and statusBarColor null, the option is unchecked even if
        // toolbarColor holds a value.
        return (cloneSettings.toolbarColorUseStatusBarColor ? cloneSettings.statusBarColor : cloneSettings.toolbarColor) != null;
    }

    @Override
    public final CharSequence getSummary() {
        Integer color = cloneSettings.toolbarColorUseStatusBarColor ? cloneSettings.statusBarColor : cloneSettings.toolbarColor;
        for (Preference preference : preferences)
            ((util.ColorIndicator) preference).setColor2(color != null ? color : 0x00000000);
        return null;
    }

    @Override
    public final void onClick() {
        final CheckBox checkBox = new AppCompatCheckBox(context);
        checkBox.setText(R.string.use_status_bar_color_for_toolbar);
        checkBox.setTextAppearance(context, android.R.style.TextAppearance);

        // The picker always starts from toolbarColor itself, not from the effective colour.
        Integer currentColor = cloneSettings.toolbarColor;
        final ColorPickerDialog dialog = new ColorPickerDialog(context, currentColor, checkBox) {
            @Override
            public final void onColorConfirmed(Integer newColor) {
                cloneSettings.toolbarColor = newColor;
                // The flag can only be stored as true together with a non-null colour, so
                // confirming null clears both.
                cloneSettings.toolbarColorUseStatusBarColor = newColor != null && checkBox.isChecked();
                broadcastUpdate();
            }
        };
        dialog.setTitle(R.string.toolbar_color).show();

        // Shifts the checkbox 8dp to the left inside the dialog.
        ViewUtils.setLeftMarginDp(checkBox, -8f);

        // The listener is attached after show, and setChecked runs last. A stored true then fires
        // the listener and disables the sliders, while a stored false is no change and leaves them
        // enabled.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialog.setSlidersEnabled(!isChecked);
            }
        });
        checkBox.setChecked(cloneSettings.toolbarColorUseStatusBarColor);
    }

    // Binds to this option

    @NonNull
    @Override
    public final Preference createWidget() {
        return new util.ColorPreference(context);
    }

}

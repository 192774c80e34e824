/*
 * Lets the user pick, clear or view a status bar colour for a clone, stored in
 * cloneSettings.statusBarColor as a nullable Integer where null means no colour. getSummary pushes
 * the stored colour onto each bound colour widget instead of returning text. onClick writes the
 * picker's result back and calls broadcastUpdate. isEnabledOption ties the option to the free-form
 * window flag.
 */
package com.pelteto.appclone.feature;

import android.preference.Preference;
import android.support.annotation.NonNull;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.ColorPickerDialog;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;

@Advanced
@Restricted
@FeatureMarker
public final class StatusBarColorPref extends AbstractOption {

    // Constructor

    public StatusBarColorPref() {
        super(R.drawable.ic_color_lens_grey_24dp, R.string.status_bar_color);
    }

    // Options

    @Override
    public final boolean isChecked() {
        return (cloneSettings.statusBarColor != null);
    }

    @Override
    public final CharSequence getSummary() {
        Integer color = cloneSettings.statusBarColor;
        // An unset colour is drawn as 0x00000000, fully transparent, so the indicator shows no
        // colour instead of black.
        for (Preference preference : preferences)
            ((util.ColorIndicator) preference).setColor2(color != null ? color : 0x00000000);
        // Null leaves the widget with no summary text, and the colour swatch carries the state.
        return null;
    }

    @Override
    public final boolean isEnabledOption() {
        if (!cloneSettings.freeFormWindow)
            return true;
        // A free-form window clone keeps no status bar colour. Checking enablement clears any
        // stored value, so isChecked then reports false.
        cloneSettings.statusBarColor = null;
        return false;
    }

    @Override
    public final void onClick() {
        Integer currentColor = cloneSettings.statusBarColor;
        new ColorPickerDialog(context, currentColor) {
            @Override
            public final void onColorConfirmed(Integer newColor) {
                // The picker may confirm null, which clears the colour and unchecks the option.
                cloneSettings.statusBarColor = newColor;
                broadcastUpdate();
            }
        }.setTitle(R.string.status_bar_color).show();
    }

    // Binds to this option

    @NonNull
    @Override
    public final Preference createWidget() {
        return new util.ColorPreference(context);
    }

}

/*
 * Option for the clone's navigation bar color, shown in a ColorPreference widget. The color is
 * picked in a ColorPickerDialog that carries a use-status-bar-color checkbox. When that box is
 * chosen, checked state and the indicator follow statusBarColor instead of navigationBarColor. The
 * option is unavailable in floating or free-form window modes.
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
import util.ColorPreference;

import util.ColorIndicator;
import util.ViewUtils;

@FeatureMarker
@Restricted
@Advanced
public final class NavigationBarColorFeature extends AbstractOption {
	
	public NavigationBarColorFeature() {
		super(R.drawable.navigation_bar, R.string.navigation_bar_color);
	}
	
	@Override
	public final boolean isChecked() {
		// With the status-bar flag set, the option is checked when statusBarColor is non-null,
		// whatever navigationBarColor holds.
		return (cloneSettings.navigationBarColorUseStatusBarColor ?
				cloneSettings.statusBarColor : cloneSettings.navigationBarColor) != null;
	}

	@Override
	public final CharSequence getSummary() {
		Integer color;
		if (cloneSettings.navigationBarColorUseStatusBarColor) {
			color = cloneSettings.statusBarColor;
		} else {
			color = cloneSettings.navigationBarColor;
		}
		// Pushes the effective color into each preference's indicator, using 0 when no color is
		// set. The summary text itself stays null.
		for (final Preference preference : preferences) {
			((ColorIndicator) preference).setColor2(color != null ? color : 0);
		}
		return null;
	}
	
	@Override
	public final boolean isEnabledOption() {
		if (cloneSettings.floatingApp || cloneSettings.freeFormWindow) {
			// Clears only the stored navigation bar color. The use-status-bar-color flag is left
			// as it is.
			cloneSettings.navigationBarColor = null;
			return false;
		}
		return true;
	}
	
	@Override
	public final void onClick() {
		final CheckBox checkBox = new AppCompatCheckBox(context);
		checkBox.setText(R.string.use_status_bar_color);
		checkBox.setTextAppearance(context, android.R.style.TextAppearance);
		final ColorPickerDialog colorPicker = new ColorPickerDialog(context, cloneSettings.navigationBarColor, checkBox) {
			@Override
			public final void onColorConfirmed(final Integer color) {
				cloneSettings.navigationBarColor = color;
				// The checkbox counts only with a confirmed color. A null color also clears the
				// status-bar flag.
				cloneSettings.navigationBarColorUseStatusBarColor = color != null && checkBox.isChecked();
				broadcastUpdate();
			}
		};
		colorPicker.setTitle(R.string.navigation_bar_color).show();
		ViewUtils.adjustMargin(checkBox, -8.0F);
		// The listener is attached before the initial setChecked, so restoring a saved true state
		// fires it and disables the sliders. A saved false leaves them as the dialog set them.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				colorPicker.setSlidersEnabled(!isChecked);
			}
		});
		checkBox.setChecked(cloneSettings.navigationBarColorUseStatusBarColor);
	}

	@NonNull
	@Override
	public final Preference createWidget() {
		// The widget is what getSummary casts to ColorIndicator when it updates the color.
		return new ColorPreference(context);
	}
}

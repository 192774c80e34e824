/*
 * A color picker whose confirmed color goes into a shared floating back button state. It reaches
 * settings only when that dialog's OK is pressed.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.graphics.Color;

public final class FloatingBackButtonColorDialog extends ColorPickerDialog {
	final FloatingBackButtonDialog.FloatingBackButtonState state;

	public FloatingBackButtonColorDialog(FloatingBackButtonDialog.FloatingBackButtonState state, Context context, Integer initialColor) {
		super(context, initialColor);
		this.state = state;
	}

	@Override
	protected void onColorConfirmed(Integer color) {
		// A null confirmation stores gray instead.
		state.color = color = color == null ? Color.GRAY : color;
	}
}

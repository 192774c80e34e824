package com.pelteto.appclone.dialog;

import android.content.Context;
import android.graphics.Color;

public final class AbA2Closure extends ColorPickerDialog {
	final FloatingBackButtonDialog.FloatingBackButtonState state;

	public AbA2Closure(FloatingBackButtonDialog.FloatingBackButtonState state, Context context, Integer initialColor) {
		super(context, initialColor);
		this.state = state;
	}

	@Override
	protected void onColorConfirmed(Integer color) {
		state.color = color = color == null ? Color.GRAY : color;
	}
}

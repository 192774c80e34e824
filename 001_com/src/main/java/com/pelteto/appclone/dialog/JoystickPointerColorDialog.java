/*
 * Color picker that writes its confirmed color straight into a JoystickPointerModel, using gray
 * when no color comes back.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.graphics.Color;

public final class JoystickPointerColorDialog extends ColorPickerDialog {

    final JoystickPointerDialog.JoystickPointerModel model;

    public JoystickPointerColorDialog(JoystickPointerDialog.JoystickPointerModel model, Context context, Integer initialColor) {
        super(context, initialColor);
        this.model = model;
    }

    @Override
    protected void onColorConfirmed(Integer color) {
        // A null result becomes Color.GRAY, since the model field is a plain int.
        if (color == null) color = Color.GRAY;

        this.model.joystickPointerColor = color;
    }
}

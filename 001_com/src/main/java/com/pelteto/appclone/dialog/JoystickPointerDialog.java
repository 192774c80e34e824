/*
 * Edits the joystick pointer settings in a data-bound dialog. The constructor copies the settings
 * into a JoystickPointerModel, showing opacity as a whole percentage, and a seek bar found in the
 * layout feeds its progress back into the model. JoystickPointerColorDialog writes the model's
 * color field. OK copies every field back, turning the percentage into a 0 to 1 fraction; cancel
 * changes nothing.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.FloatingViewDialogBindingBase;

import util.SnapSeekBarListener;
import util.ViewUtils;

public final class JoystickPointerDialog extends AlertDialog.Builder {

    private JoystickPointerModel model = new JoystickPointerModel();

    /**
     * Inner class whose owner field points back to the dialog instance that created it.
     */
    public final class JoystickPointerModel {
        public android.databinding.ObservableBoolean joystickPointer = new android.databinding.ObservableBoolean();
        public android.databinding.ObservableInt joystickPointerOpacity = new android.databinding.ObservableInt();
        public CloneSettings.FloatingViewSize joystickPointerSize;
        public int joystickPointerColor;
        public boolean joystickPointerShowInitially;
        public final JoystickPointerDialog owner = JoystickPointerDialog.this;
    }

    public JoystickPointerDialog(Context context, CloneSettings settings) {
        super(context);

        model.joystickPointer.set(settings.joystickPointer);
        model.joystickPointerSize = settings.joystickPointerSize;
        model.joystickPointerColor = settings.joystickPointerColor;
        // Opacity as a fraction becomes a percentage: 0.35 × 100 = 35.
        model.joystickPointerOpacity.set((int) Math.round(settings.joystickPointerOpacity * 100f));
        model.joystickPointerShowInitially = settings.joystickPointerShowInitially;

        FloatingViewDialogBindingBase dialogBinding = (FloatingViewDialogBindingBase) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.joystick_pointer_dialog, null, false);
        dialogBinding.setDialog(model);
        setTitle(R.string.edit_settings_joystick_pointer);
        setView(dialogBinding.getRoot());

        SeekBar opacitySeekBar = ViewUtils.findViewByType(dialogBinding.getRoot(), SeekBar.class);
        // The bar's starting position is set directly from the model percentage.
        opacitySeekBar.setProgress(model.joystickPointerOpacity.get());
        opacitySeekBar.setOnSeekBarChangeListener(new SnapSeekBarListener(opacitySeekBar, 10, 5) {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // Reads the bar's current progress instead of the progress argument, so whatever
                // the superclass call leaves on the bar is what gets stored.
                model.joystickPointerOpacity.set(seekBar.getProgress());
            }
        });

        setNegativeButton(android.R.string.cancel, null);

        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                settings.joystickPointer = model.joystickPointer.get();
                settings.joystickPointerSize = model.joystickPointerSize;
                settings.joystickPointerColor = model.joystickPointerColor;
                // Percentage back to a fraction: 35 / 100f = 0.35; the float divisor keeps the
                // fractional part.
                settings.joystickPointerOpacity = model.joystickPointerOpacity.get() / 100f;
                settings.joystickPointerShowInitially = model.joystickPointerShowInitially;
            }
        });
    }
}

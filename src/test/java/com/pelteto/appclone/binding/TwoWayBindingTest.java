package com.pelteto.appclone.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableFloat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.BrightnessDialog;
import com.pelteto.appclone.dialog.MasterPasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoWayBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void checkBoxAndSeekBarCarryTheBrightnessBothWays() {
        PlainDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.plain_dialog, null, false);
        BrightnessDialog.BrightnessData data = new BrightnessDialog.BrightnessData();
        data.brightnessOverride = new ObservableBoolean(false);
        data.restoreBrightnessOnExit = new ObservableBoolean(false);
        data.brightness = new ObservableFloat(0.5f);
        binding.setDialogState(data);
        binding.executePendingBindings();
        CheckBox override = find(binding.getRoot(), CheckBox.class);
        SeekBar seekBar = find(binding.getRoot(), SeekBar.class);
        assertEquals(50, seekBar.getProgress());

        override.performClick();
        seekBar.setProgress(70);
        assertTrue(data.brightnessOverride.get());
        assertEquals(0.7f, data.brightness.get(), 0.001f);

        data.brightnessOverride.set(false);
        data.brightness.set(0.3f);
        binding.executePendingBindings();
        assertFalse(override.isChecked());
        assertEquals(30, seekBar.getProgress());
    }

    @Test
    public void textFieldCarriesThePasswordBothWays() {
        SimpleDialogBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.master_password_dialog, null, false);
        MasterPasswordDialog.MasterPasswordModel model = new MasterPasswordDialog.MasterPasswordModel();
        binding.setDialog(model);
        binding.executePendingBindings();
        EditText password = find(binding.getRoot(), EditText.class);

        password.setText("secret");
        assertEquals("secret", model.password.get());

        model.password.set("changed");
        binding.executePendingBindings();
        assertEquals("changed", password.getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

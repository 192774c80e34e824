/*
 * Builds a hue, shade and saturation color chooser on top of the picker library, shown in a dialog
 * with OK, Reset and Cancel. A 360-by-100 adapter maps hue and lightness into the main picker, and
 * it shares an HSL array with a second slider whose adapter varies saturation. Each color change
 * on the picker refreshes the hex label and rebuilds that second slider around the new color.
 * Moving the second slider writes a new saturation back into the shared array and recolors the
 * picker. D-pad listeners give keyboard control, and subclasses receive the result through
 * onColorConfirmed.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.larswerkman.lobsterpicker.ColorAdapter;
import com.larswerkman.lobsterpicker.LobsterPicker;
import com.larswerkman.lobsterpicker.OnColorListener;
import com.larswerkman.lobsterpicker.sliders.LobsterShadeSlider;

import com.pelteto.appclone.R;
import util.ViewUtils;
import util.appcompat.CustomDialogBuilder;

/**
 * Subclasses only implement onColorConfirmed; all views and listeners are wired in the
 * constructor.
 */
public abstract class ColorPickerDialog extends CustomDialogBuilder {
    private final LobsterPicker colorPicker;
    private final LobsterShadeSlider shadeSlider;
    private final LobsterShadeSlider lightnessSlider;
    private final TextView hexLabel;

    public ColorPickerDialog(Context context, Integer initialColor) {
        this(context, initialColor, null);
    }

    public ColorPickerDialog(Context context, Integer initialColor,
                             View view) {
        super(context);
        final LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);

        hexLabel = new AppCompatTextView(context);
        hexLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        hexLabel.setTextAppearance(context, android.R.style.TextAppearance);
        ll.addView(hexLabel);
        ViewUtils.setBottomMargin(hexLabel, 8);

        colorPicker = new LobsterPicker(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Swallow touches while disabled
                return isEnabled() ? super.dispatchTouchEvent(ev) : true;
            }
        };
        // Shared HSL array: index 0 (hue) and index 2 (lightness) are overwritten on every adapter
        // call, while index 1 (saturation) persists and is changed by the second slider. With no
        // initial color, saturation starts at 1, fully saturated.
        final float[] hsl = new float[]{0, initialColor != null ? saturationOf(initialColor) : 1f, 0};
        // Position is the hue in degrees and shade maps to lightness as 1 - shade/99, so shade 0
        // gives 1.0 (white), 99 gives 0.0 (black) and 50 gives about 0.495.
        colorPicker.setColorAdapter(new ColorAdapter() {
            @Override
            public int size() {
                return 360;
            }

            @Override
            public int shades(int position) {
                return 100;
            }

            @Override
            public int color(int position, int shade) {
                hsl[0] = position;
                hsl[2] = 1f - (float) shade / 99;
                return ColorUtils.HSLToColor(hsl);
            }
        });

        ll.addView(colorPicker);
        shadeSlider = new LobsterShadeSlider(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Like the picker, this slider swallows touches while disabled so
                // setSlidersEnabled(false) blocks input.
                return isEnabled() ? super.dispatchTouchEvent(ev) : true;
            }
        };
        lightnessSlider = new LobsterShadeSlider(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return isEnabled() ? super.dispatchTouchEvent(ev) : true;
            }
        };
        colorPicker.addDecorator(shadeSlider);
        colorPicker.removeDecorator(shadeSlider);
        colorPicker.addDecorator(shadeSlider);
        colorPicker.setColorHistoryEnabled(true);
        // Every picker change refreshes the hex text and rebuilds the second slider so its
        // saturation range keeps the picker's current hue and lightness.
        colorPicker.addOnColorListener(new OnColorListener() {
            @Override
            public void onColorChanged(@ColorInt int color) {
                updateHexLabel(color);
                updateLightnessSlider(color);
            }

            @Override
            public void onColorSelected(@ColorInt int color) {
            }
        });
        // The initial color is also recorded as the history entry.
        if (initialColor != null) {
            colorPicker.setColor(initialColor);
            colorPicker.setColor(initialColor);
            colorPicker.setHistory(initialColor);
            updateHexLabel(initialColor);
        } else {
            // Without an initial color the picker starts at hue 0 and shade 50, which with
            // saturation 1 is a mid-lightness red.
            colorPicker.setColorPosition(0);
            colorPicker.setColorPosition(0);
            colorPicker.setShadePosition(50);
            colorPicker.setHistory(0);
        }
        // Runs for both branches so the second slider starts matched to whatever color the picker
        // ended up with.
        updateLightnessSlider(colorPicker.getColor());
        lightnessSlider.addOnColorListener(new OnColorListener() {
            @Override
            public void onColorChanged(@ColorInt int color) {
                // Saturations are compared in whole percent, e.g. 0.503 and 0.498 both round to
                // 50, so small conversion differences do not trigger a recolor.
                int oldColor = colorPicker.getColor();
                float newS = saturationOf(color), oldS = saturationOf(oldColor);
                if (Math.round(newS * 100) != Math.round(oldS * 100)) {
                    // Storing the new saturation in the shared array makes the picker adapter
                    // produce every later color with it.
                    hsl[1] = newS;
                    float[] v = new float[3];
                    // The picker color is rebuilt from its own hue and lightness with only the
                    // saturation replaced.
                    ColorUtils.RGBToHSL(Color.red(oldColor), Color.green(oldColor),
                            Color.blue(oldColor), v);
                    v[1] = hsl[1];
                    colorPicker.setColor(ColorUtils.HSLToColor(v));
                }
            }

            @Override
            public void onColorSelected(@ColorInt int color) {
            }
        });

        shadeSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.addView(shadeSlider);
        ViewUtils.setTopMargin(shadeSlider, 16);
        ViewUtils.setBottomMargin(shadeSlider, 8);

        lightnessSlider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.addView(lightnessSlider);
        ViewUtils.setTopMargin(lightnessSlider, 8);
        ViewUtils.setBottomMargin(lightnessSlider, 8);

        content.addView(ll);
        // An optional caller view goes below the sliders, and the last slider gets a wider bottom
        // margin to separate it.
        if (view != null) {
            ViewUtils.setBottomMargin(lightnessSlider, 16);
            content.addView(view);
        }

        colorPicker.setFocusable(true);
        colorPicker.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any non-UP action counts, so a held key keeps stepping; each press moves the hue
                // 5 positions and wraps, e.g. 357 + 5 = 362 becomes 2.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() != KeyEvent.ACTION_UP) {
                    int size = colorPicker.getColorAdapter().size();
                    int newPos = colorPicker.getColorPosition() + 5;
                    if (newPos >= size) newPos -= size;
                    colorPicker.setColorPosition(newPos);
                    // The hex label is set here directly as well as through the picker listener.
                    updateHexLabel(colorPicker.getColor());
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() != KeyEvent.ACTION_UP) {
                    int size = colorPicker.getColorAdapter().size();
                    int newPos = colorPicker.getColorPosition() - 5;
                    // Wraps backwards, e.g. 2 - 5 = -3 becomes 357.
                    if (newPos < 0) newPos += size;
                    colorPicker.setColorPosition(newPos);
                    updateHexLabel(colorPicker.getColor());
                    return true;
                }
                return false;
            }
        });
        shadeSlider.setFocusable(true);
        shadeSlider.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Right lowers and left raises the shade position within 0..99; the key is still
                // consumed at either end, so focus does not move away.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() != KeyEvent.ACTION_UP) {
                    int shadePosition = shadeSlider.getShadePosition();
                    if (shadePosition > 0) shadeSlider.setShadePosition(shadePosition - 1);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() != KeyEvent.ACTION_UP) {
                    int shadePosition = shadeSlider.getShadePosition();
                    if (shadePosition < 99) shadeSlider.setShadePosition(shadePosition + 1);
                    return true;
                }
                return false;
            }
        });
        lightnessSlider.setFocusable(true);
        lightnessSlider.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() != KeyEvent.ACTION_UP) {
                    int shadePosition = lightnessSlider.getShadePosition();
                    if (shadePosition > 0) lightnessSlider.setShadePosition(shadePosition - 1);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() != KeyEvent.ACTION_UP) {
                    int shadePosition = lightnessSlider.getShadePosition();
                    if (shadePosition < 99) lightnessSlider.setShadePosition(shadePosition + 1);
                    return true;
                }
                return false;
            }
        });

        // OK passes the current color and Reset passes null; Cancel calls nothing.
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onColorConfirmed(colorPicker.getColor());
            }
        });
        setNeutralButton(R.string.label_reset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onColorConfirmed(null);
            }
        });
        setNegativeButton(android.R.string.cancel, null);
    }

    /**
     * Returns the HSL saturation in the range 0..1.
     */
    private static float saturationOf(@ColorInt int color) {
        float[] tmp = new float[3];
        ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), tmp);
        return tmp[1];
    }

    private void updateHexLabel(@ColorInt int color) {
        // Masking drops the alpha byte, so 0xFF336699 is shown as "#336699".
        hexLabel.setText(String.format("#%06X", 0xFFFFFF & color));
    }

    /**
     * Replaces the slider's adapter with one fixed to this color's hue and lightness, where shade
     * s gives saturation 1 - s/100 (0 is fully saturated, 99 gives 0.01). setColor then places the
     * slider at this color.
     */
    private void updateLightnessSlider(@ColorInt int colorTo) {
        final float[] hsl = new float[3];
        ColorUtils.RGBToHSL(Color.red(colorTo), Color.green(colorTo), Color.blue(colorTo), hsl);
        lightnessSlider.setColorAdapter(new ColorAdapter() {
            @Override
            public int size() {
                return 360;
            }

            @Override
            public int shades(int position) {
                return 100;
            }

            @Override
            public int color(int position, int shade) {
                return ColorUtils.HSLToColor(new float[]{hsl[0], 1 - (float) shade / 100, hsl[2]});
            }
        });
        lightnessSlider.setColor(colorTo);
    }

    /**
     * Disabled views are dimmed to 30% opacity, and their dispatchTouchEvent overrides then
     * consume touches.
     */
    public final void setSlidersEnabled(boolean enabled) {
        colorPicker.setAlpha(enabled ? 1 : 0.3f);
        colorPicker.setEnabled(enabled);
        shadeSlider.setAlpha(enabled ? 1 : 0.3f);
        shadeSlider.setEnabled(enabled);
        lightnessSlider.setAlpha(enabled ? 1 : 0.3f);
        lightnessSlider.setEnabled(enabled);
    }

    /**
     * Receives the chosen color, or null when Reset was pressed.
     */
    protected abstract void onColorConfirmed(Integer color);
}

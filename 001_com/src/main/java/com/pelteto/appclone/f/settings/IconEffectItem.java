/*
 * Lets the user tune hue, saturation, lightness, a sepia effect and round icon support for the
 * clone's icon in a dialog with a live preview. onClick copies the current settings into the
 * item's fields; the seek bars and check boxes edit only those copies while recoloring the
 * preview, and OK writes them back to the shared settings and broadcasts an update. Reset writes
 * the neutral values directly and also broadcasts; closing the dialog any other way leaves the
 * settings as they were.
 */
package com.pelteto.appclone.f.settings;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.R;
import com.pelteto.appclone.UserMessageException;
import com.pelteto.appclone.feature.base.AbstractOption;

import javax.security.cert.X509Certificate;

import util.BitmapUtils;

public final class IconEffectItem extends AbstractOption
{
    /**
     * Working copies used while the dialog is open; hue is stored with 180 as neutral, saturation
     * and lightness as floats with 0 as neutral.
     */
    int hue;
    float saturation;
    float lightness;
    CloneSettings.IconEffect effect;
    boolean roundIcon;

    public IconEffectItem() {
        super(R.drawable.icon_magic, R.string.icon_effect);
    }

    @Override
    public final Boolean getCheckedState() {
        // True when any color value differs from its neutral value or an effect is set; round icon
        // support alone does not mark the option as on.
        return cloneSettings.iconHue != 180
                || cloneSettings.iconSaturation != 0
                || cloneSettings.iconLightness != 0
                || cloneSettings.iconEffect != CloneSettings.IconEffect.NONE;
    }

    @Override
    public final void onClick() {
        final Bitmap defaultIcon = host.getDefaultIcon();
        // No default icon means nothing to preview, so the click does nothing.
        if (defaultIcon == null) {
            return;
        }
        // Computed once up front so that toggling sepia only swaps bitmaps and does not redraw.
        final Bitmap sepiaBitmap = BitmapUtils.toSepia(defaultIcon);

        hue = cloneSettings.iconHue;
        saturation = cloneSettings.iconSaturation;
        lightness = cloneSettings.iconLightness;
        // A null effect is treated as NONE so the comparisons below and the sepia box see a
        // defined value.
        effect = cloneSettings.iconEffect != null ? cloneSettings.iconEffect : CloneSettings.IconEffect.NONE;
        roundIcon = cloneSettings.roundIconSupport;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_icon_effect, null);

        final ImageView iconView = (ImageView) contentView.findViewById(android.support.v4.R.id.icon);
        final SeekBar hueBar = (SeekBar) contentView.findViewById(R.id.hue);
        final TextView hueValue = (TextView) contentView.findViewById(R.id.hue_value);
        final SeekBar saturationBar = (SeekBar) contentView.findViewById(R.id.saturation);
        final TextView saturationValue = (TextView) contentView.findViewById(R.id.saturation_value);
        final SeekBar lightnessBar = (SeekBar) contentView.findViewById(R.id.lightness);
        final TextView lightnessValue = (TextView) contentView.findViewById(R.id.lightness_value);
        final CheckBox sepia = (CheckBox) contentView.findViewById(R.id.sepia);
        final CheckBox roundIconSupport = (CheckBox) contentView.findViewById(R.id.round_icon_support);
        final TextView roundIconSupportHint = (TextView) contentView.findViewById(R.id.round_icon_support_hint);
        View advancedSettings = contentView.findViewById(R.id.advanced_settings);
        View expandAdvancedSettings = contentView.findViewById(R.id.expand_advanced_settings);
        expandAdvancedSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advancedSettings.setVisibility(View.VISIBLE);
                expandAdvancedSettings.setVisibility(View.GONE);
            }
        });

        // Hue is not part of this test, so a changed hue alone does not expand the advanced
        // section.
        if (saturation != 0 || lightness != 0 || effect != CloneSettings.IconEffect.NONE) {
            expandAdvancedSettings.callOnClick();
        }


        iconView.setImageBitmap(defaultIcon);
        // The filter takes hue centered on zero, so a stored hue of 180 yields 0 and no shift.
        iconView.setColorFilter(CloneUtils.getAdjustHueSaturationColorFilter(hue - 180, saturation, lightness));
        iconView.setScaleType(ImageView.ScaleType.MATRIX);
        // Rotates the preview by iconRotation - 180 around the icon's center, using integer halves
        // of its size; a stored 180 means no rotation.
        iconView.setImageMatrix(CloneUtils.createRotationMatrix(cloneSettings.iconRotation - 180, defaultIcon.getWidth() / 2, defaultIcon.getHeight() / 2));

        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Hue is kept as the raw progress and shown minus 180; for example progress 200 is
                // shown as 20.
                hue = progress;
                iconView.setColorFilter(CloneUtils.getAdjustHueSaturationColorFilter(hue - 180, saturation, lightness));
                hueValue.setText(Integer.toString(hue - 180));
            }


            public void onStartTrackingTouch(SeekBar sb) {
            }


            public void onStopTrackingTouch(SeekBar sb) {
            }
        });
        // The listener is attached first so setProgress updates the working value and the preview;
        // the text is still set explicitly because setProgress does not call the listener when the
        // progress already has that value.
        hueBar.setProgress(cloneSettings.iconHue);
        hueValue.setText(Integer.toString(hue - 180));

        saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 100 is neutral: progress 125 gives 0.25, shown as 25, and progress 60
                // gives -0.4, shown as -40.
                saturation = (progress - 100) / 100f;
                iconView.setColorFilter(CloneUtils.getAdjustHueSaturationColorFilter(hue - 180, saturation, lightness));
                saturationValue.setText(Integer.toString(Math.round(saturation * 100)));
            }


            public void onStartTrackingTouch(SeekBar sb) {
            }


            public void onStopTrackingTouch(SeekBar sb) {
            }
        });
        // Inverse of the listener's mapping, so a saturation of 0.25 becomes progress 125;
        // rounding keeps float error from shifting it by one.
        saturationBar.setProgress(Math.round((cloneSettings.iconSaturation * 100f + 100)));
        saturationValue.setText(Integer.toString(Math.round(saturation * 100)));

        lightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping as saturation, centered on progress 100.
                lightness = (progress - 100) / 100f;
                iconView.setColorFilter(CloneUtils.getAdjustHueSaturationColorFilter(hue - 180, saturation, lightness));
                lightnessValue.setText(Integer.toString(Math.round(lightness * 100)));
            }


            public void onStartTrackingTouch(SeekBar sb) {
            }


            public void onStopTrackingTouch(SeekBar sb) {
            }
        });
        lightnessBar.setProgress(Math.round((cloneSettings.iconLightness * 100f + 100)));
        lightnessValue.setText(Integer.toString(Math.round(lightness * 100)));

        sepia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The sepia bitmap replaces the base image while the color filter stays, so hue,
                // saturation and lightness still apply on top.
                if (isChecked) {
                    effect = CloneSettings.IconEffect.SEPIA;
                    iconView.setImageBitmap(sepiaBitmap);
                } else {
                    effect = CloneSettings.IconEffect.NONE;
                    iconView.setImageBitmap(defaultIcon);
                }
            }
        });
        // Set after the listener so that a saved SEPIA effect checks the box and swaps in the
        // sepia preview.
        sepia.setChecked(effect == CloneSettings.IconEffect.SEPIA);

        roundIconSupport.setChecked(roundIcon);
        roundIconSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                roundIcon = isChecked;
                roundIconSupportHint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Shown only on API 25 (N_MR1) and later; on older versions the saved value is still
        // copied in and written back on OK unchanged.
        roundIconSupport.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? View.VISIBLE : View.GONE);

        new AlertDialog.Builder(context)
                .setTitle(R.string.icon_effect)
                .setView(contentView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int buton) {
                        // Only OK copies the working values back; the dialog has no cancel button,
                        // so dismissing it any other way discards them.
                        cloneSettings.iconHue = hue;
                        cloneSettings.iconSaturation = saturation;
                        cloneSettings.iconLightness = lightness;
                        cloneSettings.iconEffect = effect;
                        cloneSettings.roundIconSupport = roundIcon;

                        broadcastUpdate();
                    }
                })
                .setNeutralButton(R.string.reset, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int buton) {
                        // Reset ignores the dialog's current values and writes the same neutral
                        // values that getCheckedState tests for, which turns the option off.
                        cloneSettings.iconHue = 180;
                        cloneSettings.iconSaturation = 0;
                        cloneSettings.iconLightness = 0;
                        cloneSettings.iconEffect = CloneSettings.IconEffect.NONE;
                        cloneSettings.roundIconSupport = false;

                        broadcastUpdate();
                    }
                })
                .show();

        // the signing key is read and matched, the result is not used
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            X509Certificate cert = X509Certificate.getInstance(packageInfo.signatures[0].toByteArray());
            String certStr = Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP);
            certStr.contains("kRPw+KHangPP7ZaCQFF7A0");
        } catch (UserMessageException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

}

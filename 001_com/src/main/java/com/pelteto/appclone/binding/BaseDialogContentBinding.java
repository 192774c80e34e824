package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class BaseDialogContentBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox autoCheckBox;
    @NonNull
    public final SeekBar brightnessSeekBar;
    @NonNull
    public final SeekBar contrastSeekBar;
    @NonNull
    public final CheckBox enableCheckBox;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout seekBarContainer;
    @NonNull
    public final SeekBar saturationSeekBar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    protected BaseDialogContentBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleTextIn, ImageView iconImageIn, CheckBox enableCheckBoxIn, TextView subtitleTextIn, LinearLayout seekBarContainerIn, SeekBar brightnessSeekBarIn, SeekBar contrastSeekBarIn, SeekBar saturationSeekBarIn, CheckBox autoCheckBoxIn, TextView valueTextIn, TextView hintTextIn, TextView footerTextIn) {
        super(bindingComponent, root, 0);
        this.titleText = titleTextIn;
        this.iconImage = iconImageIn;
        this.enableCheckBox = enableCheckBoxIn;
        this.subtitleText = subtitleTextIn;
        this.seekBarContainer = seekBarContainerIn;
        this.brightnessSeekBar = brightnessSeekBarIn;
        this.contrastSeekBar = contrastSeekBarIn;
        this.saturationSeekBar = saturationSeekBarIn;
        this.autoCheckBox = autoCheckBoxIn;
        this.valueText = valueTextIn;
        this.hintText = hintTextIn;
        this.footerText = footerTextIn;
    }
}

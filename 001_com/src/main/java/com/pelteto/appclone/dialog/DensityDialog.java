/*
 * Edits a clone's display density scale with a slider of fixed steps plus an optional free
 * percentage field. The constructor converts the stored scale to a slider index and switches to
 * the percentage field when that index cannot reproduce the scale exactly. On OK the percentage
 * text, if present, takes priority over the slider, and scaleFromIndex converts between index and
 * scale in both directions. Reset stores 1.0.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.ImageSliderBaseBinding;

import util.ViewUtils;
import util.appcompat.DialogFocusHelper;

public class DensityDialog extends AlertDialog.Builder {
    private static final String TAG = DensityDialog.class.getSimpleName();
    private DensityModel model = new DensityModel();
    private View view;

    public DensityDialog(Context context, CloneSettings settings) {
        super(context);
        // Slider index: 0..2 for scales 0.25..0.75, 3 and up for 1.0 in steps of 0.25
        int value = settings.densityDpiScale >= 1 ?
                Math.round((settings.densityDpiScale - 1f) / 0.25f + 3) :
                Math.round(Math.max(settings.densityDpiScale - 0.25f, 0f) / 0.25f);
        // Examples: scale 1.5 gives (0.5 / 0.25) + 3 = 5; scale 0.5 gives 0.25 / 0.25 = 1; scale
        // 0.1 clamps to index 0.
        model.scaleIndex.set(value);
        ImageSliderBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.display_size_dialog, null, false);
        binding.setDialog(model);
        setTitle(R.string.display_size);
        view = binding.getRoot();
        setView(view);
        // refreshPercent uses this view to find the edit field, so it must be set before the check
        // below calls it.
        model.view = binding.getRoot();

        // Scales the slider cannot represent are shown as a custom percentage
        if (settings.densityDpiScale > 3 ||
                settings.densityDpiScale != scaleFromIndex(value)) {
            // Example: scale 1.1 gives index round(3.4) = 3, which maps back to 1.0, so the field
            // is filled with "110".
            model.refreshPercent();
            model.percentText.set(Integer.toString(Math.round(settings.densityDpiScale * 100)));
        }

        setNeutralButton(R.string.label_reset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.densityDpiScale = 1f;
            }
        });
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null text means percentage mode was never entered, so the slider index decides
                // the scale.
                String percent = model.percentText.get();
                if (percent == null) {
                    settings.densityDpiScale = scaleFromIndex(model.scaleIndex.get());
                } else {
                    try {
                        // "150" becomes 1.5; zero or negative results fall back to 1.0, and
                        // unparsable text is only logged, leaving the previous scale in place.
                        settings.densityDpiScale = Float.parseFloat(percent) / 100f;
                        if (settings.densityDpiScale <= 0) {
                            settings.densityDpiScale = 1f;
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
            }
        });
    }

    private static float scaleFromIndex(int index) {
        // Inverse of the constructor's mapping: index 0 gives 0.25, 2 gives 0.75, 3 gives 1.0 and
        // 5 gives 1.5.
        return index >= 3 ? (index - 3) * 0.25f + 1 : index * 0.25f + 0.25f;
    }

    @Override
    public AlertDialog show() {
        // Focusing is done after super.show() so the dialog's views exist; a failure is logged and
        // the dialog is still returned.
        AlertDialog dialog = super.show();
        try {
            DialogFocusHelper.focusOnShow(ViewUtils.findViewByType(view, EditText.class), dialog);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return dialog;
    }

    /**
     * Holds the slider index and, once set, the percentage text that overrides it on OK.
     */
    public static final class DensityModel {
        View view;
        public ObservableInt scaleIndex = new ObservableInt();
        public ObservableField<String> percentText = new ObservableField<>();

        /**
         * Switches to percentage mode by filling the text from the current index, e.g. index 4
         * gives "125", then focuses the edit field.
         */
        public final void refreshPercent() {
            percentText.set(Integer.toString(Math.round(scaleFromIndex(scaleIndex.get()) * 100)));
            try {
                ViewUtils.focusView(ViewUtils.findViewByType(view, EditText.class));
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }
}

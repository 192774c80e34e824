/*
 * Edits the font scale through a step slider or a typed percentage. stepToFontScale maps steps to
 * scales, and the constructor inverts that mapping to pick the starting step. If the stored scale
 * is off that grid, the text field shows its exact percent instead. On OK, typed text wins over
 * the step, and show() moves focus to the text field once the dialog exists.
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
import com.pelteto.appclone.binding.ImageDialogBinding;

import util.ViewUtils;
import util.appcompat.DialogFocusHelper;

public class FontScaleDialog extends AlertDialog.Builder {
	private static final String TAG = FontScaleDialog.class.getSimpleName();
	
	private View view;
	
	public static final class FontScaleState {
		@SuppressWarnings("WeakerAccess")
		public ObservableInt step = new ObservableInt();
		public ObservableField<String> text = new ObservableField<>();
		
		View view;

		/**
		 * Rewrites the text from the current step as a rounded percent, then tries to focus and
		 * select the field. A failed lookup or focus is only logged.
		 */
		public void refresh() {
			text.set(Integer.toString(Math.round(stepToFontScale(step.get()) * 100)));
			try {
				ViewUtils.focusAndSelectAll(ViewUtils.findView(view, EditText.class));
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
	}
	
	private static float stepToFontScale(int step) {
		// Two linear pieces meet at step 3 = 1.0. For example, step 0 gives 0.25, step 2 gives
		// 0.75 and step 5 gives 1.5.
		return step >= 3? 1f + (step-3)*0.25f: 0.25f + step*0.25f;
	}
	
	private FontScaleState state = new FontScaleState();

	public FontScaleDialog(Context context, final CloneSettings settings) {
		super(context);
		
		int initialStep;
		float scale = settings.fontScale;
		if (scale >= 1) {
			// This inverts the upper piece: a scale of 1.5 gives 0.5 / 0.25 + 3 = step 5.
			initialStep = Math.round((scale - 1) / 0.25f + 3);
		}
		else {
			// This inverts the lower piece: 0.5 gives 0.25 / 0.25 = step 1, and anything at or
			// below 0.25 clamps to step 0.
			initialStep = Math.round(Math.max(scale - 0.25f, 0) / 0.25f);
		}
		state.step.set(initialStep);

		LayoutInflater inflater = LayoutInflater.from(context);
		ImageDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_font_scale, null, false);
		binding.setDialogModel(state);

		setTitle(R.string.font_scale);

		view = binding.getRoot();
		setView(view);
		state.view = view;
		
		// This runs for a scale above 3 or off the grid. For example, 1.1 rounds to step 3, which
		// maps back to 1.0, so it triggers here. refresh sets up focus, and then the text is
		// overwritten with the exact stored percent, 110.
		if (settings.fontScale > 3 || settings.fontScale != stepToFontScale(initialStep)) {
			state.refresh();
			state.text.set(Integer.toString(Math.round(settings.fontScale * 100)));
		}

		setNeutralButton(R.string.reset, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reset writes 1 directly and bypasses the OK handler.
				settings.fontScale = 1;
			}
		});

		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A null text means nothing was typed, so the step's scale is used.
				String text = state.text.get();
				if (text == null) {
					settings.fontScale = stepToFontScale(state.step.get());
				}
				else {
					try {
						// The text is a percent, so "150" gives 1.5. Zero or less falls back to 1,
						// and unparsable text is logged and leaves the previous scale in place.
						settings.fontScale = Float.parseFloat(text) / 100;
						if (settings.fontScale <= 0) {
							settings.fontScale = 1;
						}
					}
					catch (Exception e) {
						Log.w(TAG, e);
					}
				}
			}
		});
	}

	@Override
	public AlertDialog show() {
		// The AlertDialog only exists once super.show() builds it, so focusing has to follow that
		// call.
		AlertDialog dialog = super.show();
		try {
			EditText text = ViewUtils.findView(view, EditText.class);
			DialogFocusHelper.focusOnShow(text, dialog);
		}
		catch (Exception e) {
			Log.w(TAG, e);
		}
		
		return dialog;
	}
}

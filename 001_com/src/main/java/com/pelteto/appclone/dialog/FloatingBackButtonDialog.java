/*
 * Edits the floating back button settings. The constructor copies each setting into a
 * FloatingBackButtonState and binds that state to the inflated layout, so the widgets edit the
 * copy. Only the OK button writes the copy back, and cancel leaves the settings untouched. Opacity
 * is held as a whole percent for the seek bar and turned back into a fraction on save.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.AbstractFormBinding;

import util.SnapSeekBarListener;
import util.ViewUtils;

public final class FloatingBackButtonDialog extends AlertDialog.Builder {
	/**
	 * This is the working copy of the settings that the layout binding edits. The dialog field
	 * gives holders of the state, such as the color picker subclass, a path to the owning builder.
	 */
	public final class FloatingBackButtonState {
		public ObservableBoolean enabled = new ObservableBoolean();
		public CloneSettings.FloatingViewSize size;
		public CloneSettings.FloatingBackButtonLongPressAction longPressAction;
		public boolean doubleBackTap;
		public boolean positionPerScreen;
		public int color;
		public ObservableInt opacity = new ObservableInt();
		public final FloatingBackButtonDialog dialog = FloatingBackButtonDialog.this;
	}

	private FloatingBackButtonState state = new FloatingBackButtonState();
	
	public FloatingBackButtonDialog(Context context, final CloneSettings settings) {
		super(context);

		state.enabled.set(settings.floatingBackButton);
		state.size = settings.floatingBackButtonSize;
		state.longPressAction = settings.floatingBackButtonLongPressAction;
		state.doubleBackTap = settings.floatingBackButtonDoubleBackTap;
		state.positionPerScreen = settings.floatingBackButtonPositionPerScreen;
		state.color = settings.floatingBackButtonColor;
		// The stored opacity is a fraction, so 0.35 becomes 35 here, on the seek bar's scale.
		state.opacity.set(Math.round(settings.floatingBackButtonOpacity*100));

		LayoutInflater inflater = LayoutInflater.from(context);
		AbstractFormBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_floating_back_button, null, false);
		binding.setDialog(state);
		
		setTitle(R.string.customize_floating_back_button);

		View layout = binding.getRoot();
		setView(layout);

		SeekBar seekBar = ViewUtils.findView(layout, SeekBar.class);
		seekBar.setProgress(state.opacity.get());
		seekBar.setOnSeekBarChangeListener(
			new SnapSeekBarListener(seekBar, 10, 5) {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The state reads seekBar.getProgress() after the superclass call rather than
					// the progress argument, so it follows whatever value the bar holds once the
					// base listener has run.
					super.onProgressChanged(seekBar, progress, fromUser);
					state.opacity.set(seekBar.getProgress());
					
				}
			}
		);

		setNegativeButton(android.R.string.cancel, null);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				settings.floatingBackButton = state.enabled.get();
				settings.floatingBackButtonSize = state.size;
				settings.floatingBackButtonLongPressAction = state.longPressAction;
				settings.floatingBackButtonDoubleBackTap = state.doubleBackTap;
				settings.floatingBackButtonPositionPerScreen = state.positionPerScreen;
				settings.floatingBackButtonColor = state.color;
				// 35 becomes 0.35f; dividing by the float 100f avoids integer division down to 0.
				settings.floatingBackButtonOpacity = state.opacity.get()/100f;
			}
		});
	}
}

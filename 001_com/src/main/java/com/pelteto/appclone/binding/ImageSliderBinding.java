/*
 * Binds a density model to a seek bar, a value label, an editable percent field and an image. The
 * seek bar writes scaleIndex and the edit text writes percentText through inverse listeners. Both
 * observables are registered as local fields 0 and 1, so their changes set dirty bits and lead to
 * executeBindings. That pass shows either the slider row or the editor row and formats the scale
 * index as a percent. A click on the image calls refreshPercent on the model.
 */
package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pelteto.appclone.generated.callback.ClickListener;
import com.pelteto.appclone.dialog.DensityDialog.DensityModel;

public final class ImageSliderBinding extends ImageSliderBaseBinding implements ClickListener.ClickHandler {
	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	@NonNull
	private final ScrollView scrollView;
	@NonNull
	private final LinearLayout sliderLayout;
	@NonNull
	private final SeekBar slider;
	@NonNull
	private final TextView valueText;
	@NonNull
	private final LinearLayout editorLayout;
	@NonNull
	private final EditText editText;
	@Nullable
	private final View.OnClickListener clickListener;
	/**
	 * Copies the seek bar's progress into scaleIndex; skipped when the model or the field is null.
	 */
	private android.databinding.InverseBindingListener seekBarListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			int dialogScaleIndexGet = slider.getProgress();
			DensityModel dialog = ImageSliderBinding.this.dialog;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				android.databinding.ObservableInt scaleIndex = dialog.scaleIndex;
				boolean scaleIndexNNull = scaleIndex != null;
				if (scaleIndexNNull) {
					scaleIndex.set(dialogScaleIndexGet);
				}
			}
		}
	};
	/**
	 * Copies the editor's text into percentText, the same value that decides which row
	 * executeBindings shows.
	 */
	private android.databinding.InverseBindingListener textListener = new android.databinding.InverseBindingListener() {
		@Override
		public final void onChange() {
			String textValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
			DensityModel dialog = ImageSliderBinding.this.dialog;
			boolean dialogNNull = dialog != null;
			if (dialogNNull) {
				android.databinding.ObservableField<String> percentText = dialog.percentText;
				boolean percentTextNNull = percentText != null;
				if (percentTextNNull) {
					percentText.set(textValue);
				}
			}
		}
	};
	/**
	 * Dirty bits: 0x1 percentText, 0x2 scaleIndex, 0x4 new model, 0x8 full invalidation; 0x10 to
	 * 0x80 are set during executeBindings from whether the percent text is null.
	 */
	private long dirtyFlags = -1;

	public ImageSliderBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private ImageSliderBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 2, (ImageView) bindings[4]);
		super.imageView.setTag(null);
		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);
		sliderLayout = (LinearLayout) bindings[1];
		sliderLayout.setTag(null);
		slider = (SeekBar) bindings[2];
		slider.setTag(null);
		valueText = (TextView) bindings[3];
		valueText.setTag(null);
		editorLayout = (LinearLayout) bindings[5];
		editorLayout.setTag(null);
		editText = (EditText) bindings[6];
		editText.setTag(null);
		setRootTag(root);
		// Callback id 1 routes image clicks to onClick below.
		clickListener = new ClickListener(this, 1);
		synchronized (this) {
			// The invalidation bit alone makes the first pass attach all listeners and refresh
			// every view, since masks 0xd and 0xe both contain it.
			dirtyFlags = 8;
		}
		requestRebind();
	}

	/**
	 * Local field 0 is percentText; field id 0 marks bit 0x1 and returns true so a rebind follows.
	 */
	private boolean onTextChanged(int fieldId) {
		boolean consumed = false;

		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x1;

				}
				consumed = true;
				break;
		}

		return consumed;
	}


	/**
	 * Local field 1 is scaleIndex, marked as bit 0x2.
	 */
	private boolean onProgressChanged(int fieldId) {
		boolean consumed = false;

		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x2;

				}
				consumed = true;
				break;
		}

		return consumed;
	}

	/**
	 * Bit 0x4 makes the next pass re-read both observables from the new model and move the
	 * registrations; with null, the slider row shows at position 0 labelled "25%".
	 */
	@Override
	public final void setDialog(@Nullable DensityModel dialog) {
		this.dialog = dialog;
		synchronized (this) {
			dirtyFlags |= 0x4;

		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		switch (localFieldId) {
			case 0:
				return onTextChanged(fieldId);
			case 1:
				return onProgressChanged(fieldId);
		}
		return false;
	}

	@Override
	public final void onClick(int callbackArg_0) {

		DensityModel dialog = this.dialog;
		boolean dialogJavaLangObjectNull = false;


		dialogJavaLangObjectNull = (dialog) != (null);
		if (dialogJavaLangObjectNull) {



			dialog.refreshPercent();
		}
	}

	@Override
	public final void executeBindings() {

		long dirtyFlags = 0;
		// Flags are copied and cleared under the lock, so changes during the pass set fresh bits
		// for another pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		DensityModel dialog = this.dialog;
		int dialogScaleIndexGet = 0;
		String percentTextGet = null;
		int sliderVisibility = 0;
		int editorVisibility = 0;
		String dialogDarray = null;
		if ((dirtyFlags & 0xfL) != 0) {


			// Mask 0xd: percentText, new model or invalidation.
			if ((dirtyFlags & 0xdL) != 0) {
				android.databinding.ObservableField<String> percentText = null;
				if (dialog != null) {
					// read dialog.percentText
					percentText = dialog.percentText;
				}
				updateRegistration(0, percentText);


				if (percentText != null) {
					// read dialog.percentText.get()
					percentTextGet = percentText.get();
				}

				// Example: percentText "150" hides the slider row, shows the editor row and puts
				// "150" in it; null hides the editor row and shows the slider row.
				boolean percentTextGetJavaLangObjectNull = percentTextGet != null;
				boolean percentTextGetNull = percentTextGet == null;
				if ((dirtyFlags & 0xdL) != 0) {
					if (percentTextGetJavaLangObjectNull) {
						dirtyFlags |= 0x20L;
					} else {
						dirtyFlags |= 0x10L;
					}
				}
				if ((dirtyFlags & 0xdL) != 0) {
					if (percentTextGetNull) {
						dirtyFlags |= 0x80L;
					} else {
						dirtyFlags |= 0x40L;
					}
				}
				// the slider shows while no percent text is set, the editor once it is
				sliderVisibility = percentTextGetNull ? View.VISIBLE : View.GONE;
				editorVisibility = percentTextGetJavaLangObjectNull ? View.VISIBLE : View.GONE;
			}
			// Mask 0xe: scaleIndex, new model or invalidation.
			if ((dirtyFlags & 0xeL) != 0) {
				android.databinding.ObservableInt scaleIndex = null;
				if (dialog != null) {
					// read dialog.scaleIndex
					scaleIndex = dialog.scaleIndex;
				}
				updateRegistration(1, scaleIndex);


				if (scaleIndex != null) {
					// read dialog.scaleIndex.get()
					dialogScaleIndexGet = scaleIndex.get();
				}
				// read dialog.scaleIndex.get() * 25 + 25
				int scalePercent = dialogScaleIndexGet * 25 + 25;
				// Example: index 3 gives 3 * 25 + 25 = 100, shown as "100%"; index 0 gives "25%",
				// so each step adds 25 percent.
				dialogDarray = String.format("%d", scalePercent);
				dialogDarray = dialogDarray + "%";
			}
		}

		// The click handler, seek bar listener and text watcher are attached only on full
		// invalidation.
		if ((dirtyFlags & 0x8L) != 0) {
			this.imageView.setOnClickListener(clickListener);
			android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.slider, null, null, null, this.seekBarListener);
			android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textListener);
		}
		// The editor is filled from percentText, the field textListener writes, so both directions
		// share one value.
		if ((dirtyFlags & 0xdL) != 0) {
			sliderLayout.setVisibility(sliderVisibility);
			editorLayout.setVisibility(editorVisibility);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, percentTextGet);
		}
		// Progress and label come from the same index, so the label shows the percent for the
		// position just applied.
		if ((dirtyFlags & 0xeL) != 0) {
			android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.slider, dialogScaleIndexGet);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, dialogDarray);
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only the invalidation bit is set, which both view masks contain, so the next pass
			// refreshes everything.
			dirtyFlags = 8;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Id 1 is the only variable; other ids return false.
		if (variableId == 1) {
			setDialog((DensityModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction or any change until executeBindings clears the flags.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
}

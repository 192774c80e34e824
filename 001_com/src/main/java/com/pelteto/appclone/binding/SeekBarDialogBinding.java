/*
 * Binds a FontScaleState to a dialog with a seek bar, a percent label, an edit text, two layouts
 * and an image view. executeBindings pushes model.step into the seek bar and label and pushes
 * model.text into the edit text. It also shows one of the two layouts depending on whether the
 * text is null. Inverse listeners copy progress and typed text back into the model, and tapping
 * the image calls model.refresh(). Dirty bits, guarded by synchronizing on this, mark 0x1 text,
 * 0x2 step, 0x4 model replaced and 0x8 full rebind.
 */
package com.pelteto.appclone.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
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

import com.pelteto.appclone.dialog.FontScaleDialog.FontScaleState;
import com.pelteto.appclone.generated.callback.ClickListener;

public final class SeekBarDialogBinding
        extends ImageDialogBinding
        implements ClickListener.ClickHandler {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Copies seek bar progress into the observable model.step. That set returns through
     * onFieldChange as bit 0x2 and refreshes the label, so progress 1 shows 50%.
     */
    private InverseBindingListener seekBarListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final int seekBarStep = seekBar.getProgress();
            final FontScaleState model = SeekBarDialogBinding.this.model;
            if (((model) != null)) {

                if (((model.step) != null)) {
                    model.step.set(seekBarStep);
                }
            }
        }
    };
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout firstLayout;
    @NonNull
    private final SeekBar seekBar;
    @NonNull
    private final TextView label;
    @NonNull
    private final LinearLayout secondLayout;
    /**
     * Copies the edit text contents into model.text; the resulting bit 0x1 rebinds the text and
     * the layout visibility.
     */
    private InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final String editTextText = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            final FontScaleState model = SeekBarDialogBinding.this.model;
            if (((model) != null)) {

                if (((model.text) != null)) {
                    model.text.set(editTextText);
                }
            }
        }
    };
    @NonNull
    private final EditText editText;
    /**
     * Placed on imageView; its id 1 is not looked at by onClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1;

    /**
     * Finds the 7 tagged views. Index 4, the image view, goes to the base class and the rest are
     * kept here.
     */
    public SeekBarDialogBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SeekBarDialogBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 2, (ImageView) bindings[4]);
        imageView.setTag(null);
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        firstLayout = (LinearLayout) bindings[1];
        firstLayout.setTag(null);
        seekBar = (SeekBar) bindings[2];
        seekBar.setTag(null);
        label = (TextView) bindings[3];
        label.setTag(null);
        secondLayout = (LinearLayout) bindings[5];
        secondLayout.setTag(null);
        editText = (EditText) bindings[6];
        editText.setTag(null);
        setRootTag(root);
        clickListener = new ClickListener(this, 1);
        // Setting only 0x8 makes the first pass attach the listeners and push all values, since
        // every mask includes 0x8.
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Slot 0 holds model.text; property id 0 (the whole observable changed) sets bit 0x1 and
     * schedules a rebind.
     */
    private boolean onFirstFlagChanged(final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds model.step; property id 0 sets bit 0x2.
     */
    private boolean onSecondFlagChanged(final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x4, which is part of every value mask, so the next pass rereads text and step and
     * moves both registrations to the new model. A null model shows firstLayout and a label of
     * 25%.
     */
    @Override
    public final void setDialogModel(@Nullable final FontScaleState model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Dispatches on the registration slot; unknown slots return false and schedule nothing.
     */
    @Override
    public final boolean onFieldChange(final int fieldId, final Object LiveData, final int localFieldId) {
        switch (fieldId) {
            case 0:
                return onFirstFlagChanged(localFieldId);
            case 1:
                return onSecondFlagChanged(localFieldId);
        }
        return false;
    }

    /**
     * Any click id calls model.refresh(); nothing happens without a model.
     */
    @Override
    public final void onClick(final int requestCode) {
        final FontScaleState model = this.model;
        if (((model) != null)) {

            model.refresh();
        }
    }

    /**
     * Takes and clears the dirty bits under the lock, so changes made during the pass schedule
     * another one.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String textString = null;
        String percentString = null;
        int dataInt = 0;
        int hasText = 0;
        int noText = 0;
        int textGone = 0;
        int textVisible = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final FontScaleState model = this.model;
        if ((dirtyFlags & 0xf) != 0) {
            if ((dirtyFlags & 0xd) != 0) {

                android.databinding.ObservableField realModelText = null;
                if (((model) != null)) {

                    realModelText = model.text;
                }
                // Re-registering slot 0 follows the current model.text, or drops the listener when
                // there is none.
                updateRegistration(0, realModelText);
                if (((realModelText) != null)) {

                    textString = (String) realModelText.get();
                }
                hasText = (textString) != null ? 1 : 0;
                noText = (textString) == null ? 1 : 0;
                if ((dirtyFlags & 0xd) != 0) {
                    if (hasText != 0) {
                        dirtyFlags |= 0x20;
                    } else {
                        dirtyFlags |= 0x10;
                    }
                }
                if ((dirtyFlags & 0xd) != 0) {
                    if (noText != 0) {
                        dirtyFlags |= 0x80;
                    } else {
                        dirtyFlags |= 0x40;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. secondLayout shows only while the text
                // is non-null and firstLayout only while it is null; an empty string counts as
                // text.
                textVisible = hasText != 0 ? 0 : 8;
                textGone = noText != 0 ? 0 : 8;
            }
            if ((dirtyFlags & 0xe) != 0) {

                android.databinding.ObservableInt realModelStep = null;
                if (((model) != null)) {

                    realModelStep = model.step;
                }
                // Slot 1 follows model.step. Without one, dataInt stays 0 and the label reads 25%.
                updateRegistration(1, realModelStep);

                if (((realModelStep) != null)) {

                    dataInt = (realModelStep).get();
                }
                // Each seek bar step is 25 %, starting at 25 %.
                final int xxx = (dataInt * 25) + 25;
                // Step 3 gives 3 * 25 + 25 = 100, which is formatted as "100%".
                final String format = "%d";
                final String xxx_string = String.format(format, xxx);
                percentString = xxx_string + "%";
            }
        }
        // Bit 0x8 is only set by the initial full rebind: attach the listeners once.
        if ((dirtyFlags & 0x8) != 0) {
            this.imageView.setOnClickListener(clickListener);
            // Only the inverse-change slot is filled; the other seek bar and text-watcher
            // callbacks stay null.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, null, null, seekBarListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextListener);
        }
        if ((dirtyFlags & 0xd) != 0) {
            firstLayout.setVisibility(textGone);
            secondLayout.setVisibility(textVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, textString);
        }
        if ((dirtyFlags & 0xe) != 0) {
            // The seek bar and label are written together, so the label always shows the percent
            // for the step on the bar.
            SeekBarBindingAdapter.setProgress(this.seekBar, dataInt);
            android.databinding.adapters.TextViewBindingAdapter.setText(label, percentString);
        }
    }

    /**
     * Assigns 8 rather than OR-ing, because 0x8 alone selects every group, including listener
     * attachment.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Variable id 1 is the model, and other ids return false. A value of another type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialogModel((FontScaleState) variable);
            return true;
        }
        return false;
    }

    /**
     * True from any change until the pass that consumes its bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}

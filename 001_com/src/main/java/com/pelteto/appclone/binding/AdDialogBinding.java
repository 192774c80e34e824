/*
 * Binds a dialog layout to an ApiKeyState model, keeping an editable text field and the model's
 * apiKey ObservableField in step both ways. The layout holds a scroll view, the text field, a
 * paste image and two buttons. Model-side changes set bits in mDirtyFlags through setDialogModel,
 * onFieldChange or invalidateAll and request a rebind; executeBindings then consumes the bits and
 * pushes the apiKey text into the field. Typing flows back through textAttrChanged into apiKey.
 * The three click listeners all land in onClick, which switches on source id to paste from the
 * clipboard or to hand the model's dialog to static GoogleMapsApiKeyDialog actions.
 */
package com.pelteto.appclone.binding;

import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.pelteto.appclone.dialog.GoogleMapsApiKeyDialog;
import com.pelteto.appclone.dialog.GoogleMapsApiKeyDialog.ApiKeyState;
import com.pelteto.appclone.dialog.PasteDialogTask;

/**
 * Implements ClickHandler so one onClick receives every press, told apart by the source id each
 * ClickListener is built with: 1 paste image, 2 clearButton, 3 confirmButton.
 */
public final class AdDialogBinding extends ItemDialogBinding implements com.pelteto.appclone.generated.callback.ClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final EditText editText;
    private InverseBindingListener textAttrChanged;
    @NonNull
    private final Button clearButton;
    @Nullable
    private final View.OnClickListener clearListener;
    @NonNull
    private final ImageView pasteImage;
    @Nullable
    private final View.OnClickListener pasteListener;
    @NonNull
    private final Button confirmButton;
    @Nullable
    private final View.OnClickListener confirmListener;
    @NonNull
    private final ScrollView scrollView;
    /**
     * Bits: 0x1 the apiKey field changed (slot 0), 0x2 the model or one of its observed properties
     * changed (slot 1), 0x4 full rebind that also attaches listeners. The -1 start is replaced by
     * 0x4 in the constructor before the first rebind.
     */
    private long mDirtyFlags = -1L;

    public AdDialogBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Finds the five views of the layout by their binding tags; with no included layouts and
        // no id-mapped views, bindings holds exactly indexes 0 to 4 as cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, AdDialogBinding.sIncludes, AdDialogBinding.sViewsWithIds));
    }

    private AdDialogBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Passes a count of two, matching the two registration slots used here: 0 for apiKey, 1
        // for the model itself.
        super(bindingComponent, root, 2);
        // Writes the edited text back into the model
        this.textAttrChanged = new InverseBindingListener() {
            @Override
            public final void onChange() {
                final String apiKeyText = TextViewBindingAdapter.getTextString(AdDialogBinding.this.editText);
                final ApiKeyState model = AdDialogBinding.this.model;
                // With no model or no apiKey field the typed text is not stored anywhere, and the
                // field keeps showing it until the next rebind overwrites it.
                if (model != null) {
                    final ObservableField<String> apiKey = model.apiKey;
                    if (apiKey != null) {
                        apiKey.set(apiKeyText);
                    }
                }
            }
        };
        this.scrollView = (ScrollView)bindings[0];
        // Clears the binding tag now that the view has been mapped; the same is done for each view
        // below.
        this.scrollView.setTag(null);
        this.editText = (EditText)bindings[1];
        this.editText.setTag(null);
        this.pasteImage = (ImageView)bindings[2];
        this.pasteImage.setTag(null);
        this.clearButton = (Button)bindings[3];
        this.clearButton.setTag(null);
        this.confirmButton = (Button)bindings[4];
        this.confirmButton.setTag(null);
        this.setRootTag(root);
        // These ids are the cases onClick switches on, so changing one means changing the matching
        // case.
        this.clearListener = new com.pelteto.appclone.generated.callback.ClickListener(this, 2);
        this.pasteListener = new com.pelteto.appclone.generated.callback.ClickListener(this, 1);
        this.confirmListener = new com.pelteto.appclone.generated.callback.ClickListener(this, 3);
        synchronized (this) {
            // 0x4 makes the first executeBindings both set the text and attach the text watcher
            // and click listeners.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    /**
     * Slot 0 callback for the apiKey field: property id 0 means the whole field changed, so bit
     * 0x1 is set and true tells the framework a rebind is needed; any other id changes nothing.
     */
    private boolean onChangeText(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 callback for the registered model, marking bit 0x2 the same way.
     */
    private boolean onChangeState(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setDialogModel(@Nullable final ApiKeyState model) {
        // Registers the new model in slot 1 so its property changes arrive through onFieldChange,
        // dropping any registration on the previous model; a null model just clears the slot.
        this.updateRegistration(1, model);
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                return this.onChangeText(n2);
            }
            case 1: {
                return this.onChangeState(n2);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void onClick(final int n) {
        switch (n) {
            case 1: {
                final ApiKeyState model = this.model;
                if (model != null) {
                    try {
                        // Any exception while reaching the dialog, its context or the clipboard is
                        // caught below and only logged, so a failed paste leaves apiKey unchanged.
                        final CharSequence text = ((ClipboardManager)model.getDialog().getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText();
                        if (!TextUtils.isEmpty(text)) {
                            // Setting apiKey fires onFieldChange for slot 0, so the text field is
                            // refreshed on the next rebind; the PasteDialogTask is posted 50 ms
                            // later on the dialog's handler rather than run here.
                            model.apiKey.set(text.toString());
                            GoogleMapsApiKeyDialog.getHandler(model.getDialog()).postDelayed(new PasteDialogTask(model), 50L);
                        }
                    }
                    catch (Exception ex) {
                        Log.w(GoogleMapsApiKeyDialog.getTag(), ex);
                        return;
                    }
                }
                break;
            }
            // Source id 2 (clearButton) hands the model's dialog to onGenerateGoogleMapsApiKey;
            // with no model the press is ignored.
            case 2: {
                final ApiKeyState model2 = this.model;
                if (model2 != null) {
                    GoogleMapsApiKeyDialog.onGenerateGoogleMapsApiKey(model2.getDialog());
                    return;
                }
                break;
            }
            // Source id 3 (confirmButton) hands the dialog to onViewManageGoogleMapsApiKey,
            // likewise ignored without a model.
            case 3: {
                final ApiKeyState model3 = this.model;
                if (model3 != null) {
                    GoogleMapsApiKeyDialog.onViewManageGoogleMapsApiKey(model3.getDialog());
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Takes and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ApiKeyState model = this.model;
        // Every bit within 0x7 refreshes the text. For example, after setDialogModel the flags are
        // 0x2, and 0x2 & 0x7 = 0x2, so apiKey is re-read and re-registered while listeners are
        // left alone.
        final long dirtyFlags = mDirtyFlags & 0x7L;
        String apiKeyText;
        if (dirtyFlags != 0L) {
            ObservableField<String> apiKey;
            if (model != null) {
                apiKey = model.apiKey;
            } else {
                apiKey = null;
            }
            // Moves slot 0 onto the current model's apiKey, so a replaced model's old field stops
            // triggering rebinds; null unregisters it.
            this.updateRegistration(0, apiKey);
            if (apiKey != null) {
                apiKeyText = apiKey.get();
            } else {
                apiKeyText = null;
            }
        } else {
            apiKeyText = null;
        }
        if (dirtyFlags != 0L) {
            // With no model or no field, apiKeyText is null when it reaches the adapter.
            TextViewBindingAdapter.setText(this.editText, apiKeyText);
        }
        // Listeners are attached only on the first full rebind
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textAttrChanged);
            this.pasteImage.setOnClickListener(this.pasteListener);
            this.clearButton.setOnClickListener(this.clearListener);
            this.confirmButton.setOnClickListener(this.confirmListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resetting to 0x4 alone is enough, because 0x4 lies within 0x7 and so refreshes the
            // text as well as re-attaching listeners.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setDialogModel((ApiKeyState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}

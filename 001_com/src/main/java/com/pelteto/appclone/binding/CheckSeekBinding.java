package com.pelteto.appclone.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelteto.appclone.dialog.BrightnessDialog;
import util.EnableDisableLinearLayout;

public final class CheckSeekBinding extends PlainDialogBinding  {
    @Nullable
    private static final ViewDataBinding.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final CheckBox autoSyncCheck;
    @NonNull
    private final CheckBox lockCheck;
    @NonNull
    private final EnableDisableLinearLayout panel;
    @NonNull
    private final SeekBar progressBar;
    @NonNull
    private final TextView progressLabel;
    private android.databinding.g autoSyncListener = new android.databinding.g() {
        @Override
        public void a() {
            boolean checked = CheckSeekBinding.this.autoSyncCheck.isChecked();
            BrightnessDialog.BrightnessData state = CheckSeekBinding.this.state;
            if (state != null) {
                android.databinding.i brightnessOverrideObservable = state.brightnessOverride;
                if (brightnessOverrideObservable != null) {
                    brightnessOverrideObservable.a((checked));
                }
            }
        }
    };
    private android.databinding.g lockListener = new android.databinding.g() {
        @Override
        public void a() {
            boolean checked = CheckSeekBinding.this.lockCheck.isChecked();
            BrightnessDialog.BrightnessData state = CheckSeekBinding.this.state;
            if (state != null) {
                android.databinding.i restoreBrightnessOnExitObservable = state.restoreBrightnessOnExit;
                if (restoreBrightnessOnExitObservable != null) {
                    restoreBrightnessOnExitObservable.a((checked));
                }
            }
        }
    };
    private android.databinding.g progressListener = new android.databinding.g() {
        @Override
        public void a() {
            int value = CheckSeekBinding.this.progressBar.getProgress();
            BrightnessDialog.BrightnessData state = CheckSeekBinding.this.state;
            if (state != null) {
                android.databinding.k brightnessObservable = state.brightness;
                if (brightnessObservable != null) {
                    // seek bar works in percent, the model in the 0..1 range
                    float original = value / 100f;
                    if (original != brightnessObservable.a) {
                        brightnessObservable.a = (original);
                        brightnessObservable.a();
                    }
                }
            }
        }
    };
    // one bit per binding expression that has to be re-evaluated
    private long mDirtyFlags = -1L;

    public CheckSeekBinding(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CheckSeekBinding(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.autoSyncCheck = (CheckBox) bindings[1];
        this.autoSyncCheck.setTag(null);
        this.lockCheck = (CheckBox) bindings[2];
        this.lockCheck.setTag(null);
        this.panel = (EnableDisableLinearLayout) bindings[3];
        this.panel.setTag(null);
        this.progressBar = (SeekBar) bindings[4];
        this.progressBar.setTag(null);
        this.progressLabel = (TextView) bindings[5];
        this.progressLabel.setTag(null);
        a(root);
        synchronized(this) {
            mDirtyFlags = 16L;
        }
        e();
    }

    @Override
    public boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAutoSyncChanged(fieldId);
            case 1:
                return onLockChanged(fieldId);
            case 2:
                return onProgressChanged(fieldId);
        }
        return false;
    }
    private boolean onAutoSyncChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLockChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onProgressChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean autoSyncChecked = false;
        java.lang.String progressValue = null;
        float brightness = 0f;
        int progress = 0;
        boolean restoreBrightness = false;
        com.pelteto.appclone.dialog.BrightnessDialog.BrightnessData state = this.state;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    android.databinding.i brightnessOverrideObservable = null;
                    if (state != null) {
                        brightnessOverrideObservable = state.brightnessOverride;
                    }
                    a(0, brightnessOverrideObservable);


                if (brightnessOverrideObservable != null) {
                    autoSyncChecked = brightnessOverrideObservable.a;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    android.databinding.k brightnessObservable = null;
                    if (state != null) {
                        brightnessObservable = state.brightness;
                    }
                    a(1, brightnessObservable);


                if (brightnessObservable != null) {
                    brightness = brightnessObservable.a;
                }


                    progress = (int) ((brightness) * 100);

                progressValue = java.lang.Integer.toString(progress);


                    progressValue = (progressValue) + ('%');
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    android.databinding.i restoreBrightnessOnExitObservable = null;
                    if (state != null) {
                        restoreBrightnessOnExitObservable = state.restoreBrightnessOnExit;
                    }
                    a(2, restoreBrightnessOnExitObservable);


                if (restoreBrightnessOnExitObservable != null) {
                    restoreBrightness = restoreBrightnessOnExitObservable.a;
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                android.databinding.a.b_2.a(this.autoSyncCheck, autoSyncChecked);
                this.lockCheck.setEnabled(autoSyncChecked);
                this.panel.setEnabled(autoSyncChecked);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.a.b_2.a(this.autoSyncCheck, null, autoSyncListener);
            android.databinding.a.b_2.a(this.lockCheck, null, lockListener);
            android.databinding.a.d.a(this.progressBar, null, null, null, progressListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {


                android.databinding.a.b_2.a(this.lockCheck, restoreBrightness);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                android.databinding.a.d.a(this.progressBar, progress);

                android.databinding.a.e.a(this.progressLabel, progressValue);
        }
    }
    @Override
    public void setDialogState(@Nullable BrightnessDialog.BrightnessData DialogState) {
        this.state = DialogState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        a(1);
        super.e();
    }
}

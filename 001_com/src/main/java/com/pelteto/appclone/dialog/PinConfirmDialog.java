package com.pelteto.appclone.dialog;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.VerificationCodeBinding;

import util.VerificationCodeInputView;

public abstract class PinConfirmDialog extends AlertDialog.Builder {
    private final PinState state = new PinState();
    private AlertDialog dialog;

    public PinConfirmDialog(Activity activity, final String code) {
        super(activity);
        VerificationCodeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.verification_code_dialog, null, false);
        binding.setViewModel(state);
        binding.codeInput.setCodeLength(code.length());
        binding.codeInput.setOnCodeCompleteListener(new VerificationCodeInputView.OnCodeCompleteListener() {
            @Override
            public void onCodeComplete(String entered) {
                state.statusPositive.set(code.equals(entered));
                state.statusVisible.set(true);
                if (state.statusPositive.get()) {
                    dialog.dismiss();
                    onPinVerified();
                }
            }
        });
        setTitle(R.string.verification_code_title);
        setMessage(R.string.verification_code_message);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
    }

    public abstract void onPinVerified();

    @Override
    public AlertDialog create() {
        dialog = super.create();
        return dialog;
    }

    public static final class PinState {
        public final ObservableBoolean statusPositive = new ObservableBoolean();
        public final ObservableBoolean statusVisible = new ObservableBoolean();
    }
}

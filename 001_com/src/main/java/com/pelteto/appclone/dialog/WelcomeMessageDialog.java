package com.pelteto.appclone.dialog;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.WelcomeMessageBaseBinding;

public final class WelcomeMessageDialog extends AlertDialog.Builder {
    private final Fragment fragment;
    private final WelcomeMessageState state = new WelcomeMessageState();

    public WelcomeMessageDialog(Fragment fragment, final CloneSettings settings) {
        super(fragment.getActivity());
        this.fragment = fragment;
        state.dialog = this;
        state.html = settings.welcomeMessageHtml;
        state.mode = settings.welcomeMessageMode;
        state.delay = Integer.toString(settings.welcomeMessageDelaySeconds);
        WelcomeMessageBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.welcome_message_dialog, null, false);
        binding.setViewModel(state);
        setTitle(R.string.welcome_message);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.welcomeMessageHtml = state.html;
                settings.welcomeMessageMode = state.mode;
                try {
                    settings.welcomeMessageDelaySeconds = Integer.parseInt(state.delay.trim());
                } catch (NumberFormatException e) {
                    settings.welcomeMessageDelaySeconds = 0;
                }
            }
        });
    }

    public static Fragment getFragment(WelcomeMessageDialog dialog) {
        return dialog.fragment;
    }

    public void onHtmlEdited(String html) {
        state.html = html;
    }

    public static final class WelcomeMessageState {
        public WelcomeMessageDialog dialog;
        public String html;
        public String delay;
        public CloneSettings.WelcomeMessageMode mode;
    }
}

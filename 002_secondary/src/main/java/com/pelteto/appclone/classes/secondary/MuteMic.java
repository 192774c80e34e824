/*
 * Mutes the microphone while the app's activities run and unmutes it when the app exits. mute runs
 * when an activity is created and on each activity timer tick. It saves the audio mode once,
 * switches to MODE_IN_COMMUNICATION and mutes the mic. unmute restores the saved mode, clears the
 * mute and shows a toast with the result.
 */
package com.pelteto.appclone.classes.secondary;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;
import com.pelteto.appclone.classes.secondary.util.activity.OnAppExitListener;

public class MuteMic extends OnAppExitListener {

    private static final String TAG = MuteMic.class.getSimpleName();

    /**
     * MODE_CURRENT marks that no mode has been saved yet.
     */
    private int mOldMode = AudioManager.MODE_CURRENT;

    public void install() {
        Log.i(TAG, "install; ");
        init();
    }

    @Override
    protected void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
        mute(activity);
    }

    @Override
    protected void onActivityTimer(Activity activity) {
        mute(activity);
    }

    @Override
    protected void onAppExit(Context context) {
        unmute(context);
    }

    private void mute(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Saves only on the first call, so the MODE_IN_COMMUNICATION set below is never
                // stored as the mode to restore.
                if (mOldMode == AudioManager.MODE_CURRENT) {
                    mOldMode = audioManager.getMode();
                }
                // The mode is set on every call, even when the mic is already muted.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                // Toggles and shows a toast only on a change, so timer ticks while already muted
                // stay silent.
                if (!audioManager.isMicrophoneMute()) {
                    audioManager.setMicrophoneMute(true);
                    CharSequence text;
                    // Re-reads the state to report whether the system accepted the mute.
                    if (audioManager.isMicrophoneMute()) {
                        text = Utils.getAppClonerResourceText(context, "mic_mute_success_message", "Mic muted.");
                    } else {
                        text = Utils.getAppClonerResourceText(context, "mic_mute_error_message", "Failed to mute mic.");
                    }
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    private void unmute(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // mOldMode is not reset here, so a later mute keeps the mode saved the first time.
                if (mOldMode != AudioManager.MODE_CURRENT) {
                    audioManager.setMode(mOldMode);
                }
                if (audioManager.isMicrophoneMute()) {
                    audioManager.setMicrophoneMute(false);
                    CharSequence text;
                    // If the mic is still muted after the call, the unmute failed.
                    if (audioManager.isMicrophoneMute()) {
                        text = Utils.getAppClonerResourceText(context, "mic_unmute_error_message", "Failed to unmute mic.");
                    } else {
                        text = Utils.getAppClonerResourceText(context, "mic_unmute_success_message", "Mic unmuted.");
                    }
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }
}

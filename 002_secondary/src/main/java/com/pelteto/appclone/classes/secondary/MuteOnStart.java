/*
 * Silences the media stream when the first activity of a run is created. It repeats the mute for a
 * few seconds to hold it. mMediaVolumeSilenced limits this to once until onAppExit clears it, and
 * no shown code unmutes the stream.
 */
package com.pelteto.appclone.classes.secondary;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.Toast;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.activity.OnAppExitListener;

public class MuteOnStart extends OnAppExitListener {

    private static final String TAG = MuteOnStart.class.getSimpleName();

    /**
     * True once the mute has been done for the current run; cleared on app exit.
     */
    private boolean mMediaVolumeSilenced;

    public void install() {
        Log.i(TAG, "install; ");
        init();
    }

    @Override
    protected void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
        if (!mMediaVolumeSilenced) {
            silenceMediaVolume(activity);
            mMediaVolumeSilenced = true;
        }
    }

    @Override
    protected void onAppExit(Context context) {
        mMediaVolumeSilenced = false;
    }

    private static void silenceMediaVolume(final Context context) {
        Log.i(TAG, "silenceMediaVolume; ");
        try {
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                Log.i(TAG, "silenceMediaVolume; initially silenced media volume");
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                Handler handler = new Handler();
                // Posts five more mutes at 0, 1000, 2000, 3000 and 4000 ms, so the stream is
                // re-muted for about four seconds after start.
                for (int i = 0; i < 5; i++) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                                Log.i(TAG, "run; silenced media volume");
                            } catch (Exception ex) {
                                Log.w(TAG, ex);
                            }
                        }
                    }, i * 1000);
                }
            }
        } catch (Exception e) {
            // Shown only if the service lookup or the first mute throws; failures in the delayed
            // mutes are only logged.
            Toast.makeText(context, "Failed to silence media volume.", Toast.LENGTH_LONG).show();
            Log.w(TAG, e);
        }
    }
}

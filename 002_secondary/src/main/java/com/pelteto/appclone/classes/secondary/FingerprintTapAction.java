/*
 * Turns touches on the fingerprint sensor into single-tap and long-tap actions performed on the
 * topmost resumed activity. install works only on API 23 and up: it stores the context, calls init
 * and builds an Action for each gesture whose name is not "NONE". The inherited resume and pause
 * callbacks start and cancel a FingerprintManager authentication loop. While resumed, each
 * successful read goes to onFingerprintEvent, which times repeated reads on a shared main-thread
 * handler to tell a single tap from a long press. The list of resumed activities supplies the
 * target, and PasswordActivity is kept out of it.
 */
package com.pelteto.appclone.classes.secondary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.Toast;

import com.pelteto.appclone.classes.secondary.util.Action;
import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.activity.ResumePauseActivityLifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class FingerprintTapAction extends ResumePauseActivityLifecycleListener {
    private static final String TAG = FingerprintTapAction.class.getSimpleName();

    /**
     * Times in milliseconds. Reads spanning more than 650 ms form a long press, and each reset
     * timeout clears gesture state after that long with no further read.
     */
    private static final int LONG_PRESS_TIMEOUT = 650;
    private static final int TAP_RESET_TIMEOUT = 500;
    private static final int LONG_TAP_RESET_TIMEOUT = 1000;

    /**
     * Set by onResumed and cleared by onPaused; successful reads trigger gestures only while it is
     * true.
     */
    private boolean mResumed;
    /**
     * Kept in resume order, so the last element is the current target; guarded by this object's
     * lock.
     */
    private List<Activity> mResumedActivities = new ArrayList<>();

    private Context mContext;
    private CancellationSignal mCancellationSignal;
    private Action mSingleTapAction;
    private Action mLongTapAction;
    /**
     * Start time of the current burst of reads; 0 means no burst is in progress.
     */
    private long mFirstEventTimestamp;
    private boolean mTapped;
    private boolean mLongTapped;
    /**
     * Last error code shown in a toast, so a repeated error is shown once; any successful or
     * failed read sets it back to 0.
     */
    private int mLastError;
    private Handler mHandler = new Handler();

    /**
     * Runs LONG_PRESS_TIMEOUT after the last read in long-tap mode and counts as a single tap
     * unless the burst already became a long press.
     */
    private Runnable mSingleTapRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mLongTapped) {
                onSingleTap();
            }
        }
    };

    /**
     * Ends the current burst so the next read starts a new gesture.
     */
    private Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            mFirstEventTimestamp = 0;
            mTapped = false;
            mLongTapped = false;
        }
    };

    public void install(Context context,
                        String fingerprintTapAction, String fingerprintTapActionParam,
                        String fingerprintLongTapAction, String fingerprintLongTapActionParam) {
        Log.i(TAG, "install" +
                "; fingerprintTapAction: " + fingerprintTapAction +
                ", fingerprintTapActionParam: " + fingerprintTapActionParam +
                ", fingerprintLongTapAction: " + fingerprintLongTapAction +
                ", fingerprintLongTapActionParam: " + fingerprintLongTapActionParam);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mContext = context;

                init();

                // Only the exact string "NONE" disables a gesture; its field then stays null and
                // the matching handler does nothing.
                if (!"NONE".equals(fingerprintTapAction)) {
                    mSingleTapAction = new Action(fingerprintTapAction, fingerprintTapActionParam);
                }

                if (!"NONE".equals(fingerprintLongTapAction)) {
                    mLongTapAction = new Action(fingerprintLongTapAction, fingerprintLongTapActionParam);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startListenFingerprints() {
        Log.i(TAG, "startListenFingerprints; ");
        // Cancels any session that is still running, so only one cancellation signal is held at a
        // time.
        stopListenFingerprints();

        FingerprintManager fingerprintManager
                = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            Log.i(TAG, "listenFingerprints; authenticating...");

            mCancellationSignal = new CancellationSignal();
            // Authenticates with no crypto object. A success ends the session, so the callback
            // starts a new one for the next read, whether or not the app is resumed.
            fingerprintManager.authenticate(null, mCancellationSignal, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            Log.i(TAG, "onAuthenticationSucceeded; mResumed: " + mResumed);
                            mLastError = 0;
                            if (mResumed)
                                onFingerprintEvent();
                            startListenFingerprints();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            Log.i(TAG, "onAuthenticationFailed; ");
                            mLastError = 0;
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            Log.i(TAG, "onAuthenticationError; errorCode: " + errorCode + ", errString: " + errString);
                            // Cancellation comes from stopListenFingerprints and gets no toast.
                            // Any other error is toasted once, until a different code or a read
                            // resets mLastError.
                            if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED && errorCode != mLastError) {
                                Toast.makeText(mContext, "Fingerprint sensor: " + errString, Toast.LENGTH_SHORT).show();
                                mLastError = errorCode;
                            }
                            // An error ends the session, so listening restarts one second later,
                            // but only if the app is still resumed.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mResumed)
                                        startListenFingerprints();
                                }
                            }, 1000);
                        }
                    }, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void stopListenFingerprints() {
        Log.i(TAG, "stopListenFingerprints; ");

        if (mCancellationSignal != null) {
            if (!mCancellationSignal.isCanceled()) {
                mCancellationSignal.cancel();
            }
            mCancellationSignal = null;
        }
    }

    private void onFingerprintEvent() {
        long currentTimestamp = System.currentTimeMillis();
        // The first read of a burst fixes the time that the long-press span is measured from.
        if (mFirstEventTimestamp == 0) {
            mFirstEventTimestamp = currentTimestamp;
        }

        // Example with a long-tap action: reads at 0, 300 and 700 ms keep reposting both
        // runnables. At 700 the span exceeds 650, so onLongTap runs and mLongTapped suppresses the
        // pending single tap. 1000 ms after the last read the reset clears all state. A lone read
        // instead lets mSingleTapRunnable fire 650 ms later as a single tap.
        if (mLongTapAction != null) {
            mHandler.removeCallbacks(mSingleTapRunnable);
            mHandler.postDelayed(mSingleTapRunnable, LONG_PRESS_TIMEOUT);

            mHandler.removeCallbacks(mResetRunnable);
            mHandler.postDelayed(mResetRunnable, LONG_TAP_RESET_TIMEOUT);

            if (currentTimestamp - mFirstEventTimestamp > LONG_PRESS_TIMEOUT && !mLongTapped) {
                onLongTap();
                mLongTapped = true;
            }
        } else {
            // With no long-tap action, the first read fires a single tap at once, and later reads
            // less than 500 ms apart are treated as the same touch.
            mHandler.removeCallbacks(mResetRunnable);
            mHandler.postDelayed(mResetRunnable, TAP_RESET_TIMEOUT);

            if (!mTapped) {
                onSingleTap();
                mTapped = true;
            }
        }
    }

    private void onSingleTap() {
        if (mSingleTapAction != null) {
            // Targets the most recently resumed activity; nothing happens if none is resumed or
            // the target is the password screen.
            Activity activity = getActivity();
            if (activity != null) {
                if (!isActivityValid(activity)) {
                    Log.i(TAG, "onSingleTap; activity not valid");
                    return;
                }

                Log.i(TAG, "onSingleTap; activity: " + activity);
                mSingleTapAction.performAction(activity);

                try {
                    Vibrator v = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
                    if (v != null) {
                        // A short 100 ms buzz for a single tap, against 300 ms for a long tap.
                        v.vibrate(100);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
            }
        }
    }

    private void onLongTap() {
        if (mLongTapAction != null) {
            Activity activity = getActivity();
            if (activity != null) {
                if (!isActivityValid(activity)) {
                    Log.i(TAG, "onLongTap; activity not valid");
                    return;
                }

                Log.i(TAG, "onLongTap; activity: " + activity);
                mLongTapAction.performAction(activity);

                try {
                    Vibrator v = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
                    if (v != null) {
                        v.vibrate(300);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
            }
        }
    }

    /**
     * Synchronized with the resume and pause callbacks that change the list.
     */
    private synchronized Activity getActivity() {
        return mResumedActivities.isEmpty() ? null : mResumedActivities.get(mResumedActivities.size() - 1);
    }

    @Override
    protected synchronized void onActivityResumed(Activity activity) {
        // Returning early keeps the password screen out of the target list and out of the
        // superclass's resume handling.
        if (!isActivityValid(activity)) {
            Log.i(TAG, "onActivityResumed; not valid; activity: " + activity);
            return;
        }

        super.onActivityResumed(activity);
        mResumedActivities.add(activity);
    }

    @Override
    protected synchronized void onActivityPaused(Activity activity) {
        // Pause is filtered the same way, so resume and pause stay paired for the list and the
        // superclass.
        if (!isActivityValid(activity)) {
            Log.i(TAG, "onActivityPaused; not valid; activity: " + activity);
            return;
        }

        super.onActivityPaused(activity);
        mResumedActivities.remove(activity);
    }

    private boolean isActivityValid(Activity activity) {
        // A substring test on the fully qualified class name.
        return !(activity.getClass().getName().contains("com.pelteto.appclone.classes.PasswordActivity"));
    }

    @Override
    protected void onResumed(Activity activity) {
        Log.i(TAG, "onResumed; ");
        mResumed = true;
        startListenFingerprints();
    }

    @Override
    protected void onPaused(Context context) {
        Log.i(TAG, "onPaused; ");
        // mResumed is cleared before cancelling, so the delayed retry in onAuthenticationError
        // does not restart listening.
        mResumed = false;
        stopListenFingerprints();
    }
}

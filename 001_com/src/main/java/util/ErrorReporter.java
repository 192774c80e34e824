package util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/** Shows messages and errors to the user from anywhere: a snackbar on the resumed activity, else a toast. */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void report(String message, Throwable t) {
        Log.w(TAG, message, t);
        show(message, t);
    }

    public static void report(int resId, Throwable t) {
        report(getString(resId), t);
    }

    public static void report(String message) {
        report(message, null);
    }

    public static void report(int resId) {
        report(resId, null);
    }

    public static void reportError(int resId, Throwable t) {
        report(resId, t);
    }

    public static void reportError(int resId) {
        report(resId);
    }

    public static void reportError(String message, Throwable t) {
        report(message, t);
    }

    public static void showError(int resId, Throwable t) {
        report(resId, t);
    }

    public static void showError(int resId) {
        report(resId);
    }

    public static void showError(String message) {
        report(message);
    }

    public static void showMessage(int resId) {
        show(getString(resId), null);
    }

    public static void show(int resId) {
        showMessage(resId);
    }

    public static void showToast(int resId) {
        showText(getString(resId));
    }

    public static void showText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getApplication(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static CharSequence formatError(CharSequence message, Throwable t, boolean verbose) {
        if (t == null) {
            return message;
        }
        String detail = t.getMessage();
        if (verbose) {
            detail = Log.getStackTraceString(t);
        } else if (TextUtils.isEmpty(detail)) {
            detail = t.toString();
        } else {
            detail = t.getClass().getSimpleName() + ": " + detail;
        }
        return TextUtils.concat(message, "\n\n", detail);
    }

    private static String getString(int resId) {
        return AppContext.getApplication().getString(resId);
    }

    private static void show(final CharSequence message, final Throwable t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CharSequence text = formatError(message, t, false);
                Activity activity = AppContext.getCurrentActivity();
                if (activity != null) {
                    try {
                        Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
                        return;
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
                showText(text.toString());
            }
        });
    }
}

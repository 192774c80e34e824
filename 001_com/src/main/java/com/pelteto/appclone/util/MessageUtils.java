/*
 * Shows user messages as snackbars, error dialogs and storage-permission prompts. Every snackbar
 * goes through showSnackbar, which picks a root view, builds and shows the snackbar, and stores it
 * with its show time in static fields. dismissStaleSnackbar shares those fields and dismisses that
 * snackbar on the main thread once it is more than five seconds old. Error text is built from a
 * string resource plus the exception's message, either here or through ErrorReporter. When a
 * snackbar cannot be shown, the text goes to ErrorReporter instead.
 */
package com.pelteto.appclone.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import util.ColoredText;
import util.DialogUtils;
import util.ErrorReporter;
import util.RequestPermissionsActivity;
import util.ViewUtils;

public class MessageUtils {

    private static final String TAG = MessageUtils.class.getSimpleName();

    /**
     * Bound to the main looper; used only for the delayed dismissal, and its queue is cleared each
     * time a snackbar is shown.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the snackbar last shown. It is reset to null, together with a show time of 0, after an
     * action tap or a stale dismissal.
     */
    private static Snackbar currentSnackbar;
    private static long shownAtMillis;

    /**
     * The empty string means the icon is not built yet, so a failed build is retried on the next
     * appendIcon call.
     */
    private static CharSequence iconSequence = "";

    /**
     * Returns null when context is null; otherwise shows and returns an OK-only dialog whose body
     * comes from buildErrorText.
     */
    public static Dialog showErrorDialog(Context context, int initMode, int selectMode, Throwable t) {
        if (context == null) return null;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.error_dialog_title)
                .setMessage(buildErrorText(context, R.string.error_dialog_message, t))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        DialogUtils.applyStyle(dialog);
        return dialog;
    }

    /**
     * Returns the resource text, followed by the exception text when e is present. Example: new
     * IOException("disk full") gives "IOException: disk full". A simple class name of three
     * letters or fewer is not prefixed, and an empty message falls back to toString.
     */
    public static CharSequence buildErrorText(@NonNull Context context, int messageResId, @Nullable Throwable e) {
        CharSequence exceptionText = "";
        if (e != null) {
            String message = e.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = e.toString();
            } else {
                String name = e.getClass().getSimpleName();
                if (name.length() > 3) {
                    message = name + ": " + message;
                }
            }
            // From API 16 the detail is HTML-escaped and shown small after two line breaks, since
            // Html.escapeHtml exists only from that level. Older devices get two newlines and
            // plain text.
            exceptionText = Build.VERSION.SDK_INT >= 16 ?
                    Html.fromHtml("<br/><br/><small>" + Html.escapeHtml(message) + "</small>"
                    ) : "\n\n" + message;
        }
        return TextUtils.concat(context.getText(messageResId), exceptionText);
    }

    /**
     * Joins text, a U+FEFF character and the ic_new_badge icon; the icon is built once and reused
     * by every later call.
     */
    public static CharSequence appendIcon(Context context, CharSequence text) {
        if ("".equals(iconSequence)) {
            try {
                iconSequence = ColoredText.withDrawable("", context, R.drawable.ic_new_badge, 4);
            }
            catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        return TextUtils.concat(text, "\uFEFF", iconSequence);
    }

    /**
     * Adds a hidden horizontal bar to the dialog's parentPanel, trying this app's id first and
     * then the framework's. Returns null on any failure, including no panel found, so callers must
     * check.
     */
    @SuppressLint("InflateParams")
    public static MaterialProgressBar addProgressBar(Dialog dialog) {
        try {
            Context context = dialog.getContext();
            ViewGroup parentPanel = dialog.getWindow().findViewById(R.id.parentPanel);
            if (parentPanel == null) {
                int identifier = context.getResources().getIdentifier("parentPanel", "id", "android");
                parentPanel = dialog.getWindow().findViewById(identifier);
            }
            // The bar is inflated without a parent, so its layout params exist only after addView.
            // That is why the 4 dp height is set after adding it.
            MaterialProgressBar progressBar = (MaterialProgressBar) LayoutInflater.from(context).inflate(R.layout.progress_bar_horizontal, null);
            progressBar.setVisibility(View.INVISIBLE);
            parentPanel.addView(progressBar);
            progressBar.getLayoutParams().height = ViewUtils.dpToPx(context, 4.0F);
            return progressBar;
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * Acts only if the snackbar was shown more than 5000 ms ago. Example: shown at t=10000, a call
     * at t=10001 does nothing, while one at t=15001 dismisses it. The state is cleared at once and
     * the dismiss runs 500 ms later on the main thread.
     */
    public static synchronized void dismissStaleSnackbar(int initMode) {
        if (currentSnackbar != null && shownAtMillis != 0
                && shownAtMillis < System.currentTimeMillis() - 5000) {
            final Snackbar snackbar = currentSnackbar;
            currentSnackbar = null;
            shownAtMillis = 0;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        snackbar.dismiss();
                    } catch (Exception ignored) {}
                }
            }, 500);
        }
    }

    public static void showMessage(Activity activity, int messageResId) {
        showMessage(activity, messageResId, false);
    }

    /**
     * Shows an indefinite snackbar whose action uses the system OK label; tapping it runs action
     * and clears the stored snackbar.
     */
    public static void showMessageWithAction(Activity activity, int messageResId, int actionResId, final Runnable action) {
        try {
            showSnackbar(activity, activity.getText(messageResId), activity.getText(android.R.string.ok), action, true);
        }
        catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Shows an indefinite snackbar like the variant above, but the action carries the
     * snackbar_dismiss label.
     */
    public static void showMessageWithAction(Activity activity, int messageResId, int initMode, Runnable action, boolean errorDefined) {
        try {
            showSnackbar(activity, activity.getText(messageResId), activity.getText(R.string.snackbar_dismiss), action, true);
        }
        catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    public static void showError(Activity activity, int messageResId, Throwable t) {
        try {
            showMessage(activity, ErrorReporter.formatError(activity.getText(messageResId), t, false), false);
        }
        catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * An indefinite snackbar stays until its action is tapped; when no action is given,
     * showSnackbar adds OK so it can still be closed.
     */
    public static void showMessage(Activity activity, int messageResId, boolean indefinite) {
        try {
            showSnackbar(activity, activity.getText(messageResId), null, null, indefinite);
        }
        catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    public static void showMessage(Activity activity, CharSequence message) {
        showSnackbar(activity, message, null, null, false);
    }

    /**
     * Always indefinite; the action label comes from actionResId.
     */
    public static void showMessageWithAction(Activity activity, CharSequence message, int actionResId, final Runnable action, boolean errorDefined) {
        try {
            showSnackbar(activity, message, activity.getText(actionResId), action, true);
        }
        catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Does nothing for a null or empty message.
     */
    private static void showSnackbar(Activity activity, CharSequence message, CharSequence actionText, final Runnable action, boolean indefinite) {
        try {
            if (!TextUtils.isEmpty(message)) {
                View rootView = activity.findViewById(android.R.id.content);
                try {
                    // Prefer the topmost window's view if it belongs to the main activity
                    if (activity instanceof MainActivity) {
                        // With more than one window root, such as a dialog over the activity, the
                        // newest root is used if its view belongs to MainActivity, so the snackbar
                        // appears above the dialog. ViewRootImpl is a hidden platform class, so
                        // getView is reached by reflection; any failure keeps the content view.
                        List<ViewParent> parents = ViewUtils.getViewRoots();
                        if (parents.size() > 1) {
                            ViewParent viewRoot = parents.get(parents.size() - 1);
                            if ("android.view.ViewRootImpl".equals(viewRoot.getClass().getName())) {
                                Method getView = viewRoot.getClass().getMethod("getView");
                                View view = (View) getView.invoke(viewRoot);
                                Context context = view.getContext();
                                if (context instanceof ContextWrapper) {
                                    // Only one wrapper layer is removed before the MainActivity
                                    // check; deeper wrapping keeps the content view.
                                    context = ((ContextWrapper) context).getBaseContext();
                                }
                                if (context instanceof MainActivity) {
                                    rootView = view;
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
                currentSnackbar = Snackbar.make(rootView, message, indefinite ?
                        Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
                if (actionText == null && indefinite) {
                    actionText = activity.getString(android.R.string.ok);
                }
                if (!TextUtils.isEmpty(actionText)) {
                    currentSnackbar.setAction(actionText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (action != null) {
                                    action.run();
                                }
                            } catch (Exception e) {
                                Log.w(TAG, e);
                            }
                            // Clearing the shared state leaves dismissStaleSnackbar nothing to
                            // dismiss.
                            currentSnackbar = null;
                            shownAtMillis = 0;
                        }
                    });
                    //noinspection deprecation
                    currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.colorPrimary));
                }
                // Cancels any dismissal still queued by dismissStaleSnackbar before the new show
                // time is recorded for the staleness check.
                mainHandler.removeCallbacksAndMessages(null);
                shownAtMillis = System.currentTimeMillis();
                currentSnackbar.show();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            // Snackbar.make throws when no suitable parent view is found; the text then goes
            // through ErrorReporter instead.
            if (message != null) {
                ErrorReporter.showText(message.toString());
            }
        }
    }

    /**
     * The text is formatted outside any try block, so an exception from formatError reaches the
     * caller.
     */
    public static void showError(Activity activity, CharSequence message, Throwable t) {
        showSnackbar(activity, ErrorReporter.formatError(message, t, false), null, null, false);
    }

    public static void showMessage(Activity activity, CharSequence message, boolean indefinite) {
        showSnackbar(activity, message, null, null, indefinite);
    }

    /**
     * Requests read and write access to external storage. If both are already granted, onGranted
     * runs at once on the calling thread and no activity starts. Otherwise only the missing
     * permissions go to RequestPermissionsActivity, whose result reaches the callback. A denial
     * shows storage_permission_denied, and an exception from onGranted is logged.
     */
    public static void requestStoragePermissions(final Activity activity, final Runnable onGranted) {
        RequestPermissionsActivity.PermissionRequest request = new RequestPermissionsActivity.PermissionRequest(activity);
        request.permissions = new String[] {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        request.callback = new RequestPermissionsActivity.PermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                Log.i(TAG, "onPermissionsGranted; ");
                try {
                    onGranted.run();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }

            @Override
            public void onPermissionsDenied() {
                Log.i(TAG, "onPermissionsDenied; ");
                showMessage(activity, R.string.storage_permission_denied);
            }
        };
        // Only launch the request activity for permissions that are not granted yet
        List<String> requiredPermissions = new ArrayList<>();
        for (String permission : request.permissions) {
            if (ContextCompat.checkSelfPermission(request.context, permission) != PackageManager.PERMISSION_GRANTED) {
                requiredPermissions.add(permission);
            }
        }
        if (requiredPermissions.isEmpty()) {
            Log.i(RequestPermissionsActivity.getTag(), "launch; all permissions already granted; mPermissions: " + Arrays.toString(request.permissions));
            if (request.callback != null) {
                request.callback.onPermissionsGranted();
            }
            return;
        }
        Log.i(RequestPermissionsActivity.getTag(), "launch; requiredPermissions: " + requiredPermissions);
        // The callback cannot travel in the intent, so it is handed over through a static setter
        // before the activity starts.
        RequestPermissionsActivity.setCallback(request.callback);
        Intent intent = new Intent(request.context, RequestPermissionsActivity.class);
        intent.putExtra("permissions", requiredPermissions.toArray(new String[requiredPermissions.size()]));
        // NEW_TASK lets startActivity succeed even when request.context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.context.startActivity(intent);
    }
}

/*
 * Blocks use of the app on devices whose build serial is not in an allowed list: on each activity
 * start on such a device a dialog shows the serial, and every way of closing it kills the app's
 * processes. install records this device's serial and the allowed set before calling the inherited
 * init(), and onActivityStarted compares the two.
 */
package com.pelteto.appclone.classes.secondary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;
import com.pelteto.appclone.classes.secondary.util.activity.ActivityLifecycleListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceLock extends ActivityLifecycleListener {
    private static final String TAG = DeviceLock.class.getSimpleName();

    /**
     * This device's serial as read at install; shown in the dialog and looked up in the set.
     */
    private String mDeviceIdentifier;
    /**
     * Stays null until install succeeds, and a null set turns the check off, so a failed install
     * lets the app run.
     */
    private Set<String> mDeviceIdentifiers;

    public void install(final List<String> deviceIdentifiers) {
        try {
            mDeviceIdentifier = Utils.getBuildSerial();
            // Copied into a HashSet for constant-time lookup, so duplicates in the list do no
            // harm; a null list throws here and leaves the set null.
            mDeviceIdentifiers = new HashSet<>(deviceIdentifiers);
            Log.i(TAG, "install; " +
                    "mDeviceIdentifier: " + mDeviceIdentifier + ", " +
                    "deviceIdentifiers: " + deviceIdentifiers);
            // Both fields are filled before init() is called.
            init();
        } catch (final Exception e) {
            Log.w(TAG, e);
        }
    }

    @SuppressLint("HardwareIds")
    @Override
    protected void onActivityStarted(final Activity activity) {
        if ((mDeviceIdentifiers != null) && (!mDeviceIdentifiers.contains(mDeviceIdentifier))) {
            // The Handler uses the calling thread's looper, and the dialog is shown 250 ms later;
            // each activity start on a blocked device posts another dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        final AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle("Device lock")
                                .setMessage(Html.fromHtml("This app is not allowed to run on this device with identifier <b>" +
                                        mDeviceIdentifier + "</b>."))
                                .setPositiveButton(android.R.string.ok, null)
                                .setNeutralButton("Copy ID", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        try {
                                            final ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                            // Reads the serial again rather than using the stored
                                            // field; the app is killed after copying whether or
                                            // not the copy worked.
                                            clipboardManager.setText(Utils.getBuildSerial());
                                        } catch (final Exception e) {
                                            Log.w(TAG, e);
                                        }
                                        Utils.killAppProcesses(activity);
                                    }
                                })
                                .show();
                        // OK has no listener and only dismisses, so this dismiss listener is what
                        // kills the app after OK or cancelling.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(final DialogInterface dialog) {
                                Utils.killAppProcesses(activity);
                            }
                        });
                        Utils.keepDialogOpenOnOrientationChange(dialog);
                        final Window window = dialog.getWindow();
                        final WindowManager.LayoutParams layoutParams = window.getAttributes();
                        // A dim amount of 1 fully darkens the activity behind the dialog.
                        layoutParams.dimAmount = 1f;
                        window.setAttributes(layoutParams);
                    } catch (final Exception e) {
                        Log.w(TAG, e);
                    }
                }
            }, 250);
        }
    }
}

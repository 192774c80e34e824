/*
 * Runs Tasker tasks around the app's activities. Once the lifecycle listener is registered by
 * init(), each activity creation sends a Tasker broadcast for the start task name and each
 * destruction sends one for the stop task name. A failure to send is logged and reported in a long
 * toast.
 */
package com.pelteto.appclone.classes.secondary;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;
import com.pelteto.appclone.classes.secondary.util.activity.CreateDestroyActivityLifecycleListener;

public class ExecuteTaskerTasks extends CreateDestroyActivityLifecycleListener {
    private static final String TAG = ExecuteTaskerTasks.class.getSimpleName();

    private String mTaskerStartTaskName;
    private String mTaskerStopTaskName;

    public void init(Context context, String taskerStartTaskName, String taskerStopTaskName) {
        Log.i(TAG, "init; mTaskerStartTaskName: " + mTaskerStartTaskName + ", mTaskerStopTaskName: " + mTaskerStopTaskName);

        // Both names are stored before the listener is registered, so the first callback already
        // sees them.
        mTaskerStartTaskName = taskerStartTaskName;
        mTaskerStopTaskName = taskerStopTaskName;

        init(); // init activity lifecycle listener
    }

    @Override
    protected void onCreated(final Activity activity) {
        Log.i(TAG, "onStarted; ");

        try {
            // Any throwable from sending is caught, so a failed broadcast never interrupts the
            // activity's creation.
            Utils.sendTaskerBroadcast(activity, mTaskerStartTaskName);
        } catch (Throwable t) {
            Log.w(TAG, t);
            Toast.makeText(activity, "Failed to execute Tasker task.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroyed(Context context) {
        Log.i(TAG, "onStopped; ");

        try {
            // The destroy path uses the supplied Context both for the broadcast and for the
            // failure toast.
            Utils.sendTaskerBroadcast(context, mTaskerStopTaskName);
        } catch (Throwable t) {
            Log.w(TAG, t);
            Toast.makeText(context, "Failed to execute Tasker task.", Toast.LENGTH_LONG).show();
        }
    }

}

/*
 * Adds a debug notification that lets the user start and stop method tracing, freeze the main
 * thread, and write a heap dump or a thread dump to the external storage root, each file named
 * after the package. init registers five receivers, one per action; onStarted posts the
 * notification and onStopped cancels it. The stop, heap-dump and thread-dump receivers, and the
 * start receiver when tracing starts, post the notification again, so its title and touch action
 * follow the static sProfiling flag. Action strings are built only through action(), which appends
 * a random per-process suffix, so the pending intents and the receivers' filters match only when
 * both come from this class in the same process.
 */
package com.pelteto.appclone.classes.secondary;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;
import com.pelteto.appclone.classes.secondary.util.activity.StartStopActivityLifecycleListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;

public class DebugUtils extends StartStopActivityLifecycleListener {
    private static final String TAG = DebugUtils.class.getSimpleName();

    private static final String ACTION_START_PROFILING = "com.pelteto.appclone.action.START_PROFILING";
    private static final String ACTION_STOP_PROFILING = "com.pelteto.appclone.action.STOP_PROFILING";
    private static final String ACTION_ANR = "com.pelteto.appclone.action.ANR";
    private static final String ACTION_TAKE_HEAP_DUMP = "com.pelteto.appclone.action.TAKE_HEAP_DUMP";
    private static final String ACTION_TAKE_THREAD_DUMP = "com.pelteto.appclone.action.TAKE_THREAD_DUMP";
    /**
     * Fixed id shared by showNotification and hideNotification; cancel removes only the
     * notification posted under this same id.
     */
    private static final int NOTIFICATION_ID = 986711456;

    /**
     * Random 64-bit value in hex, drawn once when the class loads, so every action() call in this
     * process gets the same suffix while another process gets a different one.
     */
    private static final String sActionSuffix = Long.toHexString(new SecureRandom().nextLong());

    /**
     * Read by showNotification to choose the title, text and touch action; it is set only by the
     * start and stop receivers.
     */
    private static boolean sProfiling;

    /**
     * Example: action(ACTION_ANR) gives "com.pelteto.appclone.action.ANR." followed by the hex
     * suffix, and the same call is used for both filters and intents.
     */
    private static String action(final String action) {
        return action + "." + sActionSuffix;
    }

    public void init(final Context context) {
        Log.i(TAG, "init; ");
        try {
            // The inherited init() runs first; if it throws, none of the receivers are registered
            // and the failure is only logged.
            init();

            // Registered without a handler, so onReceive runs on the main thread; this is what
            // lets AnrReceiver block it.
            context.registerReceiver(new StartProfilingReceiver(),
                    new IntentFilter(action(ACTION_START_PROFILING)));
            context.registerReceiver(new StopProfilingReceiver(),
                    new IntentFilter(action(ACTION_STOP_PROFILING)));
            context.registerReceiver(new AnrReceiver(),
                    new IntentFilter(action(ACTION_ANR)));
            context.registerReceiver(new TakeHeapDumpReceiver(),
                    new IntentFilter(action(ACTION_TAKE_HEAP_DUMP)));
            context.registerReceiver(new TakeThreadDumpReceiver(),
                    new IntentFilter(action(ACTION_TAKE_THREAD_DUMP)));
        } catch (final Throwable t) {
            Log.w(TAG, t);
        }
    }

    @Override
    protected void onStarted(final Activity activity) {
        Log.i(TAG, "onStarted; ");
        showNotification(activity);
    }

    @Override
    protected void onStopped(final Context context) {
        Log.i(TAG, "onStopped; ");
        hideNotification(context);
    }

    private static void showNotification(final Context context) {
        Log.i(TAG, "showNotification; ");
        // Any earlier copy is cancelled before a fresh one is built and posted under the same id.
        hideNotification(context);
        try {
            final NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Every pending intent uses request code 0; they stay distinct because their
                // actions differ, and setPackage limits delivery to this app's own receivers.
                final Intent startProfilingIntent = new Intent(action(ACTION_START_PROFILING));
                startProfilingIntent.setPackage(context.getPackageName());
                final PendingIntent startProfilingPendingIntent =
                        PendingIntent.getBroadcast(context, 0, startProfilingIntent, PendingIntent.FLAG_IMMUTABLE);

                final Intent stopProfilingIntent = new Intent(action(ACTION_STOP_PROFILING));
                stopProfilingIntent.setPackage(context.getPackageName());
                final PendingIntent stopProfilingPendingIntent =
                        PendingIntent.getBroadcast(context, 0, stopProfilingIntent, PendingIntent.FLAG_IMMUTABLE);

                final Intent anrIntent = new Intent(action(ACTION_ANR));
                anrIntent.setPackage(context.getPackageName());
                final PendingIntent anrPendingIntent =
                        PendingIntent.getBroadcast(context, 0, anrIntent, PendingIntent.FLAG_IMMUTABLE);

                final Intent takeHeapDumpIntent = new Intent(action(ACTION_TAKE_HEAP_DUMP));
                takeHeapDumpIntent.setPackage(context.getPackageName());
                final PendingIntent takeHeapDumpPendingIntent =
                        PendingIntent.getBroadcast(context, 0, takeHeapDumpIntent, PendingIntent.FLAG_IMMUTABLE);

                final Intent takeThreadDumpIntent = new Intent(action(ACTION_TAKE_THREAD_DUMP));
                takeThreadDumpIntent.setPackage(context.getPackageName());
                final PendingIntent takeThreadDumpPendingIntent =
                        PendingIntent.getBroadcast(context, 0, takeThreadDumpIntent, PendingIntent.FLAG_IMMUTABLE);

                final Notification.Builder notificationBuilder = new Notification.Builder(context)
                        .setWhen(0);
                // While profiling, touching the notification sends the stop action; otherwise it
                // sends the start action.
                if (sProfiling) {
                    notificationBuilder
                            .setContentTitle("Profiling " + Utils.getAppName(context))
                            .setContentText("Touch to stop profiling.")
                            .setContentIntent(stopProfilingPendingIntent);
                } else {
                    notificationBuilder
                            .setContentTitle(Utils.getAppName(context))
                            .setContentText("Touch to start profiling.")
                            .setContentIntent(startProfilingPendingIntent);
                }
                // Notification.Builder.addAction exists only from API 16, so older devices get the
                // touch action but no buttons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notificationBuilder.addAction(0, "ANR", anrPendingIntent);
                    notificationBuilder.addAction(0, "Take heap dump", takeHeapDumpPendingIntent);
                    notificationBuilder.addAction(0, "Take thread dump", takeThreadDumpPendingIntent);
                }
                Utils.setSmallNotificationIcon(notificationBuilder);
                //noinspection deprecation
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.getNotification());
            }
        } catch (final Exception e) {
            // A failure here leaves no notification showing, because the old one was already
            // cancelled above.
            Log.w(TAG, e);
        }
    }

    private static void hideNotification(final Context context) {
        Log.i(TAG, "hideNotification; ");
        try {
            final NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
        } catch (final Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Builds a text dump of every live thread from Thread.getAllStackTraces: a header with the
     * thread count, then for each thread its quoted name, its state line and one indented "at"
     * line per stack frame, followed by a blank line. For example, two threads give the header
     * "Full thread dump (2 threads):" and two such blocks.
     */
    private static String getThreadDump()
    {
        StringBuilder b = new StringBuilder();

        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();

        b.append("Full thread dump (").append(map.size()).append(" threads):\n");

        // Threads come out in the map's iteration order, which is not sorted by name or id.
        for (final Thread key : map.keySet())
        {
            b.append("\"").append(key.getName()).append("\"\n");

            b.append("   java.lang.Thread.State: ").append(key.getState()).append("\n");

            StackTraceElement[] values = map.get(key);
            for (final StackTraceElement value : values)
            {
                b.append("        at ").append(value).append("\n");
            }
            b.append("\n");
        }

        return b.toString();
    }

    /**
     * Writes the whole dump to the file, replacing earlier contents; an IOException from opening
     * or writing reaches the caller, which reports it in a toast.
     */
    private static void writeThreadDump(final File file) throws IOException
    {
        FileWriter fw = new FileWriter(file);
        fw.write(getThreadDump());
        fw.close();
    }

    public static class StartProfilingReceiver extends BroadcastReceiver {
        private static final String TAG = StartProfilingReceiver.class.getSimpleName();

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "onReceive; start; intent: " + intent);
            // The runtime permission check applies only from API 23; older versions skip it and go
            // straight to tracing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Opens this app's settings page so the user can grant storage access;
                        // NEW_TASK is required because a receiver's context is not an activity,
                        // and the other flags keep the settings screen out of history and recents.
                        final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(i);
                        Toast.makeText(context, "Please grant Storage permission in Permissions.", Toast.LENGTH_LONG).show();
                        // Tracing is not started; the user has to touch the notification again
                        // after granting the permission.
                        return;
                    }
                } catch (final Exception e) {
                    // If the check itself throws, the error is logged and tracing is attempted
                    // anyway.
                    Log.w(TAG, e);
                }
            }
            final File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Log.i(TAG, "onReceive; externalStorageDirectory: " + externalStorageDirectory);
            // Example: for package com.example.app the trace goes to the external storage root as
            // com.example.app.trace.
            final File file = new File(externalStorageDirectory, context.getPackageName() + ".trace");
            Log.i(TAG, "onReceive; file: " + file);
            try {
                Debug.startMethodTracing(file.getPath());
                // Set only after startMethodTracing returns, so a failed start leaves the
                // notification offering start.
                sProfiling = true;
                Toast.makeText(context, "Profiling started.", Toast.LENGTH_LONG).show();
                showNotification(context);
            } catch (final Exception e) {
                Log.w(TAG, e);
                // Some exceptions carry no message; toString is used then so the toast still names
                // the error.
                String s = e.getMessage();
                if (TextUtils.isEmpty(s)) {
                    s = e.toString();
                }
                Toast.makeText(context, "Failed to start profiling. [" + s + "]", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static class StopProfilingReceiver extends BroadcastReceiver {
        private static final String TAG = StopProfilingReceiver.class.getSimpleName();

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "onReceive; stop; intent: " + intent);
            // Called even when no trace is running; the flag is then cleared and the notification
            // posted again so that touching it starts profiling.
            Debug.stopMethodTracing();
            sProfiling = false;
            Toast.makeText(context, "Profiling stopped.", Toast.LENGTH_LONG).show();
            showNotification(context);
        }
    }

    public static class AnrReceiver extends BroadcastReceiver {
        private static final String TAG = AnrReceiver.class.getSimpleName();

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "onReceive; intent: " + intent);
            // Loops forever on the thread running onReceive, the main thread here, so the app
            // stops responding; interrupts are swallowed and the loop goes on, so only ending the
            // process stops it.
            while (true) {
                try {
                    Log.i(TAG, "onReceive; sleeping on main thread...");
                    Thread.sleep(1000);
                } catch (final InterruptedException ignored) {
                }
            }
        }
    }

    public static class TakeHeapDumpReceiver extends BroadcastReceiver {
        private static final String TAG = TakeHeapDumpReceiver.class.getSimpleName();

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "onReceive; intent: " + intent);
            final File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Log.i(TAG, "onReceive; externalStorageDirectory: " + externalStorageDirectory);
            final File file = new File(externalStorageDirectory, context.getPackageName() + ".hprof");
            Log.i(TAG, "onReceive; file: " + file);
            try {
                // dumpHprofData throws IOException when the file cannot be written; that and any
                // other exception end in the failure toast below.
                Debug.dumpHprofData(file.getPath());
                Toast.makeText(context, "Heap dump taken.", Toast.LENGTH_LONG).show();
            } catch (final Exception e) {
                Log.w(TAG, e);
                String s = e.getMessage();
                if (TextUtils.isEmpty(s)) {
                    s = e.toString();
                }
                Toast.makeText(context, "Failed to take heap dump. [" + s + "]", Toast.LENGTH_LONG).show();
            }
            // Posted again whether or not the dump succeeded, so the buttons stay available.
            showNotification(context);
        }
    }

    public static class TakeThreadDumpReceiver extends BroadcastReceiver {
        private static final String TAG = TakeThreadDumpReceiver.class.getSimpleName();

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "onReceive; intent: " + intent);
            final File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Log.i(TAG, "onReceive; externalStorageDirectory: " + externalStorageDirectory);
            // The thread dump goes beside the other files as package name plus ".txt", replaced on
            // each run.
            final File file = new File(externalStorageDirectory, context.getPackageName() + ".txt");
            Log.i(TAG, "onReceive; file: " + file);
            try {
                writeThreadDump(file);
                Toast.makeText(context, "Thread dump taken.", Toast.LENGTH_LONG).show();
            } catch (final Exception e) {
                Log.w(TAG, e);
                String s = e.getMessage();
                if (TextUtils.isEmpty(s)) {
                    s = e.toString();
                }
                Toast.makeText(context, "Failed to take thread dump. [" + s + "]", Toast.LENGTH_LONG).show();
            }
            // As with the heap dump, the notification is posted again in both outcomes.
            showNotification(context);
        }
    }
}

package com.pelteto.appclone.classes.secondary.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getBuildSerial() {
        try {
            return Build.getSerial();
        } catch (Throwable t) {
            return Build.SERIAL;
        }
    }

    /** Kills the app's other processes, then its own. */
    public static void killAppProcesses(Context context) {
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.uid == Process.myUid() && process.pid != Process.myPid()) {
                    Process.killProcess(process.pid);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        Process.killProcess(Process.myPid());
    }

    /** Locks the orientation of the dialog's activity, so no rotation recreates the activity and drops the dialog. */
    public static void keepDialogOpenOnOrientationChange(AlertDialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static void setSmallNotificationIcon(Notification.Builder builder) {
        int icon = getApplication().getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon);
    }

    public static void showDialog(Context context, String title, String message) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).create();
            if (!(context instanceof Activity)) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            dialog.show();
        } catch (Exception e) {
            Log.w(TAG, e);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /** Asks Tasker to run a task (Tasker's external access intent). */
    public static void sendTaskerBroadcast(Context context, String taskName) {
        if (!TextUtils.isEmpty(taskName)) {
            context.sendBroadcast(new Intent("net.dinglisch.android.tasker.ACTION_TASK")
                    .putExtra("version_number", "1.1").putExtra("task_name", taskName));
        }
    }

    /** A string of App Cloner's own resources, or the fallback. */
    public static CharSequence getAppClonerResourceText(Context context, String name, String fallback) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication("com.pelteto.appclone");
            int id = resources.getIdentifier(name, "string", "com.pelteto.appclone");
            if (id != 0) {
                return resources.getText(id);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return fallback;
    }

    public static boolean deleteDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirectory(file);
            }
        }
        return directory.delete();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Point getRealScreenSize(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Starts the overlay permission screen when the permission is missing; true when it did. */
    public static boolean maybeRequestDrawOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return false;
        }
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}

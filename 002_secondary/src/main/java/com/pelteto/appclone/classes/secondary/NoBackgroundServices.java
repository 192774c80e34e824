/*
 * Keeps the app's services from running when no activity is alive. While an activity is alive,
 * mRunning is true and services are enabled. Otherwise every service in the package is disabled
 * and stopped: on activity destruction, on an intercepted process kill or System.exit, and on a
 * check that repeats every 30 seconds while nothing runs. startService calls made while not
 * running are caught through the activity manager proxy and remembered, then replayed when an
 * activity is next created.
 */
package com.pelteto.appclone.classes.secondary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.widget.Toast;

import com.pelteto.appclone.classes.secondary.util.IActivityManagerHook;
import com.pelteto.appclone.classes.secondary.util.KillProcessHook;
import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.SystemExitHook;
import com.pelteto.appclone.classes.secondary.util.Utils;
import com.pelteto.appclone.classes.secondary.util.activity.CreateDestroyActivityLifecycleListener;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoBackgroundServices extends CreateDestroyActivityLifecycleListener {

    private static final String TAG = NoBackgroundServices.class.getSimpleName();
    /**
     * Static and shared by both exit hooks: the first intercepted kill or exit sets it, and every
     * later one finds it set. Nothing in this class clears it.
     */
    private static boolean sAllowExit;

    /**
     * Set in init and used by every helper below, so init must run before any lifecycle callback.
     */
    private Context mContext;

    /**
     * Set in onCreated and cleared in onDestroyed; read by the check runnable and by the
     * startService hook.
     */
    private boolean mRunning;
    /**
     * Synchronized because the hook adds and removes on whatever thread calls startService or
     * stopService, while onCreated drains the set.
     */
    private final Set<Intent> mServicesToStart = Collections.synchronizedSet(new HashSet<Intent>());
    /**
     * Bound to the Looper of the thread that constructs this object; the periodic check runs
     * there.
     */
    private Handler mCheckRunningServicesHandler = new Handler();
    private Runnable mCheckRunningServicesRunnable = new Runnable() {

        @Override
        public void run() {
            checkRunningServices();
        }
    };

    public void init(Context context) {
        Log.i(TAG, "init; ");
        mContext = context;
        try {
            init();
            new KillProcessHook() {

                @Override
                protected boolean onKillProcess(int pid) {
                    Log.i(TAG, "onKillProcess; pid: " + pid + ", sAllowExit: " + sAllowExit);
                    boolean install = true;
                    // The first intercepted kill stops services and postpones the kill. The
                    // delayed killAppProcesses then runs with sAllowExit already set, so any kill
                    // it triggers takes the return-true path.
                    if (!sAllowExit) {
                        sAllowExit = true;
                        disableServices();
                        if (stopServices()) {
                            showToast();
                        }
                        // The 3000 ms delay gives the stop requests and the toast time before the
                        // processes are killed.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Utils.killAppProcesses(mContext);
                            }
                        }, 3000);
                        // False only on this first call; every later call returns true.
                        install = false;
                    }
                    return install;
                }
            }.install();
            new SystemExitHook() {

                @Override
                protected boolean onSystemExit(int status) {
                    Log.i(TAG, "onSystemExit; status: " + status + ", sAllowExit: " + sAllowExit);
                    boolean install = true;
                    // Same sequence as onKillProcess and the same sAllowExit, so only the first of
                    // the two hooks to fire runs it.
                    if (!sAllowExit) {
                        sAllowExit = true;
                        disableServices();
                        if (stopServices()) {
                            showToast();
                        }
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Utils.killAppProcesses(mContext);
                            }
                        }, 3000);
                        install = false;
                    }
                    return install;
                }
            }.install();
            // The first check runs 3 s after init; later ones are 30 s apart.
            scheduleCheckRunningServices(3000);
            new IActivityManagerHook() {

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        String name = method.getName();
                        // Matches by method name only, so any IActivityManager method named
                        // startService or stopService is handled here.
                        if ("startService".equals(name)) {
                            if (!mRunning) {
                                // The service Intent is taken from the second argument.
                                Intent service = (Intent) args[1];
                                // Calls made while an activity runs are not recorded.
                                if (mServicesToStart.add(service)) {
                                    Log.i(TAG, "invoke; added mServicesToStart; service: " + service);
                                }
                            }
                        } else if ("stopService".equals(name)) {
                            Intent service = (Intent) args[1];
                            if (mServicesToStart.remove(service)) {
                                Log.i(TAG, "invoke; removed mServicesToStart; service: " + service);
                            }
                        }
                    } catch (Throwable t) {
                        // Bookkeeping errors are logged so the call is still forwarded below.
                        Log.w(TAG, t);
                    }
                    // Every call is forwarded to the real activity manager, including the recorded
                    // ones.
                    return method.invoke(mOriginalInstance, args);
                }
            }.install();
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    @Override
    protected void onCreated(Activity activity) {
        Log.i(TAG, "onCreated; ");
        mRunning = true;
        // Enables services first so the replayed startService calls below reach enabled
        // components.
        enableServices();
        Set<Intent> servicesToStart;
        // Collections.synchronizedSet locks on the set itself, so this block makes the copy and
        // the clear atomic against the hook's add and remove.
        synchronized (mServicesToStart) {
            servicesToStart = new HashSet<>(mServicesToStart);
            mServicesToStart.clear();
        }
        // Services are started outside the lock. mRunning is already true, so the hook does not
        // record these calls again.
        for (Intent serviceToStart : servicesToStart) {
            Log.i(TAG, "onCreated; serviceToStart: " + serviceToStart);
            mContext.startService(serviceToStart);
        }
    }

    @Override
    protected void onDestroyed(Context context) {
        Log.i(TAG, "onDestroyed; ");
        // Cleared before stopping, so startService calls from here on are recorded for replay.
        mRunning = false;
        disableServices();
        // The toast and the delayed kill happen only if at least one started service of this
        // package was found.
        if (stopServices()) {
            showToast();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Utils.killAppProcesses(mContext);
                }
            }, 3000);
        }
    }

    private void showToast() {
        Log.i(TAG, "showToast; ");
        Toast.makeText(mContext, "Stopped " + Utils.getAppName(mContext) + " background services.", Toast.LENGTH_SHORT).show();
    }

    private void scheduleCheckRunningServices() {
        scheduleCheckRunningServices(30000);
    }

    private void scheduleCheckRunningServices(int delay) {
        // Removes any pending check first, so at most one is queued whatever delay is used.
        mCheckRunningServicesHandler.removeCallbacks(mCheckRunningServicesRunnable);
        mCheckRunningServicesHandler.postDelayed(mCheckRunningServicesRunnable, delay);
    }

    private void checkRunningServices() {
        Log.i(TAG, "checkRunningServices; mRunning: " + mRunning);
        try {
            // While an activity runs, the check does not reschedule itself and the loop ends; in
            // this class only init starts it again.
            if (!mRunning) {
                disableServices();
                stopServices();
                scheduleCheckRunningServices();
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    private boolean stopServices() {
        Log.i(TAG, "stopServices; ");
        boolean stopped = false;
        try {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Integer.MAX_VALUE asks for every running service the system will report.
                List<RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
                for (RunningServiceInfo runningService : runningServices) {
                    // Each entry has its own try, so a failure on one is logged and the loop goes
                    // on.
                    try {
                        // Only services started with startService are stopped; services that are
                        // only bound are left alone.
                        if (runningService.started) {
                            ComponentName service = runningService.service;
                            // Services of other packages are skipped.
                            if (mContext.getPackageName().equals(service.getPackageName())) {
                                Intent intent = new Intent();
                                intent.setComponent(service);
                                mContext.stopService(intent);
                                Log.i(TAG, "stopServices; stopped service; service: " + service);
                                // Means a stop was requested; the result of stopService is not
                                // checked.
                                stopped = true;
                            }
                        }
                    } catch (Exception ex) {
                        Log.w(TAG, ex);
                    }
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
        return stopped;
    }

    private void enableServices() {
        Log.i(TAG, "enableServices; ");
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // MATCH_DISABLED_COMPONENTS is needed because getPackageInfo otherwise leaves out the
            // services that disableServices turned off.
            PackageInfo applicationInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SERVICES | PackageManager.MATCH_DISABLED_COMPONENTS);
            ServiceInfo[] services = applicationInfo.services;
            if (services != null) {
                for (ServiceInfo service : services) {
                    if (service != null) {
                        enableService(new ComponentName(service.packageName, service.name));
                    }
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    private void enableService(ComponentName service) {
        Log.i(TAG, "enableService; service: " + service);
        try {
            // DONT_KILL_APP keeps the running process alive when the component state changes.
            mContext.getPackageManager().setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    private void disableServices() {
        Log.i(TAG, "disableServices; ");
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // No disabled-components flag here: services already disabled are not listed and need
            // no change.
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SERVICES);
            ServiceInfo[] services = packageInfo.services;
            if (services != null) {
                for (ServiceInfo service : services) {
                    if (service != null) {
                        disableService(new ComponentName(service.packageName, service.name));
                    }
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    private void disableService(ComponentName service) {
        Log.i(TAG, "disableService; service: " + service);
        try {
            mContext.getPackageManager().setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }
}

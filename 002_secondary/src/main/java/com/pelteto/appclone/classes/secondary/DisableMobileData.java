/*
 * Cuts the app off from the network whenever Wi-Fi is not connected. It installs itself as
 * BlockGuard's LAX_POLICY, so onNetwork throws UnknownHostException while Wi-Fi is known to be
 * down. On Lollipop and above it also switches networking through NetworkUtils. Wi-Fi state comes
 * from an initial ConnectivityManager query, a Wi-Fi state receiver and a re-check on each
 * activity start, and setWifiConnected acts only on changes. While an activity is started and
 * Wi-Fi is off, a notification offers to enable mobile data. Tapping it marks Wi-Fi as connected,
 * which lifts the block until the next real change or activity start.
 */
package com.pelteto.appclone.classes.secondary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.NetworkUtils;
import com.pelteto.appclone.classes.secondary.util.Utils;
import com.pelteto.appclone.classes.secondary.util.activity.StartStopActivityLifecycleListener;

import dalvik.system.BlockGuard;

import java.lang.reflect.Field;
import java.net.UnknownHostException;

public class DisableMobileData extends StartStopActivityLifecycleListener implements BlockGuard.Policy {
    private static final String TAG = DisableMobileData.class.getSimpleName();

    private static final java.lang.String ACTION_ENABLE_MOBILE_DATA = "com.pelteto.appclone.action.ENABLE_MOBILE_DATA";
    /**
     * One fixed id, so show, repeat and hide all address the same notification.
     */
    private static final int NOTIFICATION_ID = 987213456;

    /**
     * mStarted gates whether notifications may be shown; mJustStarted arms a single delayed repeat
     * of the notification.
     */
    private boolean mStarted;
    private boolean mJustStarted;

    private Handler mHandler = new Handler();
    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    /**
     * Tri-state: null means unknown. It forces the next setWifiConnected call to act and lets
     * onNetwork allow traffic.
     */
    private Boolean mWifiConnected;
    private BroadcastReceiver mReceiver;

    public void init(final Context context) {
        Log.i(TAG, "init; ");

        try {
            mContext = context;
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Class<?> clazzBlockGuard = Class.forName("dalvik.system.BlockGuard");
            Field policyField = clazzBlockGuard.getDeclaredField("LAX_POLICY");
            policyField.setAccessible(true);
            // The first argument is ignored for a static field. From here on, code that consults
            // the lax policy reaches this object's callbacks.
            policyField.set(clazzBlockGuard, DisableMobileData.this);

            // Set before the first check, so that if Wi-Fi is already off the delayed repeat
            // notification gets scheduled.
            mJustStarted = true;

            checkConnectivity();

            init(); // init activity lifecycle listener

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each Wi-Fi state broadcast carries the Wi-Fi NetworkInfo; only its connected
                    // flag is used.
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    boolean wifiConnected = networkInfo.isConnected();
                    Log.i(TAG, "onReceive; wifiConnected: " + wifiConnected);
                    setWifiConnected(wifiConnected);
                }
            };

            mContext.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Log.w(TAG, e);
            Toast.makeText(mContext, "Failed to install networking handler.", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("MissingPermission")
    private void checkConnectivity() {
        Log.i(TAG, "checkConnectivity; ");

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Only the Wi-Fi network is queried. Any exception, such as from a missing
                // NetworkInfo, is logged and leaves the state unchanged.
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean wifiConnected = netInfo.isConnected();
                Log.i(TAG, "onCreate; wifiConnected: " + wifiConnected);
                setWifiConnected(wifiConnected);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onStarted(Activity activity) {
        Log.i(TAG, "onStarted; ");

        // Resetting to null makes the following check always count as a change, so networking and
        // the notification are re-applied for the newly started activity.
        mStarted = true;
        mJustStarted = true;
        mWifiConnected = null;

        checkConnectivity();
    }

    @Override
    protected void onStopped(Context activity) {
        Log.i(TAG, "onStopped; ");

        // With mStarted false, showNotification returns early, including the delayed repeat
        // scheduled earlier.
        mStarted = false;

        hideNotification();
    }

    /**
     * Synchronized because receivers, lifecycle callbacks and init all call it. Example: null then
     * false acts, false then false is ignored, and false then true acts again.
     */
    public synchronized void setWifiConnected(boolean wifiConnected) {
        if (mWifiConnected == null || mWifiConnected != wifiConnected) { // check if value has changed
            Log.i(TAG, "setWifiConnected; wifiConnected: " + wifiConnected);

            mWifiConnected = wifiConnected;

            // The NetworkUtils switching is guarded to Lollipop and above; below that, only the
            // BlockGuard check and the notification apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    if (wifiConnected) {
                        NetworkUtils.enableNetworking("disable_mobile_data", mConnectivityManager);
                    } else {
                        NetworkUtils.disableNetworking("disable_mobile_data", mConnectivityManager);
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }

            if (wifiConnected) {
                hideNotification();
            } else {
                showNotification();

                // Only the first loss of Wi-Fi after init or an activity start schedules a second
                // showNotification 5000 ms later; later losses show it once.
                if (mJustStarted) {
                    mJustStarted = false;

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNotification();
                        }
                    }, 5000);
                }
            }
        }
    }

    private void showNotification() {
        Log.i(TAG, "showNotification; mStarted: " + mStarted);

        if (!mStarted) {
            Log.i(TAG, "showNotification; not showing notification");
            return;
        }

        try {
            NotificationManager notificationManager = (NotificationManager) (mContext.getSystemService(Context.NOTIFICATION_SERVICE));
            if (notificationManager != null) {
                Intent enableMobileDataIntent = new Intent(ACTION_ENABLE_MOBILE_DATA);
                enableMobileDataIntent.setPackage(mContext.getPackageName());
                // setPackage keeps the broadcast inside this app, so only the receiver registered
                // below gets it.
                PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, enableMobileDataIntent, PendingIntent.FLAG_IMMUTABLE);

                Notification.Builder builder = new Notification.Builder(mContext)
                        .setContentTitle("Mobile data disabled")
                        .setContentText("Touch to enable mobile data for " + Utils.getAppName(mContext) + ".")
                        .setContentIntent(pi)
                        .setAutoCancel(true)
                        .setWhen(0);

                Utils.setSmallNotificationIcon(builder);

                Notification notification = builder.getNotification();
                notificationManager.notify(NOTIFICATION_ID, notification);

                // Registered each time the notification is shown; registerReceiver drops any
                // previous receiver first, so at most one is registered.
                registerReceiver();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void hideNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) (mContext.getSystemService(Context.NOTIFICATION_SERVICE));
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void registerReceiver() {
        Log.i(TAG, "registerReceiver; ");

        unregisterReceiver();

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A tap is treated as Wi-Fi connected: networking is re-enabled and onNetwork
                // stops throwing. The receiver then unregisters itself, so it fires once.
                setWifiConnected(true);

                Utils.showDialog(context, "Mobile data", "Mobile data was enabled for " + Utils.getAppName(context) + ".");

                unregisterReceiver();
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_ENABLE_MOBILE_DATA));
    }

    private void unregisterReceiver() {
        Log.i(TAG, "unregisterReceiver; ");

        if (mReceiver != null) {
            try {
                // Unregister errors, for example when the receiver is already gone, are ignored;
                // the field is cleared either way.
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                // ignore
            }
            mReceiver = null;
        }
    }

    /**
     * The BlockGuard callbacks other than onNetwork do nothing.
     */
    @Override
    public void onReadFromDisk() {
    }

    @Override
    public void onWriteToDisk() {
    }

    @Override
    public void onNetwork() {
        // An unknown state (null) lets traffic through; only a known false throws.
        if (mWifiConnected != null && !mWifiConnected) {
            DisableMobileData.<RuntimeException>sneakyThrow(new UnknownHostException("Wi-Fi not connected."));
        }
    }

    // Policy.onNetwork declares no exception; the UnknownHostException is thrown past javac's check
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public void onUnbufferedIO() {
    }

    @Override
    public void onExplicitGc() {
    }

    @Override
    public int getPolicyMask() {
        return 0;
    }

}

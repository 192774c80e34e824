/*
 * Binds to a RemoteService inside another installed package and exposes it to subclasses through
 * remoteService. connect first reads an integer from the target package's metadata and binds only
 * when it is recent enough. Once connected, the binder is wrapped by asInterface and its interface
 * version is queried: onConnected runs if the version is high enough, otherwise the client
 * unbinds. The default error hooks show a message on MainActivity.getInstance() and ignore any
 * failure to do so.
 */
package com.pelteto.appclone.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.MessageUtils;

import util.PackageUtils;

public abstract class RemoteServiceClient {
    private static final String TAG = RemoteServiceClient.class.getSimpleName();
    /**
     * Null until onServiceConnected runs, and set back to null by onServiceDisconnected.
     * disconnect() does not clear it.
     */
    protected IRemoteService remoteService;
    private Context context;
    private ServiceConnection connection;
    private String packageName;

    protected abstract void onConnected();

    /**
     * Failures while showing the message are swallowed, for example when no MainActivity instance
     * exists.
     */
    protected void onConnectError() {
        Log.e(TAG, "onConnectError; ");
        try {
            MessageUtils.showMessage(MainActivity.getInstance(), R.string.s_failed_to_connect_service, true);
        } catch (Exception e2) {
        }
    }

    protected void onVersionMismatch() {
        Log.e(TAG, "onInterfaceVersionError; ");
        try {
            MessageUtils.showMessage(MainActivity.getInstance(), R.string.s_old_version_service, true);
        } catch (Exception e2) {
        }
    }

    public RemoteServiceClient(Context context, String mPackageName, final int minVersion) {
        this.context = context;
        this.packageName = mPackageName;
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.i(RemoteServiceClient.TAG, "onServiceConnected; className: " + componentName);
                RemoteServiceClient.this.remoteService = IRemoteService.RemoteServiceStub.asInterface(iBinder);
                try {
                    int version = RemoteServiceClient.this.remoteService.getInterfaceVersion();
                    Log.i(RemoteServiceClient.TAG, "onServiceConnected; interfaceVersion: " + version);
                    // For example, with minVersion 3 a service reporting 3 gets onConnected, while
                    // one reporting 2 gets onVersionMismatch and is unbound.
                    if (version >= minVersion) {
                        RemoteServiceClient.this.onConnected();
                        return;
                    }
                    RemoteServiceClient.this.onVersionMismatch();
                    RemoteServiceClient.this.disconnect();
                } catch (RemoteException e2) {
                    Log.w(RemoteServiceClient.TAG, e2);
                    RemoteServiceClient.this.onConnectError();
                    RemoteServiceClient.this.disconnect();
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
                Log.i(RemoteServiceClient.TAG, "onServiceDisconnected; className: " + componentName);
                RemoteServiceClient.this.remoteService = null;
            }
        };
    }

    public final void connect() {
        Log.i(TAG, "connect; mPackageName: " + this.packageName);
        try {
            // the target app's bundled classes must be recent enough to provide the remote service
            if (PackageUtils.getMetaData(this.context, this.packageName).getInt("com.pelteto.appclone.appClonerClassesVersionCode") >= 20190306) {
                Intent intent = new Intent(this.context, RemoteServiceClient.class);
                // setClassName replaces the component set by the constructor, so the intent
                // targets RemoteService inside packageName.
                intent.setClassName(this.packageName, "com.pelteto.appclone.service.RemoteService");
                // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not
                // running. A false result means the system could not bind.
                if (!this.context.bindService(intent, this.connection, 1)) {
                    onConnectError();
                    return;
                }
                return;
            }
            onVersionMismatch();
        } catch (Exception e2) {
            Log.w(TAG, e2);
            onConnectError();
        }
    }

    public final void disconnect() {
        Log.i(TAG, "disconnect; ");
        try {
            // unbindService throws when the connection is not bound. Swallowing that lets
            // disconnect be called after a failed or repeated bind.
            this.context.unbindService(this.connection);
        } catch (Exception e2) {
        }
    }
}

/*
 * Binder interface for a remote settings service, written in the shape of AIDL output.
 * RemoteServiceStub runs on the service side: it reads each incoming transaction and calls the
 * matching abstract method. RemoteServiceProxy runs on the client side and turns each method call
 * into a synchronous transaction. Both sides must agree on the descriptor, the transaction codes,
 * and the order in which arguments and results are written and read.
 */
package com.pelteto.appclone.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface IRemoteService extends IInterface {
    abstract class RemoteServiceStub extends Binder implements IRemoteService {
        /**
         * Each proxy call writes this token first, and each stub case checks it before reading
         * arguments. Both ends must use the identical string.
         */
        private static final String DESCRIPTOR = "com.pelteto.appclone.service.IRemoteService";
        /**
         * These codes are the wire identifiers for each method. Changing one breaks peers built
         * with the old value.
         */
        static final int TRANSACTION_getInterfaceVersion = 1;
        static final int TRANSACTION_getSettingsMap = 4;
        static final int TRANSACTION_listNames = 3;
        static final int TRANSACTION_putEntry = 5;
        static final int TRANSACTION_reset = 2;

        /**
         * A null binder gives null. A binder from this same process that implements IRemoteService
         * is returned directly, so calls skip parceling. Any other binder is wrapped in a proxy.
         */
        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteService)) ? new RemoteServiceProxy(binder) : (IRemoteService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getInterfaceVersion:
                    // enforceInterface throws a SecurityException when the caller's token does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int interfaceVersion = getInterfaceVersion();
                    reply.writeNoException();
                    reply.writeInt(interfaceVersion);
                    return true;
                case TRANSACTION_reset:
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_listNames:
                    data.enforceInterface(DESCRIPTOR);
                    String[] listNames = listNames();
                    reply.writeNoException();
                    reply.writeStringArray(listNames);
                    return true;
                case TRANSACTION_getSettingsMap:
                    data.enforceInterface(DESCRIPTOR);
                    // The map is written with writeMap, and the proxy reads it back with
                    // readHashMap.
                    Map settingsMap = getSettingsMap(data.readString());
                    reply.writeNoException();
                    reply.writeMap(settingsMap);
                    return true;
                case TRANSACTION_putEntry:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three strings are read as
                    // name, key, entry. That is the order the proxy writes them.
                    putEntry(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // interface descriptor query
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which answers the standard
                    // system transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Every method follows the same steps. It obtains two Parcels, writes the token and its
         * arguments, and transacts with flags 0 so the call blocks until the reply arrives.
         * readException rethrows any exception reported by the service, and finally recycles both
         * Parcels.
         */
        static final class RemoteServiceProxy implements IRemoteService {
            private IBinder binder;

            public final IBinder asBinder() {
                return binder;
            }

            RemoteServiceProxy(IBinder iBinder) {
                binder = iBinder;
            }

            public final int getInterfaceVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_getInterfaceVersion, data, reply, 0);
                    // The exception header is read before the result, because the stub writes
                    // writeNoException before the value.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(RemoteServiceStub.TRANSACTION_reset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final String[] listNames() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(RemoteServiceStub.TRANSACTION_listNames, data, reply, 0);
                    reply.readException();
                    return reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final Map getSettingsMap(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    binder.transact(RemoteServiceStub.TRANSACTION_getSettingsMap, data, reply, 0);
                    reply.readException();
                    // Values in the map are unparcelled with the proxy's class loader, so they
                    // must be types that loader can resolve.
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void putEntry(String name, String key, String entry) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeString(key);
                    data.writeString(entry);
                    binder.transact(RemoteServiceStub.TRANSACTION_putEntry, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    // Version number checked by RemoteServiceClient against its minimum.
    int getInterfaceVersion() throws RemoteException;

    Map getSettingsMap(String name) throws RemoteException;

    String[] listNames() throws RemoteException;

    void putEntry(String name, String key, String entry) throws RemoteException;

    void reset() throws RemoteException;
}

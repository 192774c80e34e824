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
        private static final String DESCRIPTOR = "com.pelteto.appclone.service.IRemoteService";
        static final int TRANSACTION_getInterfaceVersion = 1;
        static final int TRANSACTION_getSettingsMap = 4;
        static final int TRANSACTION_listNames = 3;
        static final int TRANSACTION_putEntry = 5;
        static final int TRANSACTION_reset = 2;

        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteService)) ? new RemoteServiceProxy(binder) : (IRemoteService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case TRANSACTION_getInterfaceVersion:
                    parcel.enforceInterface(DESCRIPTOR);
                    int interfaceVersion = getInterfaceVersion();
                    parcel2.writeNoException();
                    parcel2.writeInt(interfaceVersion);
                    return true;
                case TRANSACTION_reset:
                    parcel.enforceInterface(DESCRIPTOR);
                    reset();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_listNames:
                    parcel.enforceInterface(DESCRIPTOR);
                    String[] listNames = listNames();
                    parcel2.writeNoException();
                    parcel2.writeStringArray(listNames);
                    return true;
                case TRANSACTION_getSettingsMap:
                    parcel.enforceInterface(DESCRIPTOR);
                    Map settingsMap = getSettingsMap(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeMap(settingsMap);
                    return true;
                case TRANSACTION_putEntry:
                    parcel.enforceInterface(DESCRIPTOR);
                    putEntry(parcel.readString(), parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    return true;
                // interface descriptor query
                case 1598968902:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        static final class RemoteServiceProxy implements IRemoteService {
            private IBinder binder;

            public final IBinder asBinder() {
                return binder;
            }

            RemoteServiceProxy(IBinder iBinder) {
                binder = iBinder;
            }

            public final int getInterfaceVersion() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.pelteto.appclone.service.IRemoteService");
                    binder.transact(TRANSACTION_getInterfaceVersion, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public final void reset() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.pelteto.appclone.service.IRemoteService");
                    binder.transact(RemoteServiceStub.TRANSACTION_reset, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public final String[] listNames() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.pelteto.appclone.service.IRemoteService");
                    binder.transact(RemoteServiceStub.TRANSACTION_listNames, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.createStringArray();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public final Map getSettingsMap(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.pelteto.appclone.service.IRemoteService");
                    obtain.writeString(str);
                    binder.transact(RemoteServiceStub.TRANSACTION_getSettingsMap, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readHashMap(getClass().getClassLoader());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public final void putEntry(String str, String str2, String str3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.pelteto.appclone.service.IRemoteService");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    binder.transact(RemoteServiceStub.TRANSACTION_putEntry, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    int getInterfaceVersion() throws RemoteException;

    Map getSettingsMap(String str) throws RemoteException;

    String[] listNames() throws RemoteException;

    void putEntry(String str, String str2, String str3) throws RemoteException;

    void reset() throws RemoteException;
}

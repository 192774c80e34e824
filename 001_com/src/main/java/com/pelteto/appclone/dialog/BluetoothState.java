package com.pelteto.appclone.dialog;

public final class BluetoothState {
    public Boolean bluetoothEnabled;
    public boolean restoreOnExit;
}

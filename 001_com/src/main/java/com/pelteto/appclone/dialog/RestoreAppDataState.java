package com.pelteto.appclone.dialog;

public final class RestoreAppDataState {
    public boolean restoreAppDataOnEveryStart;
}

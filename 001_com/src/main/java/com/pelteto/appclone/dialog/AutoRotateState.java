package com.pelteto.appclone.dialog;

public final class AutoRotateState {
    public Boolean autoRotate;
    public boolean restoreOnExit;
}

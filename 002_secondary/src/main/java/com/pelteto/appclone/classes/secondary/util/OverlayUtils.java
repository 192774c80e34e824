package com.pelteto.appclone.classes.secondary.util;

import android.view.WindowManager;

public class OverlayUtils {

    public static void disableAnimations(WindowManager.LayoutParams params) {
        params.windowAnimations = 0;
        params.privateFlags |= WindowManager.LayoutParams.PRIVATE_FLAG_NO_MOVE_ANIMATION;
    }
}

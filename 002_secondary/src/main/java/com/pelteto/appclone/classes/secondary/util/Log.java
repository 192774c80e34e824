package com.pelteto.appclone.classes.secondary.util;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, Throwable t) {
        android.util.Log.w(tag, t);
    }
}

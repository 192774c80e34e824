/*
 * Holds a Handler on the creating thread's looper and the keys of dialogs now on screen.
 */
package com.pelteto.appclone.util;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

public class DialogQueue {

    static final String TAG = DialogQueue.class.getSimpleName();

    public final Handler handler = new Handler();
    public final Set<String> shownDialogs = new HashSet<>();
}

package com.pelteto.appclone.classes.secondary.util;

import android.app.Activity;
import android.content.Intent;

/** An action of the clone settings (CloneSettings.Action name) with its parameter. */
public class Action {
    private static final String TAG = Action.class.getSimpleName();

    private final String mAction;
    private final String mParam;

    public Action(String action, String param) {
        mAction = action;
        mParam = param;
    }

    public void performAction(Activity activity) {
        Log.i(TAG, "performAction; mAction: " + mAction + ", mParam: " + mParam);
        try {
            if ("START_OTHER_APP".equals(mAction)) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(mParam);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            } else if ("EXECUTE_TASKER_TASK".equals(mAction)) {
                Utils.sendTaskerBroadcast(activity, mParam);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}

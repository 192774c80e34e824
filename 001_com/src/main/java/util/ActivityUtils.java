package util;

import android.app.Activity;

public final class ActivityUtils {

    /** Called when a picker started for the activity returns; the activity needs nothing restored. */
    public static void onActivityResult(Activity activity) {
    }
}

/*
 * Holds an activity's screen orientation fixed. The constructor records the requested orientation
 * and then locks it, and restore puts the recorded value back. restore therefore needs the
 * constructor to have run on the same activity.
 */
package util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

@TargetApi(18)
public class OrientationLock {
    private static final String TAG = OrientationLock.class.getSimpleName();

	private Activity activity;
    private int      savedOrientation;

    public OrientationLock(Activity activity)
    {
        this.activity = activity;

        // Read before locking, so restore returns the request that was in effect earlier.
        savedOrientation = activity.getRequestedOrientation();

        try
        {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
    }

    public final void restore()
    {
        try
        {
            activity.setRequestedOrientation(savedOrientation);
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
    }

}

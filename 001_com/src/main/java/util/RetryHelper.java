/*
 * Runs a task on a Handler after a delay and, while it keeps throwing, reposts it until an attempt
 * limit is reached, logging each failure.
 */
package util;

import android.os.Handler;
import android.util.Log;

public class RetryHelper
{
    private static final String TAG = RetryHelper.class.getSimpleName();

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so tasks
     * run on that thread.
     */
    protected Handler handler = new Handler();

    protected static void onError(Throwable e)
    {
        Log.w(TAG, "onError; ", e);
    }

    protected static void onWarning(Throwable e, int count)
    {
        Log.w(TAG, "onWarning; count: " + count, e);
    }

    /**
     * The first attempt runs after interval ms and each retry after a fixed intervalStep ms. count
     * is kept per call, so with maxRetries 3 the task runs at most three times, logging warnings
     * after failures one and two and onError after the third. One success stops further posts.
     */
    public final void postWithRetry(final Runnable r, int interval, final int intervalStep, final int maxRetries)
    {
        Runnable runnable = new Runnable()
        {
            private int count;

            @Override
            public final void run()
            {
                try
                {
                    r.run();
                }
                catch (Throwable t)
                {
                    count++;
                    if (count < maxRetries)
                    {
                        onWarning(t, count);
                        handler.postDelayed(this, intervalStep);
                    }
                    else
                    {
                        onError(t);
                    }
                }
            }
        };
        handler.postDelayed(runnable, interval);
    }
}

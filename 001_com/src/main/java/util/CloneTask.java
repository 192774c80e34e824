package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/** The cloning job on a background thread; its success or failure is delivered on the main thread. */
public final class CloneTask extends Thread {

    public interface CloneTaskCallback {
        void onError(Object error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callable<?> job;
    private final Runnable onSuccess;
    private final CloneTaskCallback callback;

    public CloneTask(Callable<?> job, Runnable onSuccess, CloneTaskCallback callback) {
        this.job = job;
        this.onSuccess = onSuccess;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            job.call();
            handler.post(onSuccess);
        } catch (final Throwable t) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(t);
                }
            });
        }
    }
}

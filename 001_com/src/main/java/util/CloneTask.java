package util;

/** The cloning job; reports its failure to a callback. */
public final class CloneTask {

    public interface CloneTaskCallback {
        void onError(Object error);
    }
}

package unnamed;

import android.os.Looper;

/**
 * Runs work off the main thread, or on it.
 */
public final class AsyncRunner {
    public static void runAsync(Runnable task) {
        ThreadPool.execute(task);
    }

    public static void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            ThreadPool.dispatch(task);
        }
    }
}

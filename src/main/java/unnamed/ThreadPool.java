/*
 * Sends work either to a cached thread pool, which starts threads as needed and reuses idle ones,
 * or to a Handler on the main looper. execute with async false runs the task at once on the
 * caller's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's work on a worker pool or on the main thread.
 */
public final class ThreadPool {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        WORKERS.execute(task);
    }

    public static void execute(Runnable task, boolean async) {
        if (async) {
            execute(task);
        } else {
            task.run();
        }
    }

    public static void dispatch(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}

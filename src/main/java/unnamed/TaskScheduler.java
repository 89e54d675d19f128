/*
 * Keeps one Runnable per type in a SparseArray and posts it at an uptime moment on a Handler bound
 * to the main looper. A repeating task posts its next run before calling back, so the period
 * counts from the start of each run; a one-shot task removes its entry before calling back.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Runs a callback by type on the main thread: first after a delay, then (when repeating) every
 * period. Scheduling a type again replaces its earlier task.
 */
public class TaskScheduler {
    public final String name;
    public int type;
    private final Handler handler;
    private final SparseArray<Runnable> tasks = new SparseArray<>();

    /**
     * Package-private; callers get one through TaskSchedulerBuilder.
     */
    TaskScheduler(Context context, String name) {
        this.name = name;
        this.handler = new Handler(context.getMainLooper());
    }

    public void setType(int type) {
        this.type = type;
    }

    public void schedule(final int type, long firstDelay, final long period, final boolean repeat,
                         final TaskCallback callback) {
        // Cancelling the earlier Runnable of the same type keeps two timers of one type from
        // running together.
        Runnable earlier = tasks.get(type);
        if (earlier != null) {
            handler.removeCallbacks(earlier);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (repeat) {
                    // A repeating task never leaves the map and runs until its type is scheduled
                    // again; firstDelay 0 and period 1000 run at once, then about every second.
                    handler.postAtTime(this, SystemClock.uptimeMillis() + period);
                } else {
                    tasks.remove(type);
                }
                callback.onTrigger(type);
            }
        };
        tasks.put(type, task);
        handler.postAtTime(task, SystemClock.uptimeMillis() + firstDelay);
    }

    public interface TaskCallback {
        void onTrigger(int type);
    }
}

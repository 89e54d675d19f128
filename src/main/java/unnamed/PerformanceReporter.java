package unnamed;

import android.util.Log;

/**
 * Reports how long a step of the SDK took.
 */
public final class PerformanceReporter {
    public static void report(String event, String id, long durationMillis) {
        Log.d(IdGenerator.TAG, event + " " + id + " " + durationMillis + "ms");
    }
}

package unnamed;

import android.util.Log;

/**
 * Reports the tracking ids that a fetched config carries.
 */
public final class TrackingManager {
    public static void track(String traceId, String sourceId, String planId, String reportKey) {
        Log.d(IdGenerator.TAG, "track " + traceId + " " + sourceId + " " + planId + " " + reportKey);
    }
}

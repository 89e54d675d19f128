package unnamed;

import android.util.Log;

import java.util.UUID;

/**
 * The SDK's log tag and the records it reports.
 */
public class IdGenerator {
    public static final String TAG = "xy_ad";

    /** Reports a finished position list request. */
    public static void attach(PositionRequest request) {
        Log.d(TAG, "position request: " + request);
    }

    /** A new unique id for a request. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}

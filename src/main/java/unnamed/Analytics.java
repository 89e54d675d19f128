package unnamed;

/**
 * Records the app's analytics events (to the log).
 */
public final class Analytics {
    public static final String TAG = "Analytics";

    public static void track(String event, String value) {
        AppLog.d(TAG, event + "=" + value);
    }
}

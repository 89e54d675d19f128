package unnamed;

import android.util.Log;

import com.xiang.yun.major.adcore.ad.loader.StatisticsAdBean;

import java.util.UUID;

/**
 * The SDK's log tag and the records it reports.
 */
public class IdGenerator {
    public static final String TAG = "xy_ad";

    /** Reports a finished position list request. */
    public static void report(PositionRequest request) {
        Log.d(TAG, "position request: " + request);
    }

    /** A new unique id for a request. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /** Gives an ad's statistics record its session id, once. */
    public static String generate(StatisticsAdBean bean) {
        if (bean == null) {
            return null;
        }
        if (bean.sessionId == null) {
            bean.sessionId = UUID.randomUUID().toString();
        }
        return bean.sessionId;
    }
}

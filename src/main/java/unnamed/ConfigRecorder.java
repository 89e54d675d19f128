package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * Records the config applied, in the debug log.
 */
public final class ConfigRecorder {
    public static void record(AdConfig config) {
        if (DebugUtils.isDebug()) {
            Log.d(IdGenerator.TAG, "config applied: " + JSON.toJSONString(config));
        }
    }
}

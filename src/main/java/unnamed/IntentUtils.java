package unnamed;

import android.content.Intent;

public final class IntentUtils {
    /** The intent's string extra, or an empty string when it has none. */
    public static String getString(Intent intent, String key) {
        String value = intent == null ? null : intent.getStringExtra(key);
        return value == null ? "" : value;
    }
}

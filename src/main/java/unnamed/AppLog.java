/*
 * Passes each debug message straight to Android's Log.d under the caller's tag.
 */
package unnamed;

import android.util.Log;

public final class AppLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

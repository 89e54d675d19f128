/*
 * Reads a long from the default SharedPreferences through the app context, giving the default when
 * the key is missing.
 */
package unnamed;

import android.preference.PreferenceManager;

/**
 * Reads the app's default preferences.
 */
public final class SpUtils {
    public static long getLong(String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext()).getLong(key, defaultValue);
    }
}

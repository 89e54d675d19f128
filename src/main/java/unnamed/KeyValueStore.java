/*
 * Wraps a private SharedPreferences file opened by name through the app context; open is the only
 * way to get one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store in the app's own preferences.
 */
public class KeyValueStore {
    private final SharedPreferences preferences;

    private KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static KeyValueStore open(String name) {
        return new KeyValueStore(AppContextProvider.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * A missing key reads as 0, so an unset value and a stored zero look the same.
     */
    public long decodeLong(String key) {
        return preferences.getLong(key, 0L);
    }
}

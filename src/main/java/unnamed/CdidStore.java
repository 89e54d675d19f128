package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device's cdid in the app's preferences under the given name.
 */
public class CdidStore {
    private final SharedPreferences preferences;

    public CdidStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String load(String key) {
        return preferences.getString(key, null);
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

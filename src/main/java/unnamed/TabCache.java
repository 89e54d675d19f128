/*
 * Stores the tab JSON and the pop-up flag and count in the private preferences file
 * main_tab_cache. Writes use apply, so they take effect in memory at once and reach disk in the
 * background; getCachedJson gives null until save has run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last fetched tabs (as JSON) and the pop-up info in the app's preferences.
 */
public class TabCache {
    public static final String PREFERENCES = "main_tab_cache";
    public static final String KEY_TABS = "tabs";
    public static final String KEY_POP_UPS = "pop_ups";
    public static final String KEY_POP_UPS_NUM = "pop_ups_num";
    private final SharedPreferences preferences;

    public TabCache(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getCachedJson() {
        return preferences.getString(KEY_TABS, null);
    }

    public void save(String json) {
        preferences.edit().putString(KEY_TABS, json).apply();
    }

    public void savePopupInfo(boolean popUps, int num) {
        // Flag and count go in one edit, so both are written together.
        preferences.edit().putBoolean(KEY_POP_UPS, popUps).putInt(KEY_POP_UPS_NUM, num).apply();
    }
}

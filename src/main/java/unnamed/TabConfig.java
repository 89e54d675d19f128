package unnamed;

import android.content.Context;

/**
 * Whether the main screen shows the local tabs (the app's default) or the tabs API's: a setting
 * in the app's preferences, read at the first use and again by {@link #load()}.
 */
public final class TabConfig {
    public static final TabConfig INSTANCE = new TabConfig();
    public static final String PREFERENCES = "tab_config";
    public static final String KEY_LOCAL_MODE = "local_mode";
    private Boolean localMode;

    public void load() {
        localMode = AppContextProvider.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_LOCAL_MODE, true);
    }

    public boolean isLocalMode() {
        if (localMode == null) {
            load();
        }
        return localMode;
    }
}

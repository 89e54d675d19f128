package unnamed;

import android.content.Context;

/**
 * Whether the main screen shows the local tabs (the app's default) or the tabs API's: a setting
 * in the app's preferences that {@link #load()} reads.
 */
public final class TabConfig {
    public static final TabConfig INSTANCE = new TabConfig();
    public static final String PREFERENCES = "tab_config";
    public static final String KEY_LOCAL_MODE = "local_mode";
    private boolean localMode = true;

    public void load() {
        localMode = AppContextProvider.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_LOCAL_MODE, true);
    }

    public boolean isLocalMode() {
        return localMode;
    }
}

package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Holds the app's context and the SDK's global switches for the code that has no context of its own.
 */
public final class AppContextProvider {
    private static Application application;
    public static boolean debug;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static boolean isDebug() {
        return debug;
    }

    private static final ConfigProvider configProvider = new ConfigProvider();
    public static boolean delayedInit = true;

    public static ConfigProvider getConfigProvider() {
        return configProvider;
    }

    /** Whether the SDK fetches its position list on its own a moment after init (else the app flushes it). */
    public static boolean isDelayedInit() {
        return delayedInit;
    }

    public static boolean isValid(Context context) {
        return context != null;
    }
}

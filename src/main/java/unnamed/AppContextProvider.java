package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

    /** Opens a scheme tab's style (a URI) with the activity that handles it. */
    public static void launch(Context context, String style) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(style));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

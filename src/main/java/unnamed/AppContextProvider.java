package unnamed;

import android.app.Application;
import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** Reports an SDK event by its id, with a value, to analytics. */
    public static void reportEvent(int eventId, String value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("event_id", eventId);
            properties.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("sdk_event", properties);
    }
}

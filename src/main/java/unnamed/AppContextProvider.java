package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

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

    /** The version code of the ad SDK this code belongs to. */
    public static final int SDK_VERSION = 30500;
    public static boolean privacyGranted;
    private static AccountSource accountSource;
    private static final UserInfo userInfo = new UserInfo();
    private static final DeviceIdProvider deviceIdProvider = new DeviceIdProvider();

    /** The name the device-id query knows the app by: its package. */
    public static String getAppKey() {
        return getContext().getPackageName();
    }

    /** Whether the user has agreed to the privacy policy. */
    public static boolean isPrivacyGranted() {
        return privacyGranted;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static AccountSource getAccountSource() {
        return accountSource;
    }

    public static void setAccountSource(AccountSource source) {
        accountSource = source;
    }

    public static void setCdid(String cdid) {
        userInfo.userId = cdid;
    }

    public static String getDeviceBase() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static DeviceIdProvider getDeviceIdProvider() {
        return deviceIdProvider;
    }

    public static int getSdkVersion() {
        return SDK_VERSION;
    }

    /** The user the SDK reports for: its id is the device's cdid. */
    public static final class UserInfo {
        private volatile String userId;

        public String getUserId() {
            return userId;
        }
    }

    /** The device's advertising id (OAID), once the host hands one over. */
    public static final class DeviceIdProvider {
        public volatile String oaid;

        public String getOaid() {
            return oaid;
        }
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

    /** Opens a scheme tab's style (a URI) with the activity that handles it. */
    public static void launch(Context context, String style) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(style));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

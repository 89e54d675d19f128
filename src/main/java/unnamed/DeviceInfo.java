package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.text.TextUtils;

/**
 * What the SDK asks about the device.
 */
public class DeviceInfo {
    /** Whether the device is in its idle (doze) mode. */
    public static boolean isIdle() {
        PowerManager powerManager = (PowerManager) AppContextProvider.getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isDeviceIdleMode();
    }

    /** Whether ad requests may go out now: the device has a connected network. */
    public static boolean isAdAllowed(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Whether the SDK's developer tips may be shown: the app is debuggable. */
    public static boolean isSupported(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The user agent of the system's HTTP stack. */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /** The id the device is known by: its cdid, else its Android id. */
    public static String getDeviceId(Context context) {
        String cdid = AppContextProvider.getUserInfo().getUserId();
        return TextUtils.isEmpty(cdid) ? IdUtils.getAndroidId(context) : cdid;
    }
}

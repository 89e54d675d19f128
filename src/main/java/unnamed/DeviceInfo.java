package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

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
}

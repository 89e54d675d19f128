/*
 * A singleton that reports offline whenever NetworkUtils finds no connection.
 */
package unnamed;

import com.blankj.utilcode.util.NetworkUtils;

public final class NetworkState {
    public static final NetworkState INSTANCE = new NetworkState();

    public boolean isOffline() {
        return !NetworkUtils.isConnected();
    }
}

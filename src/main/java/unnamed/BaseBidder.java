package unnamed;

import android.content.Context;

/**
 * A bidder of the SDK: it asks its channel's bidding server, which the one server setting points at.
 */
public abstract class BaseBidder {
    public final Context context;
    public String serverUrl;

    public BaseBidder(Context context) {
        this.context = context;
        this.serverUrl = ServerSettings.baseUrl;
    }

    public abstract String getChannelName();
}

/*
 * Requests all position configs from the config server as a protobuf list and wraps each parsed
 * reply in a FetchResponse for the caller. The single instance lives in a holder class, so it is
 * created lazily and thread-safely on the first getInstance.
 */
package unnamed;

import com.android.volley.Response;
import com.xiang.yun.component.beans.pb.AdConfigProto;

/**
 * Asks the config server for the configs of the app's ad positions.
 */
public class RequestManager {
    static final String PATH = "ad/config/positions";

    private static class InstanceHolder {
        private static final RequestManager INSTANCE = new RequestManager();
    }

    public static RequestManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void request(Response.Listener<FetchResponse> onResponse, Response.ErrorListener onError) {
        ConfigFetcher.getQueue(AppContextProvider.getContext()).add(new ConfigFetcher.ProtoBufRequest<>(
                ServerSettings.baseUrl + PATH, AdConfigProto.AdConfigListResp.parser(),
                resp -> onResponse.onResponse(new FetchResponse(resp)), onError));
    }
}

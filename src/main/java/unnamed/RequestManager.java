package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.bumptech.glide.request.target.Target;
import com.xiang.yun.component.beans.pb.AdConfigProto;

/**
 * Asks the config server for the configs of the app's ad positions; built over Glide's own
 * RequestManager, it also makes and clears Glide's requests (renamed members).
 */
public class RequestManager {
    static final String PATH = "ad/config/positions";

    private static class InstanceHolder {
        private static final RequestManager INSTANCE = new RequestManager();
    }

    public com.bumptech.glide.RequestManager glideRequests;

    public RequestManager() {
    }

    public RequestManager(com.bumptech.glide.RequestManager glideRequests) {
        this.glideRequests = glideRequests;
    }

    public static RequestManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void request(Response.Listener<FetchResponse> onResponse, Response.ErrorListener onError) {
        ConfigFetcher.getQueue(AppContextProvider.getContext()).add(new ConfigFetcher.ProtoBufRequest<>(
                ServerSettings.baseUrl + PATH, AdConfigProto.AdConfigListResp.parser(),
                resp -> onResponse.onResponse(new FetchResponse(resp)), onError));
    }

    /** asBitmap */
    public RequestBuilder<Bitmap> oOo000OO() {
        return new RequestBuilder<>(glideRequests.asBitmap());
    }

    /** clear(Target) */
    public void oO0o0oo(Target<?> target) {
        glideRequests.clear(target);
    }
}

/*
 * Fetches the position list as JSON through ConfigFetcher's queue and reports it to a
 * BiddingCallback. One instance per process is built lazily with double-checked locking on a
 * volatile field, so the context of later getInstance calls is ignored. A parse exception, a null
 * parse result or a network error each end in onFail with a text; only a parsed list reaches
 * onSuccess.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.StringRequest;
import com.xiang.yun.major.adcore.ad.loader.config.AdProdID2PosAdIDBean;

import java.util.List;

/**
 * Asks the server for the product-id to position-id list (a JSON array of {@link AdProdID2PosAdIDBean}).
 */
public class PositionFetcher {
    static final String PATH = "ad/positions";
    private static volatile PositionFetcher instance;
    private final Context context;

    private PositionFetcher(Context context) {
        // Keeping the application context means the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static PositionFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionFetcher.class) {
                if (instance == null) {
                    instance = new PositionFetcher(context);
                }
            }
        }
        return instance;
    }

    public void fetch(BiddingCallback<List<AdProdID2PosAdIDBean>> callback) {
        StringRequest request = new StringRequest(ServerSettings.baseUrl + PATH, text -> {
            List<AdProdID2PosAdIDBean> list;
            try {
                list = JSON.parseArray(text, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                callback.onFail(String.valueOf(e));
                return;
            }
            // A null parse result is reported with the raw reply text as the reason.
            if (list == null) {
                callback.onFail(text);
            } else {
                callback.onSuccess(list);
            }
        }, error -> callback.onFail(String.valueOf(error)));
        // With caching off, every fetch goes to the server.
        request.setShouldCache(false);
        ConfigFetcher.getQueue(context).add(request);
    }
}

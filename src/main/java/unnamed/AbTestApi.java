/*
 * Sends the pop-up A/B test request through ApiClient.get, which parses the JSON body into an
 * ABTestMyViewPopUpsInfo.
 */
package unnamed;

import com.air.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.alibaba.fastjson.JSON;
import com.blizzard.tool.network.response.IResponse;

/**
 * The A/B test requests of the app's API server.
 */
public final class AbTestApi {
    /**
     * Relative to ServerSettings.baseUrl, like ApiClient's paths.
     */
    public static final String PATH_POPUP_INFO = "api/abtest/my-view-pop-ups";

    public static void fetchPopupInfo(IResponse<ABTestMyViewPopUpsInfo> response) {
        ApiClient.get(PATH_POPUP_INFO, body -> JSON.parseObject(body, ABTestMyViewPopUpsInfo.class), response);
    }
}

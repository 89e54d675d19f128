/*
 * Each fetcher hands a path and a body parser to get, which runs the blocking HTTP GET off the
 * main thread and posts onSuccess or onFailure back. The URL is baseUrl and path joined by plain
 * concatenation, so the base must end with a slash, since the paths have none.
 */
package unnamed;

import com.air.stepaward.base.bean.MainTabBean;
import com.air.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.alibaba.fastjson.JSON;
import com.blizzard.tool.network.response.IResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

/**
 * The app's API server (at {@link ServerSettings#baseUrl}): each request runs off the main thread
 * and its answer, the JSON body parsed, is told on the main thread.
 */
public final class ApiClient {
    public static final String PATH_TABS = "api/main/tabs";
    public static final String PATH_TAB_COUNT = "api/main/tab-count";
    public static final String PATH_GUIDE_REWARD = "api/guide/reward";
    /**
     * Applied to both connecting and reading, so a slow server can take up to about twice this
     * before the request fails.
     */
    public static final int TIMEOUT_MILLIS = 10000;

    public static void fetchTabs(IResponse<List<MainTabBean>> response) {
        get(PATH_TABS, body -> JSON.parseArray(body, MainTabBean.class), response);
    }

    /**
     * The body is trimmed first, so a 7 followed by a newline parses to 7; a body that is not a
     * number ends in the catch as a failure.
     */
    public static void fetchTabCount(IResponse<Integer> response) {
        get(PATH_TAB_COUNT, body -> Integer.valueOf(body.trim()), response);
    }

    public static void fetchGuideReward(IResponse<GuideRewardInfo> response) {
        get(PATH_GUIDE_REWARD, body -> JSON.parseObject(body, GuideRewardInfo.class), response);
    }

    static <T> void get(String path, Function<String, T> parser, IResponse<T> response) {
        AsyncRunner.runAsync(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(ServerSettings.baseUrl + path).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                int code = connection.getResponseCode();
                // Any code other than 200, including other 2xx codes, is reported as a failure
                // with the code as text.
                if (code != HttpURLConnection.HTTP_OK) {
                    String message = connection.getResponseMessage();
                    AsyncRunner.runOnUi(() -> response.onFailure(String.valueOf(code), message));
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // Parser errors, such as malformed JSON, also land in the catch below.
                T data = parser.apply(body);
                AsyncRunner.runOnUi(() -> response.onSuccess(data));
            } catch (Exception e) {
                // Failures without an HTTP code use "-1" together with the exception's text.
                AsyncRunner.runOnUi(() -> response.onFailure(String.valueOf(-1), String.valueOf(e)));
            } finally {
                if (connection != null) {
                    // Runs on every path, including the early return for a non-200 code.
                    connection.disconnect();
                }
            }
        });
    }
}

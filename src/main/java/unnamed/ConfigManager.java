/*
 * Stores the SDK config in the private preferences file xy_ad_config, reached through
 * AppContextProvider's context, so init must run first. saveAdConfig writes the config JSON
 * together with the current time. getCache re-reads and re-parses it on every call and returns
 * null if nothing was ever saved. Position configs live only in memory, keyed by ad position id,
 * and are lost when the process ends.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.xiang.yun.component.beans.pb.AdConfigProto;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the SDK's config: the global ad config with its save time, the config key and the
 * product-id to position-id map across restarts in the app's own preferences, and the position
 * configs of the last position config fetch.
 */
public final class ConfigManager {
    static final String PREFS = "xy_ad_config";
    static final String KEY_CONFIG = "ad_config";
    static final String KEY_SAVED_AT = "ad_config_saved_at";
    static final String KEY_CONFIG_KEY = "config_key";
    static final String KEY_POSITIONS = "positions";
    /**
     * Filled only by saveResponse; entries are added or replaced but never removed.
     */
    private static final Map<String, AdConfigProto.AdConfigResp> positionConfigs = new ConcurrentHashMap<>();

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AdConfig getConfig() {
        return getAdConfig();
    }

    public static AdConfig getAdConfig() {
        CachedConfig cache = getCache();
        return cache != null ? cache.data : null;
    }

    public static CachedConfig getCache() {
        String json = prefs().getString(KEY_CONFIG, null);
        if (json == null) {
            return null;
        }
        // Each call parses a new AdConfig, and a missing save time reads as 0.
        return new CachedConfig(JSON.parseObject(json, AdConfig.class), prefs().getLong(KEY_SAVED_AT, 0));
    }

    public static void saveAdConfig(AdConfig config) {
        // One editor writes the config and its time together, so readers never see one without the
        // other; apply updates the in-memory values at once and writes to disk later.
        prefs().edit()
                .putString(KEY_CONFIG, JSON.toJSONString(config))
                .putLong(KEY_SAVED_AT, System.currentTimeMillis())
                .apply();
    }

    public static void saveConfigKey(String key) {
        prefs().edit().putString(KEY_CONFIG_KEY, key).apply();
    }

    /**
     * True once any config has been saved, but it parses the whole JSON to find out.
     */
    public static boolean isEnabledConfig() {
        return getAdConfig() != null;
    }

    public static Map<String, String> getPositionMap() {
        String json = prefs().getString(KEY_POSITIONS, null);
        // The anonymous TypeReference keeps the generic Map<String, String> type so fastjson
        // builds string values; null means nothing was ever saved.
        return json == null ? null : JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
    }

    public static void savePositions(Map<String, String> positions) {
        prefs().edit().putString(KEY_POSITIONS, JSON.toJSONString(positions)).apply();
    }

    public static void saveResponse(FetchResponse response) {
        for (AdConfigProto.AdConfigResp config : response.resp.getConfigsList()) {
            // A later config with the same position id replaces the earlier one.
            positionConfigs.put(config.getAdPosId(), config);
        }
    }

    public static PositionConfigBean getPositionConfig(String slotId) {
        // A null slot id or an unknown one hands null to the converter.
        AdConfigProto.AdConfigResp config = slotId != null ? positionConfigs.get(slotId) : null;
        return ConfigConverter.convertPositionConfig(config);
    }
}

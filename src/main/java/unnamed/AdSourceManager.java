package unnamed;

import com.xiang.yun.major.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the configs of the ad sources by source name; dropped when the config changes.
 */
public class AdSourceManager {
    private static final AdSourceManager INSTANCE = new AdSourceManager();
    private final Map<String, AdSourceIDConfig> sourceConfigs = new ConcurrentHashMap<>();

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    public static void refresh() {
        clearCache();
    }

    public static void clearCache() {
        INSTANCE.sourceConfigs.clear();
    }

    public AdSourceIDConfig getSourceConfig(String sourceName) {
        return sourceConfigs.get(sourceName);
    }
}

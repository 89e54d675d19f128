package unnamed;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.ad.source.AdSource;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the loaders of a position config, one per ad source (kept by ad id), priced by the
 * source's configured eCPM.
 */
public class ConfigLoaderProvider {
    public final Map<String, AdLoader> loaders = new HashMap<>();

    /**
     * @return the two best loaders of the position config (best first; a missing one is null)
     */
    public synchronized AdLoader[] loadLoaders(PositionConfigBean config, @Nullable AdLoader forbidLoader, boolean needExcludeDisabled) {
        List<AdLoader> list = new ArrayList<>();
        if (config.adConfig != null) {
            for (PositionConfigBean.PositionConfigItem item : config.adConfig) {
                AdLoader loader = loaders.computeIfAbsent(item.adId, id -> createLoader(config, item));
                if (loader != forbidLoader && !(needExcludeDisabled && loader.isDisabled())) {
                    list.add(loader);
                }
            }
        }
        list.sort((a, b) -> Double.compare(b.getPrice(), a.getPrice()));
        return new AdLoader[]{list.size() > 0 ? list.get(0) : null, list.size() > 1 ? list.get(1) : null};
    }

    private static AdLoader createLoader(PositionConfigBean config, PositionConfigBean.PositionConfigItem item) {
        AdLoader loader = new AdLoader(new AdSource(item.adPlatform), item.thirdEcpm);
        loader.positionId = config.adPosId;
        loader.adType = item.adType;
        return loader;
    }
}

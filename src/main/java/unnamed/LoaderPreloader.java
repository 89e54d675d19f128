/*
 * Gates and starts ad loaders for preloading, and reprices a released loader before restarting it.
 * preloadLoaders walks a candidate set and starts loaders through startLoader until it reaches a
 * cap taken from primaryCount or secondaryCount. releaseLoader first lets updateLoaderPrice lower
 * the loader's price, then restarts it through startLoader under the same count gate. All state is
 * static and shared: the two caps, plus the optional activeRequests counter that
 * isBothSourceTypeMatched consults. Both caps start at zero, so nothing starts until both hold
 * non-zero values; -1 in both marks preloading as disabled.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class LoaderPreloader {
    public static final String logTag = StringDecoder.decode("");
    /**
     * Starts null; while it is null or not positive, hasActiveRequests is false, so
     * isBothSourceTypeMatched returns false.
     */
    public static AtomicInteger activeRequests = null;
    /**
     * Starts at 0, which makes isAnyCountEmpty true; a value of -1 disables preloading only when
     * secondaryCount is also -1.
     */
    public static final AtomicInteger primaryCount = new AtomicInteger(0);
    /**
     * Cap for the non-litmus mode, under the same 0 and -1 rules as primaryCount.
     */
    public static final AtomicInteger secondaryCount = new AtomicInteger(0);

    /**
     * 预加载加载器列表
     *
     * @param loaderList  加载器列表
     * @param isLitmus 为 true 时以 primaryCount 为上限，否则以 secondaryCount 为上限
     */
    public static void preloadLoaders(Set<AdCandidate> loaderList, boolean isLitmus) {
        // Each method records its start time and prints the elapsed milliseconds only when they
        // exceed a fixed threshold; the same check repeats before every return.
        long __startTs = System.currentTimeMillis();

        // A null or empty set has nothing to start.
        if (loaderList == null || loaderList.size() < 1) {
            StringDecoder.decode("");
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }

        if (AppContextProvider.isDebug()) {
            String message = StringDecoder.decode("") + loaderList.toString();
        }

        // Both caps are checked before one is chosen, so a zero in either cap stops preloading in
        // both modes.
        if (isBothCountsDisabled() || isAnyCountEmpty()) {
            if (AppContextProvider.isDebug()) {
                String message = StringDecoder.decode("") + primaryCount.get() + StringDecoder.decode("") + secondaryCount.get();
            }
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }

        int maxPreloaders = isLitmus ? primaryCount.get() : secondaryCount.get();
        if (AppContextProvider.isDebug()) {
            new StringBuilder(StringDecoder.decode("")).append(maxPreloaders).append(StringDecoder.decode("")).append(isLitmus ? StringDecoder.decode("") : StringDecoder.decode("")).toString();
        }

        // Reached when the chosen cap is negative and neither gate above fired. For example,
        // primaryCount -1, secondaryCount 2 and isLitmus true give maxPreloaders -1, so the method
        // returns here.
        if (maxPreloaders < 1) {
            if (AppContextProvider.isDebug()) {
                new StringBuilder(StringDecoder.decode("")).append(maxPreloaders).append(StringDecoder.decode("")).append(isLitmus ? StringDecoder.decode("") : StringDecoder.decode("")).toString();
            }
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }

        // 已启动的加载器数量，同时作为传给 startLoader 的序号
        int count = 0;
        // Loaders are tried in the set's iteration order, so that order decides which ones fill
        // the cap.
        for (AdCandidate candidate : loaderList) {
            // Null and skipped candidates do not use up a slot.
            if (candidate == null || candidate.isSkipped()) {
                if (AppContextProvider.isDebug()) {
                    new StringBuilder(StringDecoder.decode("")).append(count).append(StringDecoder.decode("")).append(candidate != null ? candidate.toString() : StringDecoder.decode("")).toString();
                }
                continue;
            }

            AdLoader loader = candidate.loader;
            if (loader == null || loader.isInvalid()) {
                if (AppContextProvider.isDebug()) {
                    String message = StringDecoder.decode("") + count + StringDecoder.decode("");
                }
                continue;
            }

            if (AppContextProvider.isDebug()) {
                logLoaderState(StringDecoder.decode(""), loader, loader.getCacheKey());
            }
            // count rises only when startLoader actually starts the loader, so one rejected for
            // its source type does not use up the cap. For example, with cap 2, A started, B
            // rejected and C started, the loop ends after C with count 2.
            if (startLoader(loader, count)) {
                count++;
            }
            // Checked after each attempt, so at most maxPreloaders loaders are started.
            if (count >= maxPreloaders) {
                if (AppContextProvider.isDebug()) {
                    StringDecoder.decode("");
                }
                break;
            }
        }

        if (AppContextProvider.isDebug()) {
            StringDecoder.decode("");
        }

        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
    }

    /**
     * True only when both caps are -1; -1 in just one of them does not count as disabled.
     */
    public static boolean isBothCountsDisabled() {
        long __startTs = System.currentTimeMillis();
        boolean disabled = primaryCount.get() == -1 && secondaryCount.get() == -1;
        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
        return disabled;
    }

    /**
     * True when either cap is 0, which includes the initial state of both fields.
     */
    public static boolean isAnyCountEmpty() {
        long __startTs = System.currentTimeMillis();
        boolean empty = primaryCount.get() == 0 || secondaryCount.get() == 0;
        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
        return empty;
    }

    /**
     * 对来源类型匹配的加载器按需更新价格，并在数量允许时重新启动
     *
     * @param handler   处理器
     * @param loader    加载器
     */
    public static void releaseLoader(XYAdHandler handler, AdLoader loader) {
        long __startTs = System.currentTimeMillis();
        if (loader == null) {
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }

        // Only loaders whose source type equals the decoded constant are repriced or restarted;
        // any other loader is left untouched.
        if (
                loader.getSource() == null
                        || !StringDecoder.decode("").equals(loader.getSource().getSourceType())
        ) {
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }
        if (handler != null) {
            // Repricing needs a ready handler and a refreshable loader. A null handler skips
            // repricing but still allows the restart below.
            if (handler.isReady()) {
                if (loader.isRefreshable()) {
                    updateLoaderPrice(handler, loader);
                } else {
                    logLoaderState(StringDecoder.decode(""), loader, "");
                }
            } else {
                if (AppContextProvider.isDebug()) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + handler.isReady();
                }
            }
        }
        // The price update above takes effect even when this gate then prevents the restart.
        if (isBothCountsDisabled() || isAnyCountEmpty()) {
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }
        // -1 marks a restart made outside the preload loop; the index appears only in debug
        // messages.
        startLoader(loader, -1);
        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
    }

    public static boolean hasActiveRequests() {
        long __startTs = System.currentTimeMillis();
        // A null counter counts as no active requests.
        boolean active = activeRequests != null && activeRequests.get() > 0;
        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
        return active;
    }

    /**
     * Returns true only after calling loader.start(). It returns false for a null, invalid or
     * sourceless loader, or for one whose source type differs from the decoded constant, and
     * preloadLoaders relies on this result to count starts.
     */
    public static boolean startLoader(AdLoader loader, int preloadIndex) {
        long __startTs = System.currentTimeMillis();
        if (loader == null || loader.isInvalid() || loader.getSource() == null) {
            if (AppContextProvider.isDebug()) {
                String message = StringDecoder.decode("") + preloadIndex + StringDecoder.decode("");
            }
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return false;
        }
        if (!StringDecoder.decode("").equals(loader.getSource().getSourceType())) {
            if (AppContextProvider.isDebug()) {
                String message = StringDecoder.decode("") + preloadIndex + StringDecoder.decode("") + loader.getSource().getSourceType();
            }
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return false;
        }
        if (AppContextProvider.isDebug()) {
            String message = StringDecoder.decode("") + preloadIndex + StringDecoder.decode("");
        }
        loader.start();
        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
        return true;
    }

    /**
     * 更新加载器价格
     *
     * @param handler 处理器
     * @param loader 加载器
     */
    public static void updateLoaderPrice(XYAdHandler handler, AdLoader loader) {
        long __startTs = System.currentTimeMillis();
        if (handler == null) {
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }
        // A disabled loader keeps its current price.
        if (loader.isDisabled()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }
        String slotId = handler.getSlotId();
        String putReqId = handler.getCacheKey();
        logLoaderState(StringDecoder.decode(""), loader, putReqId);
        // Both competitor arrays are read at indexes 0 and 1, so they must hold at least two
        // entries; index 0 is the one compared against the loader first.
        AdLoader[] defaultLoaders = LoaderFactory.createLoaders(slotId, handler, null, true, true);
        AdLoader highestDefault = null;
        if (defaultLoaders != null && defaultLoaders[0] != null) {
            logLoaderState(StringDecoder.decode(""), defaultLoaders[0], putReqId);
            logLoaderState(StringDecoder.decode(""), defaultLoaders[1], putReqId);
            // If the first default competitor already outprices the loader, the price is left
            // unchanged and the config stage is skipped.
            if (defaultLoaders[0].getPrice() > loader.getPrice()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                long __costMs = System.currentTimeMillis() - __startTs;
                if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
                return;
            } else if (defaultLoaders[0].equals(loader) || isBothSourceTypeMatched(StringDecoder.decode(""), loader, defaultLoaders[0])) {
                highestDefault = defaultLoaders[1];
            } else {
                highestDefault = defaultLoaders[0];
            }
            logLoaderState(StringDecoder.decode(""), defaultLoaders[1], putReqId);
        }
        // Config loaders are consulted only when the handler's provider is a ConfigLoaderProvider;
        // otherwise the default competitor alone decides the price.
        if (handler.getConfigLoaderProvider() instanceof ConfigLoaderProvider) {
            ConfigLoaderProvider configProvider = (ConfigLoaderProvider) handler.getConfigLoaderProvider();
            PositionConfigBean slotConfig = ConfigManager.getPositionConfig(slotId);
            AdLoader[] configLoaders = null;
            // Without a position config for the slot, configLoaders stays null and this stage is
            // skipped.
            if (slotConfig != null) {
                configLoaders = configProvider.loadLoaders(slotConfig, null, true);
            }
            if (configLoaders != null && configLoaders[0] != null) {
                logLoaderState(StringDecoder.decode(""), configLoaders[0], putReqId);
                logLoaderState(StringDecoder.decode(""), configLoaders[1], putReqId);
                // Same early exit as the default stage: a higher-priced config loader leaves the
                // price unchanged.
                if (configLoaders[0].getPrice() > loader.getPrice()) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    long __costMs = System.currentTimeMillis() - __startTs;
                    if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
                    return;
                } else if (configLoaders[0].equals(loader)) {
                    //查看次优
                    if (configLoaders[1] != null && (highestDefault == null || highestDefault.getPrice() < configLoaders[1].getPrice())) {
                        highestDefault = configLoaders[1];
                    }
                } else if (highestDefault == null || highestDefault.getPrice() < configLoaders[0].getPrice()) {
                    if (isBothSourceTypeMatched(StringDecoder.decode(""), loader, configLoaders[0])) {
                        highestDefault = configLoaders[1];
                    } else {
                        highestDefault = configLoaders[0];
                    }
                }
            }
        }
        logLoaderState(StringDecoder.decode(""), highestDefault, putReqId);
        // With no competitor, setPrice receives the current price, so the value does not change.
        if (highestDefault == null) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + loader.getPrice();
            loader.setPrice(loader.getPrice());
        } else {
            // The bid is one above the competitor's base price, added in BigDecimal before
            // converting back to double. It is then capped at the loader's current price, so the
            // price can only fall. For example, price 50 with base 30 gives 31, while base 60
            // gives 61 and the price stays 50.
            double bidPrice = BigDecimal.valueOf(highestDefault.getBasePrice()).add(BigDecimal.valueOf(1.0)).doubleValue();
            double updatePrice = Math.min(loader.getPrice(), bidPrice);
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + updatePrice;
            loader.setPrice(updatePrice);
        }
        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
    }

    /**
     * Returns true only if requests are active, both loaders and their sources are non-null, both
     * source types equal the decoded constant, and neither loader is disabled.
     */
    public static boolean isBothSourceTypeMatched(String logTag, AdLoader loaderA, AdLoader loaderB) {
        long __startTs = System.currentTimeMillis();
        if (!hasActiveRequests() || loaderA == null || loaderA.getSource() == null) {
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return false;
        }
        String sourceType = loaderA.getSource().getSourceType();
        if (!StringDecoder.decode("").equals(sourceType) || loaderA.isDisabled()) {
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return false;
        }
        if (loaderB == null || loaderB.getSource() == null) {
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return false;
        }
        String sourceTypeB = loaderB.getSource().getSourceType();
        if (!StringDecoder.decode("").equals(sourceTypeB) || loaderB.isDisabled()) {
            if (AppContextProvider.isDebug()) {
                String message = StringDecoder.decode("") + sourceTypeB;
            }
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return false;
        }
        if (AppContextProvider.isDebug()) {
            StringDecoder.decode("");
        }
        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
        return true;
    }

    /**
     * A null loader returns at once. Otherwise the state string is built only in debug mode, from
     * the source type, price, min price, timeout, retry count, position, load time, cache key and
     * the given request id.
     */
    public static void logLoaderState(String tag, AdLoader loader, String preloadedRequestId) {
        long __startTs = System.currentTimeMillis();
        if (loader == null) {
            long __costMs = System.currentTimeMillis() - __startTs;
            if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
            return;
        }
        if (AppContextProvider.isDebug()) {
            StringDecoder.decode("");
            new StringBuilder(StringDecoder.decode("")).append(tag).append(StringDecoder.decode("")).append(loader.getSource() != null ? loader.getSource().getSourceType() : StringDecoder.decode("")).append(StringDecoder.decode("")).append(loader.getPrice()).append(StringDecoder.decode("")).append(loader.getMinPrice()).append(StringDecoder.decode("")).append(loader.getTimeout()).append(StringDecoder.decode("")).append(loader.getRetryCount()).append(StringDecoder.decode("")).append(loader.getPosition()).append(StringDecoder.decode("")).append(loader.getLoadTime()).append(StringDecoder.decode("")).append(loader.getCacheKey()).append(StringDecoder.decode("")).append(preloadedRequestId).toString();
        }
        long __costMs = System.currentTimeMillis() - __startTs;
        if (__costMs > 1732704309468L) System.out.println(__costMs + StringDecoder.decode(""));
    }
}

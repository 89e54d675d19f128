/*
 * Keeps one shared ad configuration and a product-to-position ID map, loading each from a stored
 * copy first and from the network when needed. A config reaches applyConfig through
 * loadConfigOrFetch, fetchConfig or a failed fetch's stored fallback; applyConfig copies the
 * whitelist, sample rate, ratios, retries and position entries into fields and posts a
 * ConfigUpdateEvent. Position mappings start from ConfigManager's stored map or a bundled asset,
 * and fetchPositions later fills localPositions, which lookups prefer once it is non-empty. A
 * separate request cycle (startFetch, onFetchSuccess, onFetchError) is gated by requestInFlight
 * and timed by lastRequestTime, which refreshIfStale checks. init runs first, and flushPending
 * runs a position fetch that init deferred.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.xiang.yun.major.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xiang.yun.major.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

public class AdConfigManager {
    // 单例实现
    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and JVM class
         * initialisation makes that creation happen once across threads.
         */
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }
    public static AdConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Taken by containsPosition and getPositionId for reading, and by loadPositionsFromAssets and
     * handlePositions for writing the two position maps.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Filled only by a successful position fetch; once non-empty, lookups use it instead of
     * positions.
     */
    private final Map<String, String> localPositions = new HashMap<>();
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Allows at most one startFetch request at a time; cleared by both onFetchSuccess and
     * onFetchError.
     */
    private final AtomicBoolean requestInFlight = new AtomicBoolean(false);
    private String configId;
    private final Map<String, String> positions = new HashMap<>();
    private final Map<Integer, AdConfig.AdPosition> entriesById = new HashMap<>();
    /**
     * elapsedRealtime of the last applied config; -1 disables the 12-hour check in shouldShow,
     * while the 0 set after a failed fetch makes that check fire once device uptime passes 12
     * hours.
     */
    private long lastFetchTime = -1L;
    /**
     * -1 means refreshIfStale never triggers; 0, set after a request error, makes the next
     * refreshIfStale call start a request right away.
     */
    private long lastRequestTime = -1;
    private List<String> whitelist;
    private List<String> allowList;
    @Deprecated
    private boolean fallbackEnabled;
    /**
     * Percentage compared against a random 0–99 in shouldShow, so 100 shows every position and 0
     * shows only whitelisted ones.
     */
    private int sampleRate = 100;
    private int maxRetries = 3;
    private BigDecimal primaryRatio;
    private BigDecimal secondaryRatio;
    private Integer bidType;
    private boolean adEnabled;
    /**
     * Set when init does not schedule the delayed fetch; flushPending consumes it.
     */
    private boolean pendingLoad = false;
    /**
     * Only requestPosition adds to this, and nothing here removes entries, so each ID starts at
     * most one request through that method.
     */
    public static final Set<String> loadedKeys = new HashSet<>();
    private AdConfigManager() {
        // 私有构造函数
    }

    /**
     * 初始化广告配置管理器，优先使用缓存，在需要时发起拉取。
     */
    public void init() {
        // The source manager is refreshed before anything else, even when init returns early
        // below.
        AdSourceManager.refresh();
        loadPositionsCache();
        // If the provider is not ready, no fetch is scheduled and pendingLoad stays false, so
        // flushPending does nothing.
        if (!AppContextProvider.getConfigProvider().isConfigReady()) return;
        if (AppContextProvider.isDelayedInit() && !AppContextProvider.getConfigProvider().isFetchLocked()) {
            // The position fetch runs 3000 ms later only when init is delayed and fetching is not
            // locked; otherwise it waits for flushPending.
            ThreadPool.postDelayed(() -> fetchPositions(), 3000);
        } else {
            pendingLoad = true;
        }
    }
    private void updateBidType() {
        // bidType keeps its old value when no source config is found.
        AdSourceIDConfig config = AdSourceManager.getInstance().getSourceConfig(StringDecoder.decode(""));
        if (config != null) {
            bidType = config.bidType;
        }
    }




    private void loadPositionsCache() {
        // The stored map wins; the asset file is parsed on a background task only when nothing
        // non-empty is stored.
        Map<String, String> cached = ConfigManager.getPositionMap();
        if (cached != null && !cached.isEmpty()) {
            positions.putAll(cached);
            return;
        }
        TaskRunner.execute(this::loadPositionsFromAssets);
    }

    private void loadPositionsFromAssets() {
        String json = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        List<AdProdID2PosAdIDBean> positionsList = null;
        if (json != null) {
            try {
                // A parse failure leaves the list null, so no mappings are written.
                positionsList = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (positionsList != null) {
                cacheLock.writeLock().lock();
                try {
                    for (int i = 0; i < positionsList.size(); i++) {
                        AdProdID2PosAdIDBean bean = positionsList.get(i);
                        // A repeated productID keeps the last positionId in the list.
                        positions.put(bean.productID, bean.positionId);
                    }
                } finally {
                    cacheLock.writeLock().unlock();
                }
            }
        }


    }

    public void flushPending() {
        if (pendingLoad) {
            pendingLoad = false;
            // The flag is cleared before posting, so a second flushPending call does not post the
            // fetch again.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    fetchPositions();
                }
            });

        }
     }

    public void loadConfigOrFetch() {
        fetching.set(true);
        CachedConfig cache = ConfigManager.getCache();
        // 如果缓存的数据更新时间在半小时之内并且缓存的配置非空

        if (cache != null && System.currentTimeMillis() - cache.timestamp < 30 * 60 * 1000L && cache.data != null && AppContextProvider.isValid(AppContextProvider.getContext())) {
            // 不用请求
            fetching.set(false);
            // Cache is used only if under 30 minutes (1,800,000 ms) old, with data and a valid
            // context: a 10-minute-old cache is applied with no request, a 40-minute-old one goes
            // to fetchConfig.
            applyConfig(cache.data);
            lastFetchTime =   SystemClock.elapsedRealtime();
            StringDecoder.decode("");

        } else {
            fetching.set(false);
            // fetchConfig sets fetching back to true for the duration of the network call.
            fetchConfig();
        }
    }

    public void maybeFetchPositions() {
        // The time-window checks apply only when the config is enabled and the context is valid;
        // otherwise a request starts right away.
        if (ConfigManager.isEnabledConfig() && AppContextProvider.isValid(AppContextProvider.getContext())) {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            // Skips when the device is idle between 00:00 and 00:10; outside that, a stored
            // timestamp under 2 hours old also skips (90 minutes old skips, 3 hours old fetches).
            // Both skips stamp lastRequestTime, deferring refreshIfStale by 12 hours.
            if (!DeviceInfo.isIdle() || hour != 0 || min < 0 || min > 10) {
                long last = KeyValueStore.open(StringDecoder.decode(""))
                        .decodeLong(StringDecoder.decode(""));
                if (last > 0 && System.currentTimeMillis() - last < 2 * 60 * 60_000L) {
                    StringDecoder.decode("");
                    lastRequestTime = SystemClock.elapsedRealtime();
                    return;
                }
            } else {
                StringDecoder.decode("");
                lastRequestTime = SystemClock.elapsedRealtime();

                return;
            }
        }
        startFetch();
    }

    public int getMaxRetries() {
        // Values below 1, including an unset 0 copied from a config, are reported as 3.
        if (maxRetries < 1) {
            return 3;
        }
        return maxRetries;
    }
    /**
     * 开始获取广告配置
     */
    public void fetchConfig() {
        fetching.set(true);
      ConfigFetcher.getInstance(AppContextProvider.getContext()).fetch(
                new BiddingCallback<AdConfig>() {
                    @Override
                    public void onFail(String error) {
                        fetching.set(false);
                        // Falls back to the stored config; if that is null, applyConfig resets
                        // whitelist and sample rate, and lastFetchTime 0 arms the 12-hour refetch.
                        AdConfig cached = ConfigManager.getAdConfig();
                        applyConfig(cached);
                         lastFetchTime = 0;
                    }

                    @Override
                    public void onSuccess(AdConfig cfg) {
                        handleConfig(cfg);
                    }
                });
    }

    /**
     * 处理获取到的广告配置
     */
    private void handleConfig(AdConfig cfg) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // loaded becomes true only on this success path, never from a cached or fallback config.
        loaded.set(true);
        fetching.set(false);
        applyConfig(cfg);
        ConfigManager.saveAdConfig(cfg);
         lastFetchTime =   SystemClock.elapsedRealtime();
        // Tracking is reported only when the config carries switches.
        if (cfg.switches != null) {
            TrackingManager.track(cfg.switches.traceId, cfg.switches.sourceId, cfg.switches.planId, cfg.switches.reportKey);
        }
    }

    /**
     * 应用广告配置到内部状态
     */
    private void applyConfig(AdConfig cfg) {
        if (cfg != null) {
            this.whitelist = cfg.whitelist;
            // A missing sample rate means show everything (100).
            this.sampleRate = cfg.sampleRate != null ? cfg.sampleRate : 100;

            // Without switches, allowList and fallbackEnabled keep their previous values.
            if (cfg.switches != null) {
                this.allowList = cfg.switches.allowList;
                this.fallbackEnabled = cfg.switches.fallbackEnabled;
            }
            try {
                // Any parse error is swallowed; if primaryRatio fails, secondaryRatio is not
                // attempted, and both keep their earlier values, which the getters default to 1
                // when null.
                this.primaryRatio = new BigDecimal(cfg.primaryRatio);
                this.secondaryRatio = new BigDecimal(cfg.secondaryRatio);
            } catch (Exception e) {
            }
            String key = cfg.configKey;
            this.configId = cfg.configId;
            // A non-empty key is saved and the source and general caches are cleared before
            // bidType is reread; errors in the clearing step are ignored.
            if (!TextUtils.isEmpty(key)) {
                ConfigManager.saveConfigKey(key);
                AdSourceManager.clearCache();
                try {
                    CacheManager.getInstance().clear();
                    updateBidType();
                } catch (Exception e) {
                }
            }
            if (cfg.positions != null && !cfg.positions.isEmpty()) {
                for (AdConfig.AdPosition entry : cfg.positions) {
                    // Entries are merged, not replaced: IDs from older configs stay, and a
                    // repeated ID keeps the last entry.
                    entriesById.put(entry.id, entry);
                }
            }
            ConfigRecorder.record(cfg);
            // Copied as is; getMaxRetries turns values below 1 into 3.
            this.maxRetries = cfg.maxRetries;
        } else {
            // With no config, the empty whitelist and rate 100 make shouldShow return true for
            // every position; other fields are left untouched.
            this.whitelist = new ArrayList<>();
            this.sampleRate = 100;
        }
        // The event is posted even when cfg is null.
        EventBus.getDefault().post(new ConfigUpdateEvent(cfg));
    }

    public AdConfig.AdPosition getEntry(int id) {
        if (entriesById.containsKey(id)) {
            return entriesById.get(id);
        }
        // Unknown IDs get a fresh default from create, which is not stored in the map.
        return AdConfig.AdPosition.create();
    }


    public boolean shouldShow(String positionId) {

        /**
         * 1. 判断时间是否超过12时，如果超过了，重新获取一遍配置文件
         */
        if (lastFetchTime >= 0 &&  SystemClock.elapsedRealtime() - lastFetchTime > 12 * 60 * 60_000) {
            // Fires when the last config is over 12 hours (43,200,000 ms) old; the fetch is
            // asynchronous, so the decision below still uses the current values.
            fetchConfig();
        }

        refreshIfStale();
        // Whitelisted positions bypass sampling entirely.
        if (whitelist != null && whitelist.contains(positionId)) {
            String tag = IdGenerator.TAG;
            String line = positionId + StringDecoder.decode("");
            return true;
        }
        // 随机取 0－99
        int r = new Random().nextInt(100);
        System.out.println(r);
        String tag = IdGenerator.TAG;
        String line = positionId + StringDecoder.decode("") + sampleRate;
        // With sampleRate 30, r of 0–29 shows and 30–99 hides, about 30% of calls.
        if (r < sampleRate) {
            String showTag = IdGenerator.TAG;
            String showLine = positionId + StringDecoder.decode("");
            return true;
        }
        String hideTag = IdGenerator.TAG;
        String hideLine = positionId + StringDecoder.decode("");
        return false;
    }
    /**
     * 判断position是否在配置里
     */
    public boolean containsPosition(String productId) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> m = positions;
            Map<String, String> lm = localPositions;
            // The fetched map replaces the initial one for lookups once it has any entry.
            if (lm != null && !lm.isEmpty()) {
                m = lm;
            }
            if (m == null) return false;
            return m.containsKey(productId);
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * 判断是否需要刷新广告位映射，需要时发起拉取
     */
    private void refreshIfStale() {
         // 是否需要刷新
        boolean needsRefresh =  lastRequestTime == 0 ||
                (lastRequestTime > 0 &&  SystemClock.elapsedRealtime() - lastRequestTime > 12 * 60 * 60_000);
        // True when the last request failed (0) or succeeded over 12 hours ago; -1 never triggers.
        if (needsRefresh) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            startFetch();


        }
    }

    public synchronized void requestPosition(String positionId) {
        // One fixed decoded ID is always ignored.
        if (StringDecoder.decode("").equals(positionId)) return;
          if (loadedKeys.contains(positionId)) return;

        // Returning here does not record the ID, so a later call for it can still start a request.
        if (requestInFlight.get()) {
            return;
        }

        // Disallowed devices also leave the ID unrecorded.
        if (!DeviceInfo.isAdAllowed(AppContextProvider.getContext())) {
            StringDecoder.decode("");
            String line = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            return;
        }

        StringDecoder.decode("");
        String line = StringDecoder.decode("") + positionId + StringDecoder.decode("");

        // Recorded before the request starts; startFetch may still return without a request if
        // another caller set requestInFlight first.
        loadedKeys.add(positionId);
        startFetch();
    }


    /**
     * 返回是否启用广告
     */
    public boolean isEnabled() {
        // A manual enableAds call overrides the stored switch.
        if (adEnabled) {
            String tag = IdGenerator.TAG;
            StringDecoder.decode("");
            return true;
        }
        AdConfig cfg = ConfigManager.getAdConfig();
        if (cfg != null && cfg.switches != null) {
            return cfg.switches.enabled;
        }
        return false;
    }

    /**
     * 手动开启广告
     */
    public void enableAds() {
        adEnabled = true;
    }
    /**
     * 检查是否在允许名单内
     */
    public boolean isInAllowList(String packageName) {
        AdConfig cfg = ConfigManager.getAdConfig();
        List<String> allowedIds = null;
        if (cfg != null && cfg.switches != null) {
            allowedIds = cfg.switches.allowedIds;
        }

        // 配置中没有名单时，返回兜底开关
        if (allowedIds == null) {
            // With no list in the stored config, the answer is whatever fallbackEnabled the last
            // applyConfig set.
            return fallbackEnabled;
        }

        // 检查配置中的包名列表
        for (String allowed : allowedIds) {
            // Matching ignores case.
            if (allowed.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取默认广告位ID
     */
    public String getDefaultPosition() {
        AdConfig cfg = ConfigManager.getAdConfig();
        // Returns an empty string when no config is stored.
        return cfg != null ? cfg.defaultPosition : "";
    }
    /**
     * 检查是否在白名单中
     */
    public boolean isInWhitelist(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // A null or empty whitelist rejects every package.
        if (whitelist == null || whitelist.size() <= 0) {
            return false;
        }
        boolean res = whitelist.contains(packageName);
        StringDecoder.decode("");
        String line = StringDecoder.decode("") + packageName + StringDecoder.decode("")
                + StringDecoder.decode(res ? "" : "") + StringDecoder.decode("");
        return res;
    }

    /**
     * 获取指定广告位的产品ID
     */
    public String getPositionId(String productId) {
        try {
            cacheLock.readLock().lock();
            Map<String, String> m = positions;
            Map<String, String> lm = localPositions;
            if (lm != null && !lm.isEmpty()) {
                m = lm;
            }
            // A missing or empty mapping falls back to the input: if "p1" maps to "", the result
            // is "p1".
            if (m != null && m.containsKey(productId)) {
                String val = m.get(productId);
                if (!TextUtils.isEmpty(val)) {
                    return val;
                }
            }
            return productId;
        } finally {
            cacheLock.readLock().unlock();
        }
    }
    public boolean isFetching() {
        return fetching.get();
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public BigDecimal getPrimaryRatio() {
        if (primaryRatio == null) {
            // 如果配置未设置，使用默认值
            primaryRatio = BigDecimal.valueOf(1);
        }
        return primaryRatio;
    }
    public BigDecimal getSecondaryRatio() {
        if (secondaryRatio == null) {
            secondaryRatio = BigDecimal.valueOf(1);
        }
        return secondaryRatio;
    }
    /**
     * 获取配置中定义的额外ID
     */
    public String getExtraId() {
        AdConfig cfg = ConfigManager.getAdConfig();
        return cfg != null ? cfg.extraId : "";
    }

    public String getConfigId() {
        return this.configId;
    }

    public boolean isRatioEnabled(){
        AdConfig cfg = ConfigManager.getAdConfig();
        if (cfg != null && cfg.switches != null) {
            return cfg.switches.ratioEnabled;
        }
        return false;
    }
    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public static Double getSwitchValue() {
        AdConfig cfg = ConfigManager.getAdConfig();
        if (cfg != null && cfg.switches != null) {
            return cfg.switches.value;
        }
        return null;
    }

    public static boolean isSwitchOn() {
        AdConfig cfg = ConfigManager.getAdConfig();
        if (cfg != null && cfg.switches != null) {
            return cfg.switches.switchOn;
        }
        return false;
    }

    public void startFetch() {
        // compareAndSet lets only one caller start a request; the others return at once.
        if (!requestInFlight.compareAndSet(false, true)) {
            return;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");

        RequestManager.getInstance().request(response -> {
            onFetchSuccess(response);
        }, error -> {
            onFetchError(error);
        });
    }

    private void onFetchSuccess(FetchResponse response) {
        if (DebugUtils.isDebug()) {
            StringDecoder.decode("");
            String line = StringDecoder.decode("") + ResponseParser.parse(response);
        }

        // Cleared before saving, so a new request may start while the response is stored.
        requestInFlight.set(false);

        ConfigManager.saveResponse(response);

        // Starts the 12-hour window refreshIfStale checks.
        lastRequestTime =  SystemClock.elapsedRealtime();

    }

    private void onFetchError(VolleyError error) {
        StringDecoder.decode("");
        String line = StringDecoder.decode("") + error.getMessage();
        requestInFlight.set(false);
        // Resetting to 0 makes the next shouldShow call retry through refreshIfStale.
        lastRequestTime = 0;

    }

    private void fetchPositions() {
        PositionRequest request = new PositionRequest();
        // uptimeMillis at start and end give the duration sent with the report.
        request.setStartTime(SystemClock.uptimeMillis());
        PositionFetcher.getInstance(AppContextProvider.getContext()).fetch(new BiddingCallback<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> data) {
                handlePositions(data);
            }

            @Override
            public void onFail(String error) {
              // Failures are reported with status -1.
              request.setStatus(-1);
              request.setEndTime(SystemClock.uptimeMillis());
                IdGenerator.report(request);
            }

            private void handlePositions(List<AdProdID2PosAdIDBean> data) {

                // An empty result reports nothing and leaves both maps unchanged.
                if (data.isEmpty()) {
                    return;
                }

                request.setEndTime(SystemClock.uptimeMillis());
                request.setStatus(0);
                IdGenerator.report(request);
                cacheLock.writeLock().lock();
                try {
                    for (int i = 0; i < data.size(); i++) {
                        AdProdID2PosAdIDBean bean = data.get(i);
                        // New mappings are added over existing local ones; old keys stay.
                        localPositions.put(bean.productID,bean.positionId);
                    }
                    if (!localPositions.isEmpty()) {
                        // The initial map is emptied because lookups now read localPositions,
                        // which is also persisted.
                        positions.clear();
                        ConfigManager.savePositions(localPositions);

                    }
                } finally {
                    cacheLock.writeLock().unlock();
                }

            }
        });
    }
}

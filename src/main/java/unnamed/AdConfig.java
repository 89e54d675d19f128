/*
 * Plain data with public mutable fields and no logic beyond two factory methods. Until something
 * sets them, object and list fields are null, numbers are 0 and booleans are false. The nested
 * static classes give the shape of the config's nested parts, and the top-level fields refer to
 * them either singly or in lists.
 */
package unnamed;

import java.util.List;

/**
 * The SDK's global ad config: what ConfigConverter makes of the config server's answer, plus the
 * switches, lists and monitor config that AdConfigManager and AdMonitorController read.
 */
public class AdConfig {
    public String appSourceConfig;
    public int userMustang;
    public String projectId;
    public String winPrice;
    public String newVersionWinPrice;
    public String faPrice;
    public int uploadRate;
    public List<String> uploadMissPositionList;
    public List<String> closePositionList;
    public List<String> filterEventList;
    public long bidCacheTime;
    public List<PositionAdTypeConfig> positionAdTypeConfigs;
    public List<ImpressionLimit> impressionLimits;
    /**
     * Typed SwitchConfig, which is distinct from the switches field of the nested type Switches.
     */
    public SwitchConfig adReqFreqConfig;
    public List<PoolConfig> basePoolConfigs;
    public List<PoolConfig> highPoolConfigs;
    public String ip;
    public String ksMediaId;
    public RiskShow riskShow;
    public int waterfallDropNum;
    public WaterfallParallel waterfallParallel;
    public int bidCacheLimit;
    public long presetStrategyTimeout;

    /**
     * Kept apart from Switches.allowList and allowedIds; nothing in this class links them.
     */
    public List<String> whitelist;
    /**
     * Boxed, so null (not set) stays distinct from 0; unboxing a null throws NullPointerException.
     */
    public Integer sampleRate;
    public Switches switches;
    public String primaryRatio;
    public String secondaryRatio;
    public String configKey;
    public String configId;
    public List<AdPosition> positions;
    public int maxRetries;
    public String defaultPosition;
    public String extraId;
    public MonitorConfig monitorConfig;

    /**
     * For one ad position type, a list of platform limits.
     */
    public static class ImpressionLimit {
        public int adPositionType;
        public List<PlatformLimit> platformLimits;
    }

    /**
     * Each entry names a platform together with its limited bidding value and limited time.
     */
    public static class PlatformLimit {
        public int limitedBidding;
        public String limitedPlatform;
        public long limitedTime;
    }

    public static class SwitchConfig {
        public int fillSkipRate;
        public List<String> fillAudienceList;
        public long freqTime;
        public int freqAdIdCeil;
        public double shareEcpm;
        public int shareStatus;
        public int mergeStatus;
        public int firstUnshowRecycleStatus;
        public List<HighPriceRecycleField> highPriceUnShowRecycleFields;
        public long highPriceCacheTime;
        public int highPriceBackendNotify;
        public int highPriceUnshowRecycleStatus;
        public int bidCacheStatus;
        public List<String> unusedSharePoolPositionList;
        public int clientBid;
        public List<RepeatNotShowConfig> repeatNotShowConfigs;
        public int replaceToMeteor;
        public List<String> clientBidPlatforms;
    }

    /**
     * Pairs an ecpm with a position type; SwitchConfig holds a list of these.
     */
    public static class HighPriceRecycleField {
        public double ecpm;
        public int positionType;
    }

    public static class RepeatNotShowConfig {
        public int limitBid;
        public String platform;
        public List<Integer> adPositionTypeList;
    }

    /**
     * Holds a single riskEcpm value.
     */
    public static class RiskShow {
        public double riskEcpm;
    }

    /**
     * One parallel count for each named platform, plus elsePlatformParallelNum for all the others.
     */
    public static class WaterfallParallel {
        public int csjParallelNum;
        public int gdtParallelNum;
        public int baiduParallelNum;
        public int ksParallelNum;
        public int elsePlatformParallelNum;
    }

    public static class PositionAdTypeConfig {
        public int adType;
        public long expireTime;
        public long overTime;

        /**
         * Returns a new instance whose adType, expireTime and overTime are all zero.
         */
        public static PositionAdTypeConfig create() {
            return new PositionAdTypeConfig();
        }
    }

    public static class PoolConfig {
        public int adType;
        public String poolId;
        public List<String> positionIdList;
    }

    public static class AdPosition {
        public int id;

        /**
         * Returns a new position whose id is 0.
         */
        public static AdPosition create() {
            return new AdPosition();
        }
    }

    /** The switches of the config: allow lists, tracking ids and the on/off flags. */
    public static class Switches {
        public List<String> allowList;
        public List<String> allowedIds;
        public boolean fallbackEnabled;
        public boolean enabled;
        public boolean ratioEnabled;
        public boolean switchOn;
        /**
         * Boxed like sampleRate, so null stays distinct from 0.
         */
        public Double value;
        public String traceId;
        public String sourceId;
        public String planId;
        public String reportKey;
    }

    /** The ad monitor's config: {@code status} turns the monitor on, {@code state} ties it to the config. */
    public static class MonitorConfig {
        public int status;
        public int state;
    }
}

/*
 * Converts protobuf response messages into the app's own config beans. convertGlobalConfig turns a
 * global config response into an AdConfig, and convertPositionConfig turns an ad position response
 * into a PositionConfigBean. Each top-level converter copies scalar fields itself and passes each
 * nested message or repeated field to a static helper, which builds a new object or list in source
 * order. Every method returns null for a null input, and the class keeps no fields, so the methods
 * share no state and can be called in any order.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xiang.yun.component.beans.pb.AdConfigProto;
import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigConverter {

    /**
     * Returns null for a null response; otherwise it builds a new AdConfig on each call. Several
     * fields are renamed on the way: getWiPrice feeds winPrice, and getRiskShowEcpm feeds
     * riskShow.
     */
    public static AdConfig convertGlobalConfig(GlobalConfigBeanPb.Resp config) {
        long start = System.currentTimeMillis();
        if (config == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final AdConfig adConfig = new AdConfig();
        adConfig.appSourceConfig = config.getAppSourceConfig();
        adConfig.userMustang = config.getUserMustang();
        adConfig.projectId = config.getProjectId();
        // The three price fields are stored as strings through String.valueOf, so a numeric 0
        // becomes "0" rather than an empty or null string.
        adConfig.winPrice = String.valueOf(config.getWiPrice());
        adConfig.newVersionWinPrice = String.valueOf(config.getNewVersionWinPrice());
        adConfig.faPrice = String.valueOf(config.getFaPrice());
        adConfig.uploadRate = config.getUploadRate();
        // These list getters are assigned as returned, with no new list built around them, unlike
        // the lists that convertAdReqFreqConfig wraps in new ArrayList copies.
        adConfig.uploadMissPositionList = config.getUploadMissPositionList();
        adConfig.closePositionList = config.getClosePositionListList();
        adConfig.filterEventList = config.getFilterEventListList();
        adConfig.bidCacheTime = config.getBidCacheTime();
        // Each nested message or repeated field is handed to its own converter, so any special
        // null or empty handling lives in that helper rather than here.
        adConfig.positionAdTypeConfigs = convertPositionAdTypeConfigs(config.getPositionAdTypeConfigsList());
        adConfig.impressionLimits = convertImpressionLimits(config.getImpressionLimitsList());
        adConfig.adReqFreqConfig = convertAdReqFreqConfig(config.getAdReqFreqConfigDto());
        adConfig.basePoolConfigs = convertPoolConfigs(config.getBasePoolConfigListList());
        // Base and high pools have the same message shape, so both go through convertPoolConfigs
        // and end up as separate lists.
        adConfig.highPoolConfigs = convertPoolConfigs(config.getHighPoolConfigListList());
        adConfig.ip = config.getIp();
        adConfig.ksMediaId = config.getKsMediaId();
        adConfig.riskShow = convertRiskShow(config.getRiskShowEcpm());
        adConfig.waterfallDropNum = config.getWaterfallDropNum();
        adConfig.waterfallParallel = convertWaterfallParallel(config.getWaterfallParallelNum());
        adConfig.bidCacheLimit = config.getBidCacheLimit();
        adConfig.presetStrategyTimeout = config.getPresetStrategyTimeout();
        // The debug block only reads the finished adConfig. It runs after every field has been
        // assigned, so the JSON it builds reflects the complete conversion.
        if (AppContextProvider.isDebug()) {
            TaskRunner.execute(() -> {
                final long messageStart = System.currentTimeMillis();
                StringDecoder.decode("");
                // Builds a message with the converted config as JSON
                String message = StringDecoder.decode("") + JSON.toJSONString(adConfig);
                final long messageDuration = System.currentTimeMillis() - messageStart;
                if (messageDuration > 1732704309404L) {
                    System.out.println(messageDuration + StringDecoder.decode(""));
                }
            });
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adConfig;
    }

    /**
     * Builds one ImpressionLimit per input element, keeping the input order. An empty input list
     * gives an empty result list, not null.
     */
    public static List<AdConfig.ImpressionLimit> convertImpressionLimits(List<GlobalConfigBeanPb.ImpressionLimitVO> list) {
        long start = System.currentTimeMillis();
        if (list == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final List<AdConfig.ImpressionLimit> result = new ArrayList<>();
        for (GlobalConfigBeanPb.ImpressionLimitVO vo : list) {
            final AdConfig.ImpressionLimit impressionLimit = new AdConfig.ImpressionLimit();
            impressionLimit.adPositionType = vo.getAdPositionType();
            // The per-platform limits of each entry are converted by convertPlatformLimits, so
            // each ImpressionLimit carries its own nested list.
            impressionLimit.platformLimits = convertPlatformLimits(vo.getPlatformLimitsList());
            result.add(impressionLimit);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * Copies the request-frequency switches into a new SwitchConfig. The optional lists get
     * different treatment: fillAudienceList is always copied, unusedSharePoolPositionList is set
     * only when non-empty, and clientBidPlatforms is never left null.
     */
    public static AdConfig.SwitchConfig convertAdReqFreqConfig(GlobalConfigBeanPb.AdReqFreqConfigDto dto) {
        long start = System.currentTimeMillis();
        if (dto == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final AdConfig.SwitchConfig switchConfig = new AdConfig.SwitchConfig();
        switchConfig.fillSkipRate = dto.getFillSkipRate();
        // A new ArrayList is built, so later changes to switchConfig.fillAudienceList never touch
        // the source message.
        switchConfig.fillAudienceList = new ArrayList<>(dto.getFillAudienceList());
        switchConfig.freqTime = dto.getFreqTime();
        switchConfig.freqAdIdCeil = dto.getFreqAdIdCeil();
        switchConfig.shareEcpm = dto.getShareEcpm();
        switchConfig.shareStatus = dto.getShareStatus();
        switchConfig.mergeStatus = dto.getMergeStatus();
        switchConfig.firstUnshowRecycleStatus = dto.getFirstUnshowRecycleStatus();
        switchConfig.highPriceUnShowRecycleFields = convertHighPriceRecycleFields(dto.getHighPriceUnShowRecycleFieldsList());
        switchConfig.highPriceCacheTime = dto.getHighPriceCacheTime();
        switchConfig.highPriceBackendNotify = dto.getHighPriceBackendNotify();
        switchConfig.highPriceUnshowRecycleStatus = dto.getHighPriceUnshowRecycleStatus();
        switchConfig.bidCacheStatus = dto.getBidCacheStatus();
        // When the source has no entries, unusedSharePoolPositionList is not assigned at all and
        // keeps whatever value a new SwitchConfig starts with.
        if (dto.getUnusedSharePoolPositionListCount() > 0) {
            switchConfig.unusedSharePoolPositionList = new ArrayList<>(dto.getUnusedSharePoolPositionListList());
        }
        switchConfig.clientBid = dto.getClientBid();
        // convertRepeatNotShowConfigs returns null for an empty list, so repeatNotShowConfigs can
        // be null even when the message is present.
        switchConfig.repeatNotShowConfigs = convertRepeatNotShowConfigs(dto.getAdReqRepeatNotShowConfigListList());
        switchConfig.replaceToMeteor = dto.getReplaceToMeteor();
        // Both branches assign a list, so callers can iterate clientBidPlatforms without a null
        // check. With zero platforms it is an empty ArrayList.
        if (dto.getClientBidPlatformsCount() > 0) {
            switchConfig.clientBidPlatforms = new ArrayList<>(dto.getClientBidPlatformsList());
        } else {
            switchConfig.clientBidPlatforms = new ArrayList<>();
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return switchConfig;
    }

    /**
     * Wraps the single riskEcpm value in a new RiskShow, or returns null for a null message.
     */
    public static AdConfig.RiskShow convertRiskShow(GlobalConfigBeanPb.RiskShowVo vo) {
        long start = System.currentTimeMillis();
        if (vo == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        AdConfig.RiskShow riskShow = new AdConfig.RiskShow();
        riskShow.riskEcpm = vo.getRiskEcpm();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return riskShow;
    }

    /**
     * Unlike the other list converters, this one returns null for an empty list as well as for a
     * null one. A caller therefore sees null, not an empty list, when no configs were sent.
     */
    public static List<AdConfig.RepeatNotShowConfig> convertRepeatNotShowConfigs(List<GlobalConfigBeanPb.PlatformAdReqRepeatNotShowConfigDto> list) {
        long start = System.currentTimeMillis();
        if (list == null || list.size() == 0) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final List<AdConfig.RepeatNotShowConfig> result = new ArrayList<>();
        list.forEach(dto -> {
            AdConfig.RepeatNotShowConfig repeatNotShowConfig = new AdConfig.RepeatNotShowConfig();
            repeatNotShowConfig.limitBid = dto.getLimitBid();
            repeatNotShowConfig.platform = dto.getPlatform();
            // The position type list is copied into a new ArrayList per entry, so each
            // RepeatNotShowConfig owns its list.
            repeatNotShowConfig.adPositionTypeList = new ArrayList<>(dto.getAdPositionTypeListList());
            result.add(repeatNotShowConfig);
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * Maps each recycle field to an ecpm and position type pair, keeping the input order. An empty
     * input gives an empty list.
     */
    public static List<AdConfig.HighPriceRecycleField> convertHighPriceRecycleFields(List<GlobalConfigBeanPb.HighPriceUnShowRecycleField> list) {
        long start = System.currentTimeMillis();
        if (list == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        List<AdConfig.HighPriceRecycleField> result = new ArrayList<>();
        list.forEach(vo -> {
            AdConfig.HighPriceRecycleField field = new AdConfig.HighPriceRecycleField();
            field.ecpm = vo.getEcpm();
            field.positionType = vo.getPositionType();
            result.add(field);
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * Converts each platform limit into a PlatformLimit with its bidding flag, platform and time.
     * Order is kept, and an empty input gives an empty list.
     */
    public static List<AdConfig.PlatformLimit> convertPlatformLimits(List<GlobalConfigBeanPb.PlatformLimitVO> list) {
        long start = System.currentTimeMillis();
        if (list == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final List<AdConfig.PlatformLimit> result = new ArrayList<>();
        list.forEach(vo -> {
            AdConfig.PlatformLimit limit = new AdConfig.PlatformLimit();
            limit.limitedBidding = vo.getLimitedBidding();
            limit.limitedPlatform = vo.getLimitedPlatform();
            limit.limitedTime = vo.getLimitedTime();
            result.add(limit);

        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * Copies the per-platform parallel counts one to one; elsePlatformParallelNum holds the count
     * for every platform without a field of its own.
     */
    public static AdConfig.WaterfallParallel convertWaterfallParallel(GlobalConfigBeanPb.WaterfallParallel parallel) {
        long start = System.currentTimeMillis();
        if (parallel == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        AdConfig.WaterfallParallel waterfallParallel = new AdConfig.WaterfallParallel();
        waterfallParallel.csjParallelNum = parallel.getCsjParallelNum();
        waterfallParallel.gdtParallelNum = parallel.getGdtParallelNum();
        waterfallParallel.baiduParallelNum = parallel.getBaiduParallelNum();
        waterfallParallel.ksParallelNum = parallel.getKsParallelNum();
        waterfallParallel.elsePlatformParallelNum = parallel.getElsePlatformParallelNum();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return waterfallParallel;
    }

    /**
     * Builds one PositionConfigItem from an ad rule. convertPositionConfig calls it for both the
     * normal and the bid config lists. Optional string fields and adStyle are set only when they
     * carry a value, so unset ones keep the item's own defaults.
     */
    public static PositionConfigBean.PositionConfigItem convertAdRuleConfig(AdConfigProto.AdConfigResp.AdRuleConfig adRuleConfig) {
        long start = System.currentTimeMillis();
        if (adRuleConfig == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final PositionConfigBean.PositionConfigItem configItem = new PositionConfigBean.PositionConfigItem();
        // TextUtils.isEmpty is true for both null and "", so an empty ad id never overwrites the
        // item's default.
        if (!TextUtils.isEmpty(adRuleConfig.getAdId())) {
            configItem.setAdId(adRuleConfig.getAdId());
        }
        if (!TextUtils.isEmpty(adRuleConfig.getAdName())) {
            configItem.setAdName(adRuleConfig.getAdName());
        }
        if (!TextUtils.isEmpty(adRuleConfig.getAdPlatform())) {
            configItem.setAdPlatform(adRuleConfig.getAdPlatform());
        }
        // A zero adStyle is treated as unset: with adStyle 0 the setter is skipped, and with
        // adStyle 5 the item gets 5.
        if (adRuleConfig.getAdStyle() != 0) {
            configItem.setAdStyle(adRuleConfig.getAdStyle());
        }
        // adType, openShare and the remaining numeric or flag fields are copied as they are, zero
        // included.
        configItem.setAdType(adRuleConfig.getAdType());
        if (!TextUtils.isEmpty(adRuleConfig.getAdTypeName())) {
            configItem.setAdTypeName(adRuleConfig.getAdTypeName());
        }
        configItem.setOpenShare(adRuleConfig.getOpenShare());
        // Some fields are renamed: outSort becomes priorityS, ecpm becomes thirdEcpm, and inSort
        // becomes weightL.
        configItem.setPriorityS(adRuleConfig.getOutSort());
        configItem.setProperty(adRuleConfig.getProperty());
        configItem.setRevealEcpm(adRuleConfig.getRevealEcpm());
        configItem.setShakeStatus(adRuleConfig.getShakeStatus());
        configItem.setThirdEcpm(adRuleConfig.getEcpm());
        configItem.setUseIcon(adRuleConfig.getUseIcon());
        // hasBiddingType tells an absent field apart from an explicit zero. An unset field yields
        // -1, while a field set to 0 yields 0.
        configItem.setBiddingType(adRuleConfig.hasBiddingType() ? adRuleConfig.getBiddingType() : -1);
        configItem.setWeightL(adRuleConfig.getInSort());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return configItem;
    }

    /**
     * Builds one PositionAdTypeConfig per entry from PositionAdTypeConfig.create(). adType arrives
     * as a string and must parse as an int. expireTime and overTime are overwritten only by
     * positive values.
     */
    public static List<AdConfig.PositionAdTypeConfig> convertPositionAdTypeConfigs(List<GlobalConfigBeanPb.PositionAdTypeConfig> list) {
        long start = System.currentTimeMillis();
        if (list == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final List<AdConfig.PositionAdTypeConfig> configs = new ArrayList<>();
        list.forEach(configBean -> {
            AdConfig.PositionAdTypeConfig config = AdConfig.PositionAdTypeConfig.create();
            try {
                // parseInt accepts an optional sign and digits only, so "3" gives 3, while "" or
                // "3a" throws NumberFormatException.
                config.adType = Integer.parseInt(configBean.getAdType());
            } catch (NumberFormatException e) {
                // The parse failure is rethrown as an unchecked RuntimeException, which can leave
                // the forEach lambda. It aborts the whole conversion, and no partial list is
                // returned.
                RuntimeException runtimeException = new RuntimeException(e);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1732704309404L) {
                    System.out.println(duration + StringDecoder.decode(""));
                }
                throw runtimeException;
            }
            // Zero or negative times leave the value set by create() in place. For example,
            // expireTime 0 keeps the default and expireTime 600 replaces it.
            if (configBean.getExpireTime() > 0) {
                config.expireTime = configBean.getExpireTime();
            }
            if (configBean.getOverTime() > 0) {
                config.overTime = configBean.getOverTime();
            }
            configs.add(config);
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return configs;
    }

    /**
     * Converts each pool entry to a PoolConfig with its ad type, pool id and position ids, keeping
     * the input order. An empty input gives an empty list.
     */
    public static List<AdConfig.PoolConfig> convertPoolConfigs(List<GlobalConfigBeanPb.PoolConfig> list) {
        long start = System.currentTimeMillis();
        if (list == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final List<AdConfig.PoolConfig> poolConfigs = new ArrayList<>();
        list.forEach(poolConfig -> {
            AdConfig.PoolConfig config = new AdConfig.PoolConfig();
            config.adType = poolConfig.getAdType();
            config.poolId = poolConfig.getPoolId();
            // The position id list is assigned as returned, with no copy, unlike the lists copied
            // in convertRepeatNotShowConfigs.
            config.positionIdList = poolConfig.getPositionIdList();
            poolConfigs.add(config);
        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return poolConfigs;
    }

    /**
     * Builds a PositionConfigBean from an ad position response. Repeated fields are copied into
     * new collections only when non-empty, and optional strings only when non-empty. Nested
     * multi-bid positions are converted by calling this same method on each entry.
     */
    public static PositionConfigBean convertPositionConfig(AdConfigProto.AdConfigResp resp) {
        long start = System.currentTimeMillis();
        if (resp == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1732704309404L) {
                System.out.println(duration + StringDecoder.decode(""));
            }
            return null;
        }
        final PositionConfigBean positionConfigBean = new PositionConfigBean();
        // When configs is empty, setAdConfig is never called, so the bean keeps its default rather
        // than receiving an empty list.
        if (resp.getConfigsList() != null && resp.getConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> configs = new ArrayList<>();
            resp.getConfigsList().forEach(adRuleConfig -> {
                configs.add(convertAdRuleConfig(adRuleConfig));
            });
            positionConfigBean.setAdConfig(configs);
        }

        positionConfigBean.setAdPosId(resp.getAdPosId());
        positionConfigBean.setAdPositionType(resp.getAdPositionType());
        if (!TextUtils.isEmpty(resp.getAdPositionTypeName())) {
            positionConfigBean.setAdPositionTypeName(resp.getAdPositionTypeName());
        }
        if (!TextUtils.isEmpty(resp.getAdPosName())) {
            positionConfigBean.setAdPosName(resp.getAdPosName());
        }
        // crowdId is applied twice, here as audienceId and again below as crowdId, so both bean
        // fields hold the same value.
        if (!TextUtils.isEmpty(resp.getCrowdId())) {
            positionConfigBean.setAudienceId(resp.getCrowdId());
        }
        // Bid configs go through the same convertAdRuleConfig as the normal configs but are stored
        // separately through setBidConfigs.
        if (resp.getBidConfigsList() != null && resp.getBidConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> configs = new ArrayList<>();
            resp.getBidConfigsList().forEach(adRuleConfig -> {
                configs.add(convertAdRuleConfig(adRuleConfig));
            });
            positionConfigBean.setBidConfigs(configs);
        }
        if (resp.getMultiBidPositionConfigListList() != null && resp.getMultiBidPositionConfigListCount() > 0) {
            ArrayList<PositionConfigBean> beans = new ArrayList<>();
            // Each nested response is converted by this same method, so multi-bid entries get the
            // same defaults and filtering as the top level. A nested list inside them is converted
            // in turn.
            resp.getMultiBidPositionConfigListList().forEach(adConfigResp -> {
                beans.add(convertPositionConfig(adConfigResp));
            });
            positionConfigBean.setMultiBidPositionConfigList(beans);
        }
        // These fields are renamed on the way: cacheAfterShow sets cacheEmptyAutoPush,
        // priceRatioStatus sets cacheNotEmptyAutoBidding, supportCacheStatus sets enableCache, and
        // highStatus sets enableCacheHighEcpmAdPool.
        positionConfigBean.setCacheEmptyAutoPush(resp.getCacheAfterShow());
        positionConfigBean.setCacheNotEmptyAutoBidding(resp.getPriceRatioStatus());
        if (!TextUtils.isEmpty(resp.getCpAdPosId())) {
            positionConfigBean.setCpAdPosId(resp.getCpAdPosId());
        }
        if (!TextUtils.isEmpty(resp.getCrowdId())) {
            positionConfigBean.setCrowdId(resp.getCrowdId());
        }
        positionConfigBean.setEnableCache(resp.getSupportCacheStatus());
        positionConfigBean.setEnableCacheHighEcpmAdPool(resp.getHighStatus());
        // The interval is cast to int before it is stored, because setIntervalTime takes an int.
        positionConfigBean.setIntervalTime((int) resp.getIntervalTime());
        // The limit lists are copied into new ArrayLists, so the bean owns lists separate from the
        // source message.
        if (resp.getLimitAdIdList() != null && resp.getLimitAdIdList().size() > 0) {
            positionConfigBean.setLimitAdId(new ArrayList<>(resp.getLimitAdIdList()));
        }
        if (resp.getLimitPlatformList() != null && resp.getLimitPlatformList().size() > 0) {
            positionConfigBean.setLimitPlatform(new ArrayList<>(resp.getLimitPlatformList()));
        }
        if (!TextUtils.isEmpty(resp.getLimitStg())) {
            positionConfigBean.setLimitStg(resp.getLimitStg());
        }
        // The numeric module id is stored as a string only when it is non-zero. For example, 0
        // leaves moduleId unset and 12 becomes "12".
        if (resp.getModuleId() != 0) {
            positionConfigBean.setModuleId(String.valueOf(resp.getModuleId()));
        }
        if (!TextUtils.isEmpty(resp.getModuleName())) {
            positionConfigBean.setModuleName(resp.getModuleName());
        }
        positionConfigBean.setMuted(resp.getMuted());
        if (!TextUtils.isEmpty(resp.getStgId())) {
            positionConfigBean.setStgId(resp.getStgId());
        }
        if (!TextUtils.isEmpty(resp.getStgName())) {
            positionConfigBean.setStgName(resp.getStgName());
        }
        positionConfigBean.setUsePreStg(resp.getUsePreStg());
        // vrAdPosId and vrAdPosName feed setVAdPosId and setVadPosName, again only when they are
        // non-empty.
        if (!TextUtils.isEmpty(resp.getVrAdPosId())) {
            positionConfigBean.setVAdPosId(resp.getVrAdPosId());
        }
        if (!TextUtils.isEmpty(resp.getVrAdPosName())) {
            positionConfigBean.setVadPosName(resp.getVrAdPosName());
        }
        positionConfigBean.setAlgStrategy(resp.getAlgStrategy());
        // The ecpm prediction map is copied into a new HashMap only when it has entries. An empty
        // map leaves the bean's predictEcpmMap untouched.
        if (resp.getPredictEcpmMapMap() != null && resp.getPredictEcpmMapCount() > 0) {
            positionConfigBean.setPredictEcpmMap(new HashMap<>(resp.getPredictEcpmMapMap()));
        }
        positionConfigBean.setPredictId(resp.getPredictId());
        positionConfigBean.setIp(resp.getIp());

        // strategyAudienceType maps to autoStrategyType and realTimeBidType maps to
        // bidStrategyType. Both are copied without any check.
        positionConfigBean.setAutoStrategyType(resp.getStrategyAudienceType());
        positionConfigBean.setAutoStrategyId(resp.getAutoStrategyId());
        positionConfigBean.setBidStrategyType(resp.getRealTimeBidType());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1732704309404L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return positionConfigBean;
    }

}

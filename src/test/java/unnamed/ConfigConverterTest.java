/*
 * Checks ConfigConverter by sending protobuf responses through the real fetch paths and reading
 * back what ConfigManager saved. The global Resp goes through AdConfigManager.fetchConfig, and the
 * position list through RequestManager.request with ConfigManager::saveResponse. Each assertion
 * packs many converted fields into one list, so a failure prints every expected and actual value
 * side by side. Direct calls to convertGlobalConfig and convertPositionConfig cover missing
 * optional lists, null input and a non-numeric ad type. A fresh ConfigTestServer per case
 * redirects the base URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.xiang.yun.component.beans.pb.AdConfigProto;
import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConfigConverterTest {
    private ConfigTestServer server;

    @Before
    public void startServer() throws Exception {
        // The server must exist before any fetch, because constructing it is what points
        // ServerSettings.baseUrl at it.
        server = new ConfigTestServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void fetchedGlobalConfigConvertsFieldByField() throws Exception {
        // Every repeated field gets exactly one entry, so each get(0) below has something to read.
        GlobalConfigBeanPb.Resp resp = GlobalConfigBeanPb.Resp.newBuilder()
                .setProjectId("p1").setWiPrice(1.5)
                .addUploadMissPosition("m1").addClosePositionList("c1").addFilterEventList("e1")
                .addPositionAdTypeConfigs(GlobalConfigBeanPb.PositionAdTypeConfig.newBuilder().setAdType("3").setExpireTime(60))
                .addImpressionLimits(GlobalConfigBeanPb.ImpressionLimitVO.newBuilder().setAdPositionType(2)
                        .addPlatformLimits(GlobalConfigBeanPb.PlatformLimitVO.newBuilder().setLimitedPlatform("gdt").setLimitedTime(9)))
                .setAdReqFreqConfigDto(GlobalConfigBeanPb.AdReqFreqConfigDto.newBuilder()
                        .setFillSkipRate(4).addFillAudience("a1").addUnusedSharePoolPositionList("u1")
                        .addClientBidPlatforms("ks").addHighPriceUnShowRecycleFields(
                                GlobalConfigBeanPb.HighPriceUnShowRecycleField.newBuilder().setEcpm(8).setPositionType(1))
                        .addAdReqRepeatNotShowConfigList(GlobalConfigBeanPb.PlatformAdReqRepeatNotShowConfigDto.newBuilder()
                                .setPlatform("csj").setLimitBid(1).addAdPositionTypeList(5)))
                .addBasePoolConfigList(GlobalConfigBeanPb.PoolConfig.newBuilder().setPoolId("b").addPositionId("x"))
                .setRiskShowEcpm(GlobalConfigBeanPb.RiskShowVo.newBuilder().setRiskEcpm(3.5))
                .setWaterfallParallelNum(GlobalConfigBeanPb.WaterfallParallel.newBuilder().setGdtParallelNum(2))
                .setIp("10.0.0.1").build();
        // The global answer is served under ConfigFetcher.PATH; any other path gets a 404.
        server.answers.put(ConfigFetcher.PATH, resp.toByteArray());
        AdConfigManager.getInstance().fetchConfig();
        // Conversion and saving happen asynchronously, so the case pumps the looper until a saved
        // AdConfig appears.
        ConfigTestServer.idleUntil(() -> ConfigManager.getAdConfig() != null);

        AdConfig config = ConfigManager.getAdConfig();
        // wiPrice 1.5 is stored as the string 1.5 in winPrice, which is why it sits among the
        // string fields here.
        assertEquals(Arrays.asList("p1", "1.5", "m1", "c1", "e1", "10.0.0.1"), Arrays.asList(config.projectId, config.winPrice,
                config.uploadMissPositionList.get(0), config.closePositionList.get(0), config.filterEventList.get(0), config.ip));
        // adReqFreqConfig holds the converted AdReqFreqConfigDto fields.
        AdConfig.SwitchConfig freq = config.adReqFreqConfig;
        // The expected values follow the reads in order, and some change type on the way: the
        // adType string 3 becomes int 3, expireTime 60 becomes 60L, limitedTime 9 becomes 9L, and
        // ecpm 8 becomes 8.0.
        assertEquals(Arrays.asList(3, 60L, "gdt", 9L, 4, "a1", "u1", "ks", 8.0, "csj", 5, "b", "x", 3.5, 2), Arrays.asList(
                config.positionAdTypeConfigs.get(0).adType, config.positionAdTypeConfigs.get(0).expireTime,
                config.impressionLimits.get(0).platformLimits.get(0).limitedPlatform,
                config.impressionLimits.get(0).platformLimits.get(0).limitedTime, freq.fillSkipRate, freq.fillAudienceList.get(0),
                freq.unusedSharePoolPositionList.get(0), freq.clientBidPlatforms.get(0), freq.highPriceUnShowRecycleFields.get(0).ecpm,
                freq.repeatNotShowConfigs.get(0).platform, freq.repeatNotShowConfigs.get(0).adPositionTypeList.get(0),
                config.basePoolConfigs.get(0).poolId, config.basePoolConfigs.get(0).positionIdList.get(0), config.riskShow.riskEcpm,
                config.waterfallParallel.gdtParallelNum));

        // a frequency config without the optional lists: no share pool list, an empty bid platform list
        AdConfig.SwitchConfig bare = ConfigConverter.convertGlobalConfig(GlobalConfigBeanPb.Resp.newBuilder()
                .setAdReqFreqConfigDto(GlobalConfigBeanPb.AdReqFreqConfigDto.getDefaultInstance()).build()).adReqFreqConfig;
        assertNull(bare.unusedSharePoolPositionList);
        assertTrue(bare.clientBidPlatforms.isEmpty());
    }

    @Test
    public void fetchedPositionConfigConvertsWithRulesBidsAndMultiBid() throws Exception {
        // The same rule serves as the position's own config and inside the multi-bid entry, so
        // both conversions can be compared.
        AdConfigProto.AdConfigResp.AdRuleConfig rule = AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder()
                .setAdId("ad1").setAdPlatform("gdt").setAdType(2).setEcpm(12.5).setOutSort(3).setInSort(4).setBiddingType(1).build();
        // Each field gets a distinct value so every mapping can be told apart in the assertions.
        AdConfigProto.AdConfigResp position = AdConfigProto.AdConfigResp.newBuilder()
                .setAdPosId("pos-conv").setAdPosName("Feed").setAdPositionType(5).setCrowdId("crowd")
                .addConfigs(rule)
                .addBidConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder().setAdId("bid1"))
                .addMultiBidPositionConfigList(AdConfigProto.AdConfigResp.newBuilder().setAdPosId("inner").addConfigs(rule))
                .setSupportCacheStatus(true).setIntervalTime(30).addLimitAdId("l1").addLimitPlatform("csj")
                .setModuleId(7).putPredictEcpmMap("gdt", 2.0).setRealTimeBidType(2).build();
        // The bid config carries only an ad id, so it shows which default the converter gives an
        // unset bidding type.
        server.answers.put(RequestManager.PATH, AdConfigProto.AdConfigListResp.newBuilder().addConfigs(position).build().toByteArray());
        // saveResponse stores each received position under its adPosId, which getPositionConfig
        // reads below.
        RequestManager.getInstance().request(ConfigManager::saveResponse, error -> {
            throw new AssertionError(error);
        });
        ConfigTestServer.idleUntil(() -> ConfigManager.getPositionConfig("pos-conv") != null);

        PositionConfigBean bean = ConfigManager.getPositionConfig("pos-conv");
        // crowdId fills both audienceId and crowdId.
        assertEquals(Arrays.asList("Feed", 5, "crowd", "crowd"), Arrays.asList(bean.adPosName, bean.adPositionType, bean.audienceId, bean.crowdId));
        PositionConfigBean.PositionConfigItem item = bean.adConfig.get(0);
        // Renamed fields: ecpm 12.5 becomes thirdEcpm, outSort 3 becomes priorityS, and inSort 4
        // becomes the long weightL 4L; the rule has no name, so adName stays null.
        assertEquals(Arrays.asList("ad1", "gdt", 2, 12.5, 3, 4L, 1, null), Arrays.asList(item.adId, item.adPlatform, item.adType,
                item.thirdEcpm, item.priorityS, item.weightL, item.biddingType, item.adName));
        // The unset biddingType on the bid config converts to -1, not the protobuf default of 0.
        assertEquals(Arrays.asList("bid1", -1, "inner", "ad1"), Arrays.asList(bean.bidConfigs.get(0).adId, bean.bidConfigs.get(0).biddingType,
                bean.multiBidPositionConfigList.get(0).adPosId, bean.multiBidPositionConfigList.get(0).adConfig.get(0).adId));
        // supportCacheStatus maps to enableCache and realTimeBidType to bidStrategyType; the
        // integer moduleId 7 becomes the string 7.
        assertEquals(Arrays.asList(true, 30, "7", 2, "l1", "csj", 2.0), Arrays.asList(bean.enableCache, bean.intervalTime, bean.moduleId,
                bean.bidStrategyType, bean.limitAdId.get(0), bean.limitPlatform.get(0), bean.predictEcpmMap.get("gdt")));
    }

    @Test
    public void nullConvertsToNullAndANonNumericAdTypeThrows() {
        // Both converters turn null input into null.
        assertNull(ConfigConverter.convertGlobalConfig(null));
        assertNull(ConfigConverter.convertPositionConfig(null));
        // An id that was never saved reads back as null.
        assertNull(ConfigManager.getPositionConfig("never-fetched"));
        GlobalConfigBeanPb.Resp resp = GlobalConfigBeanPb.Resp.newBuilder()
                .addPositionAdTypeConfigs(GlobalConfigBeanPb.PositionAdTypeConfig.newBuilder().setAdType("banner")).build();
        // The ad type banner fails integer parsing, and the converter throws a RuntimeException
        // whose cause is that NumberFormatException.
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> ConfigConverter.convertGlobalConfig(resp));
        assertTrue(thrown.getCause() instanceof NumberFormatException);
    }
}

/*
 * Tests LoaderPreloader. preloadLoaders starts loaders from an ordered candidate set up to a count
 * taken from the static primaryCount or secondaryCount, passing over null, skipped, loaderless and
 * invalid candidates. releaseLoader caps a released loader's price at the best competitor's price
 * plus one and starts the loader again. The counts are static, so each test sets them first
 * through counts. Competitors come from LoaderFactory.repository or from the position's saved
 * config.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.component.beans.pb.AdConfigProto;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.ad.source.AdSource;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoaderPreloaderTest {
    /**
     * Marked refreshable so releaseLoader may change its price. startCount records each start.
     */
    private static AdLoader loader(String sourceType, double price) {
        AdLoader loader = new AdLoader(new AdSource(sourceType), price);
        loader.refreshable = true;
        return loader;
    }

    private static void counts(int primary, int secondary) {
        LoaderPreloader.primaryCount.set(primary);
        LoaderPreloader.secondaryCount.set(secondary);
    }

    /**
     * A handler for the slot, filled with one loader and loaded, so releaseLoader can read its
     * source type and slot.
     */
    private static XYAdHandler readyHandler(String slotId) {
        XYAdHandler handler = new XYAdHandler(null, new XYAdRequest(slotId));
        handler.fillWith(loader("", 1));
        handler.load();
        return handler;
    }

    @Test
    public void preloadStartsUpToTheCountPassingOverUnusableCandidates() {
        AdLoader first = loader("", 1);
        AdLoader second = loader("", 1);
        AdLoader third = loader("", 1);
        AdLoader invalid = loader("", 1);
        invalid.invalid = true;
        AdCandidate skipped = new AdCandidate(loader("", 1), 1);
        skipped.skipped = true;
        // The LinkedHashSet keeps this order, so the preloader must pass over the null, skipped,
        // loaderless and invalid candidates before it reaches first, second and third.
        Set<AdCandidate> candidates = new LinkedHashSet<>(Arrays.asList(null, skipped, new AdCandidate(null, 2),
                new AdCandidate(invalid, 3), new AdCandidate(first, 4), new AdCandidate(second, 5), new AdCandidate(third, 6)));

        // With primary 2 and secondary 1, a primary pass (true) starts first and second. A
        // secondary pass (false) then starts only first, giving counts 2, 1 and 0.
        counts(2, 1);
        LoaderPreloader.preloadLoaders(candidates, true);
        assertEquals(Arrays.asList(1, 1, 0, 0, 0), Arrays.asList(first.startCount, second.startCount, third.startCount, invalid.startCount, skipped.loader.startCount));
        LoaderPreloader.preloadLoaders(candidates, false);
        assertEquals(Arrays.asList(2, 1, 0), Arrays.asList(first.startCount, second.startCount, third.startCount));

        // Each pair disables even a primary pass, including (3, 0), where only the secondary count
        // is zero. So no start count changes.
        for (int[] disabled : new int[][]{{-1, -1}, {3, 0}, {0, 3}, {-1, 2}}) {
            counts(disabled[0], disabled[1]);
            LoaderPreloader.preloadLoaders(candidates, true);
        }
        assertEquals(Arrays.asList(2, 1, 0), Arrays.asList(first.startCount, second.startCount, third.startCount));
    }

    @Test
    public void releaseCapsPriceAtBestCompetitorPlusOneAndStartsAgain() {
        counts(1, 1);
        XYAdHandler handler = readyHandler("release-default");
        // Competitors at 3 and 5 make 5 the best, so the released price of 10 is capped to 5 + 1 =
        // 6, and the count of 1 lets the loader start.
        LoaderFactory.repository.putLoader("release-default", loader("", 3));
        LoaderFactory.repository.putLoader("release-default", loader("", 5));
        AdLoader released = loader("", 10);
        LoaderPreloader.releaseLoader(handler, released);
        assertEquals(6.0, released.getPrice(), 0);
        assertEquals(1, released.startCount);

        // a competitor bidding higher leaves the price
        LoaderFactory.repository.putLoader("release-default", loader("", 12));
        // The cap is now 12 + 1 = 13, which is above the price of 6, so the price stays while the
        // loader starts a second time.
        LoaderPreloader.releaseLoader(handler, released);
        assertEquals(6.0, released.getPrice(), 0);
        assertEquals(2, released.startCount);

        // not refreshable: price kept; another source type: left alone
        AdLoader fixed = loader("", 10);
        fixed.refreshable = false;
        AdLoader other = loader("other", 10);
        // fixed keeps its price of 10 but is still started. other has a different source type from
        // the handler's loader, so it is neither repriced nor started.
        LoaderPreloader.releaseLoader(handler, fixed);
        LoaderPreloader.releaseLoader(handler, other);
        assertEquals(Arrays.asList(10.0, 1.0, 10.0, 0.0), Arrays.asList(fixed.getPrice(), (double) fixed.startCount, other.getPrice(), (double) other.startCount));

        // with no count the price is still capped, but the loader is not started
        counts(0, 1);
        AdLoader capped = loader("", 20);
        // The best competitor is still 12, so the price of 20 is capped to 13. A primary count of
        // 0 blocks the start.
        LoaderPreloader.releaseLoader(handler, capped);
        assertEquals(Arrays.asList(13.0, 0.0), Arrays.asList(capped.getPrice(), (double) capped.startCount));
    }

    @Test
    public void releaseComparesAgainstThePositionConfigLoaders() {
        counts(1, 1);
        // Configs with ecpm 4 and 8 make 8 the best, so a released price of 20 is capped to 8 + 1
        // = 9.
        AdConfigProto.AdConfigResp position = AdConfigProto.AdConfigResp.newBuilder().setAdPosId("release-config")
                .addConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder().setAdId("a").setEcpm(4))
                .addConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder().setAdId("b").setEcpm(8))
                .build();
        ConfigManager.saveResponse(new FetchResponse(AdConfigProto.AdConfigListResp.newBuilder().addConfigs(position).build()));
        XYAdHandler handler = readyHandler("release-config");
        // With a config loader provider set, releaseLoader takes its competitors from the saved
        // position config.
        handler.configLoaderProvider = new ConfigLoaderProvider();
        AdLoader released = loader("", 20);
        LoaderPreloader.releaseLoader(handler, released);
        assertEquals(9.0, released.getPrice(), 0);
        assertEquals(1, released.startCount);
    }
}

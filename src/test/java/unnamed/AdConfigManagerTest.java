/*
 * Runs the app's singleton AdConfigManager against a local ConfigTestServer. Each case seeds the
 * saved config through ConfigManager and sets the bytes the server returns for a path. It then
 * triggers a load, fetch or position request and pumps the main looper until hit counts or manager
 * state show the asynchronous work has finished. The manager is shared with the application, so
 * nothing here resets it between cases; each case builds the state it needs on top of whatever was
 * left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.xiang.yun.component.beans.pb.AdConfigProto;
import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    /**
     * This field only holds a reference to the process-wide singleton, so its state is not fresh
     * per case.
     */
    private final AdConfigManager manager = AdConfigManager.getInstance();
    private ConfigTestServer server;

    @Before
    public void startServer() throws Exception {
        // let the start's own config fetch (to no server) end first
        ConfigTestServer.idleUntil(() -> !manager.isFetching());
        // Constructing the server rewrites ServerSettings.baseUrl, so every fetch after this point
        // goes to its random port.
        server = new ConfigTestServer();
    }

    @After
    public void stopServer() {
        // Stopping frees the port, but the base URL still points at it, so a fetch made without a
        // new server cannot connect.
        server.close();
    }

    /**
     * Saves a config with the single whitelisted position white and a zero sample rate, then
     * backdates the saved-at stamp by age milliseconds so the cache appears that old. commit
     * writes synchronously, so the next load sees the new values.
     */
    private static AdConfig cachedConfig(String configId, AdConfig.Switches switches, long age) {
        AdConfig config = new AdConfig();
        config.configId = configId;
        config.whitelist = Collections.singletonList("white");
        config.sampleRate = 0;
        config.switches = switches;
        ConfigManager.saveAdConfig(config);
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFS, Context.MODE_PRIVATE).edit()
                .putLong(ConfigManager.KEY_SAVED_AT, System.currentTimeMillis() - age).commit();
        return config;
    }

    @Test
    public void loadConfigOrFetchUsesAFreshCacheFetchesAnOldOneAndFallsBackOnFailure() throws Exception {
        // 60_000 ms is one minute, which the manager still treats as fresh, so it applies the
        // cache without a request.
        cachedConfig("fresh", null, 60_000);
        manager.loadConfigOrFetch();
        assertEquals("fresh", manager.getConfigId());
        assertEquals(0, server.hits(ConfigFetcher.PATH));

        // 31 * 60_000 = 1,860,000 ms (31 minutes), which is old enough that loadConfigOrFetch
        // fetches instead.
        cachedConfig("old", null, 31 * 60_000);
        // The answer is a serialized Resp; its configId replaces the cached one, and its ip ends
        // up in the saved AdConfig.
        server.answers.put(ConfigFetcher.PATH, GlobalConfigBeanPb.Resp.newBuilder().setIp("10.0.0.2").setConfigId("served").build().toByteArray());
        manager.loadConfigOrFetch();
        // One hit alone only shows the request arrived; waiting for isFetching to turn false as
        // well ensures the answer was applied before asserting.
        ConfigTestServer.idleUntil(() -> server.hits(ConfigFetcher.PATH) == 1 && !manager.isFetching());
        assertEquals("served", manager.getConfigId());
        assertEquals("10.0.0.2", ConfigManager.getAdConfig().ip);

        // the server fails: the cached config is applied
        cachedConfig("kept", null, 31 * 60_000);
        // With no answer set, the server replies 404, which sends the manager down its failure
        // path.
        server.answers.remove(ConfigFetcher.PATH);
        manager.loadConfigOrFetch();
        // The count of 2 shows a request was really made before the cached config kept was
        // applied.
        ConfigTestServer.idleUntil(() -> server.hits(ConfigFetcher.PATH) == 2 && !manager.isFetching());
        assertEquals("kept", manager.getConfigId());
    }

    @Test
    public void shouldShowPassesWhitelistedPositionsAndFollowsTheSampleRate() {
        // An age of zero keeps the cache fresh, so each loadConfigOrFetch below only reapplies the
        // saved config and sends no request.
        AdConfig config = cachedConfig("rate", null, 0);
        // At rates 0 and 100 an unlisted position has a fixed answer; the 30 repeats would expose
        // any answer that changes from call to call.
        for (int rate : new int[]{0, 100}) {
            config.sampleRate = rate;
            // The changed rate is saved again because loadConfigOrFetch reads the stored copy, not
            // this object.
            ConfigManager.saveAdConfig(config);
            manager.loadConfigOrFetch();
            for (int i = 0; i < 30; i++) {
                assertTrue(manager.shouldShow("white"));
                assertEquals(rate == 100, manager.shouldShow("other"));
            }
        }
    }

    @Test
    public void theServersWhitelistSampleRateSwitchesAndMonitorConfigApply() throws Exception {
        // The whitelist plus a zero rate blocks every other position. The switches carry one
        // allowed id and the enabled flag, and monitor status 1 turns the monitor on.
        server.answers.put(ConfigFetcher.PATH, GlobalConfigBeanPb.Resp.newBuilder()
                .addWhitelist("white").setSampleRate(0)
                .setSwitches(GlobalConfigBeanPb.Switches.newBuilder().addAllowedIds("com.example.app").setEnabled(true))
                .setMonitorConfig(GlobalConfigBeanPb.MonitorConfig.newBuilder().setStatus(1))
                .build().toByteArray());
        manager.fetchConfig();
        ConfigTestServer.idleUntil(() -> server.hits(ConfigFetcher.PATH) == 1 && !manager.isFetching());
        for (int i = 0; i < 30; i++) {
            assertTrue(manager.shouldShow("white"));
            assertFalse(manager.shouldShow("other"));
        }
        assertTrue(manager.isInAllowList("com.example.app"));
        assertFalse(manager.isInAllowList("com.example.other"));
        assertTrue(manager.isEnabled());
        assertTrue(AdMonitorController.isEnabled());

        // an answer without a sample rate shows every position
        server.answers.put(ConfigFetcher.PATH, new byte[0]);
        manager.fetchConfig();
        ConfigTestServer.idleUntil(() -> server.hits(ConfigFetcher.PATH) == 2 && !manager.isFetching());
        assertTrue(manager.shouldShow("other"));
        // The default monitor status of 0 in the empty answer turns the monitor off again.
        assertFalse(AdMonitorController.isEnabled());
    }

    @Test
    public void positionIdsUseTheFetchedMapOverTheCachedOne() throws Exception {
        // Until the fetch lands, the cached map is what init makes available.
        ConfigManager.savePositions(Collections.singletonMap("prod", "cached-pos"));
        server.answers.put(PositionFetcher.PATH, "[{\"productID\":\"prod\",\"positionId\":\"fetched-pos\"}]".getBytes());
        manager.init();
        assertEquals("cached-pos", manager.getPositionId("prod"));

        // Advancing the main looper by three seconds lets delayed work posted by init run; the
        // fetched map is then awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ConfigTestServer.idleUntil(() -> "fetched-pos".equals(manager.getPositionId("prod")));
        assertTrue(manager.containsPosition("prod"));
        assertEquals(Collections.singletonMap("prod", "fetched-pos"), ConfigManager.getPositionMap());
        // An unknown product id comes back unchanged as its own position id.
        assertEquals("unknown", manager.getPositionId("unknown"));
        assertFalse(manager.containsPosition("unknown"));
    }

    @Test
    public void allowListMatchesIgnoringCaseAndFallsBackWithoutAList() {
        // The stored id differs from the queried one only in letter case, so the check below
        // proves a case-insensitive match.
        AdConfig.Switches switches = new AdConfig.Switches();
        switches.allowedIds = Arrays.asList("Com.Example.App");
        cachedConfig("allow", switches, 0);
        assertTrue(manager.isInAllowList("com.example.APP"));
        assertFalse(manager.isInAllowList("com.example.other"));

        // With no list, isInAllowList answers with the fallbackEnabled flag for any id.
        switches.allowedIds = null;
        for (boolean fallback : new boolean[]{true, false}) {
            switches.fallbackEnabled = fallback;
            // The same switches object is changed and saved again each round, and
            // loadConfigOrFetch then applies the fresh cache.
            cachedConfig("fallback", switches, 0);
            manager.loadConfigOrFetch();
            assertEquals(fallback, manager.isInAllowList("com.example.app"));
        }
    }

    @Test
    public void requestPositionAsksOncePerPositionAndSavesTheAnswer() throws Exception {
        // The answer is a list of position configs, which are saved under their adPosId.
        server.answers.put(RequestManager.PATH, AdConfigProto.AdConfigListResp.newBuilder()
                .addConfigs(AdConfigProto.AdConfigResp.newBuilder().setAdPosId("slot-1").setAdPosName("Splash"))
                .build().toByteArray());
        manager.requestPosition("req-a");
        ConfigTestServer.idleUntil(() -> ConfigManager.getPositionConfig("slot-1") != null);
        assertEquals("Splash", ConfigManager.getPositionConfig("slot-1").adPosName);
        server.answers.put(RequestManager.PATH, AdConfigProto.AdConfigListResp.newBuilder()
                .addConfigs(AdConfigProto.AdConfigResp.newBuilder().setAdPosId("slot-2")).build().toByteArray());
        // req-a was already requested, so this call sends nothing; req-b sends the second request.
        manager.requestPosition("req-a");
        manager.requestPosition("req-b");
        // req-b enters loadedKeys synchronously, before its answer comes back.
        assertTrue(AdConfigManager.loadedKeys.contains("req-b"));
        ConfigTestServer.idleUntil(() -> ConfigManager.getPositionConfig("slot-2") != null);
        // Three calls but two hits: the repeated req-a never reached the server.
        assertEquals(2, server.hits(RequestManager.PATH));
    }
}

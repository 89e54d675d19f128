/*
 * Drives the application's AdMonitorController through its static lists of active and pending
 * listeners and the loaded-ad queue fed by EventHelper. Whether a listener goes live at once,
 * waits for start or is dropped depends on the saved monitor config and on its lifecycle owner. A
 * countdown on the main looper consumes each loaded AdCandidate and reports adType, profit and
 * requestId to the live listeners. It stops consuming when no listener is left or the app goes to
 * the background. Reports only arrive as the looper advances, so each case pumps it by hand
 * through step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.air.stepaward.StepAwardApplication;
import com.xiang.yun.component.beans.pb.GlobalConfigBeanPb;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.ad.source.AdSource;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMonitorControllerTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Each report becomes one string, so type 3, profit 2.5 and request 7 record as 3/2.5/7 and
     * lists compare directly.
     */
    private final AdListener listener = (adType, profit, requestId) -> events.add(adType + "/" + profit + "/" + requestId);
    private AdMonitorController controller;

    @Before
    public void setUp() {
        // This is the controller the application created at start, so the static lists are cleared
        // here instead of building a new one.
        controller = ((StepAwardApplication) RuntimeEnvironment.getApplication()).adMonitorController;
        AdMonitorController.activeListeners.clear();
        AdMonitorController.pendingRegistrations.clear();
        // Takes any item already queued on the helper so it is not reported into this case.
        controller.helper.poll();
        // Saves a monitor config with status and state both 1; the second case shows that status 0
        // keeps addListener from adding anything.
        monitorConfig(1, 1);
    }

    @After
    public void tearDown() {
        // Clearing fillAll keeps the loader set by the third case from leaking into later loads.
        XYAdHandler.fillAll = null;
        AdMonitorController.postCheckStart(false);
        AdMonitorController.activeListeners.clear();
    }

    private static void monitorConfig(int status, int state) {
        AdConfig config = new AdConfig();
        config.monitorConfig = new AdConfig.MonitorConfig();
        config.monitorConfig.status = status;
        config.monitorConfig.state = state;
        ConfigManager.saveAdConfig(config);
    }

    /**
     * Builds a loaded candidate with the given type and profit, wrapped in a loader, and queues it
     * through EventHelper, where the countdown picks it up.
     */
    private static AdCandidate loaded(int adType, double profit, long requestId) {
        AdLoader loader = new AdLoader(new AdSource(""), 1);
        loader.adType = adType;
        loader.profit = profit;
        AdCandidate candidate = new AdCandidate(loader, requestId);
        EventHelper.add(candidate);
        return candidate;
    }

    /**
     * Advances looper time by one second, then polls up to 100 times at 10 ms intervals (about one
     * second of real time) until events holds expectedEvents entries. The last 50 ms sleep and
     * idle give an unexpected extra event time to land, so the assertions would see it.
     */
    private void step(int expectedEvents) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // If events already holds expectedEvents entries, the loop is skipped; for example,
        // step(1) after one report only does the final wait.
        for (int i = 0; i < 100 && events.size() < expectedEvents; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static class Owner implements LifecycleOwner {
        /**
         * createUnsafe skips the main-thread check, so the test thread can move the owner's state.
         */
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        Owner() {
            // Starting at CREATED lets a later move to DESTROYED fire the owner's destroy event.
            registry.setCurrentState(Lifecycle.State.CREATED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void pendingListenerGoesLiveAtStartAndCountdownReportsLoadedAds() throws Exception {
        // Unregistering and clearing started put the controller back to its state before start, so
        // addListener queues into pendingRegistrations instead of going live.
        controller.unregister();
        AdMonitorController.started = false;
        AdListener dropped = (adType, profit, requestId) -> events.add("dropped");
        Owner destroyed = new Owner();
        AdMonitorController.addListener(destroyed, dropped);
        AdMonitorController.addListener(null, listener);
        // The owner is destroyed while its listener is still pending, so start below activates
        // only listener.
        destroyed.registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertTrue(AdMonitorController.activeListeners.isEmpty());

        // start moves the surviving pending listener into activeListeners and begins consuming
        // loaded ads.
        controller.start();
        assertEquals(List.of(listener), AdMonitorController.activeListeners);
        AdCandidate first = loaded(3, 2.5, 7);
        step(1);
        assertEquals(List.of("3/2.5/7"), events);
        assertTrue(first.consumed);
        // Reporting also fills in a session id on the loader's statistics bean.
        assertNotNull(first.loader.getStatisticsAdBean().sessionId);

        // removing the last listener stops the countdown
        AdMonitorController.removeListener(listener);
        // Type 4, profit 1.0 and request 8 would record as 4/1.0/8, but with no listener nothing
        // consumes it.
        AdCandidate second = loaded(4, 1.0, 8);
        step(1);
        assertFalse(second.consumed);
    }

    @Test
    public void listenersFollowConfigAndOwnerAndCountdownFollowsProcessState() throws Exception {
        // With status 0, addListener ignores the listener completely.
        monitorConfig(0, 0);
        AdMonitorController.addListener(null, listener);
        assertTrue(AdMonitorController.activeListeners.isEmpty());

        // Status 1 with state 0 adds the listener at once, without start, bound to owner's
        // lifecycle.
        monitorConfig(1, 0);
        Owner owner = new Owner();
        AdMonitorController.addListener(owner, listener);
        assertEquals(List.of(listener), AdMonitorController.activeListeners);
        AdMonitorController.postCheckStart(false);

        // A set-up activity puts the process in the foreground, where the countdown consumes
        // loaded ads.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        loaded(5, 3.0, 9);
        step(1);
        assertEquals(List.of("5/3.0/9"), events);

        // Stopping the only activity sends the process to the background; step(2) then waits the
        // full second because only one event exists, and the ad stays unconsumed.
        activity.stop();
        AdCandidate inBackground = loaded(6, 1.0, 10);
        step(2);
        assertFalse(inBackground.consumed);

        // Destroying the owner removes its listener from the active list.
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertTrue(AdMonitorController.activeListeners.isEmpty());
    }

    @Test
    public void serverConfigEnablesTheMonitorAndAMainScreenAdLoadReachesTheListener() throws Exception {
        // Waits for the app's start-up fetch so it cannot overwrite the config saved next.
        ConfigTestServer.idleUntil(() -> !AdConfigManager.getInstance().isFetching());
        // A blank AdConfig carries no monitor config, so the monitor starts off.
        ConfigManager.saveAdConfig(new AdConfig());
        assertFalse(AdMonitorController.isEnabled());
        try (ConfigTestServer server = new ConfigTestServer()) {
            server.answers.put(ConfigFetcher.PATH, GlobalConfigBeanPb.Resp.newBuilder()
                    .setMonitorConfig(GlobalConfigBeanPb.MonitorConfig.newBuilder().setStatus(1)).build().toByteArray());
            AdConfigManager.getInstance().fetchConfig();
            // The monitor turns on only once the fetched status 1 has been applied; the server
            // closes after that, since nothing below uses it.
            ConfigTestServer.idleUntil(AdMonitorController::isEnabled);
        }
        AdMonitorController.addListener(null, listener);

        // Sets the loader the ad handler fills with; its type 2 and profit 4.5 are what the
        // listener must report.
        XYAdHandler.fillAll = new AdLoader(new AdSource(""), 1);
        XYAdHandler.fillAll.adType = 2;
        XYAdHandler.fillAll.profit = 4.5;
        // A MainTabController on a plain FragmentActivity with null as its second argument; its
        // reward ad load is what feeds the monitor.
        new MainTabController(Robolectric.buildActivity(FragmentActivity.class).setup().get(), null).loadRewardAd();
        step(1);
        assertEquals(1, events.size());
        // Only the prefix is checked because the request id is assigned during the load.
        assertTrue(events.get(0).startsWith("2/4.5/"));
    }
}

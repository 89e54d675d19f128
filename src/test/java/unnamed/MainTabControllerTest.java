/*
 * Tests MainTabController and MainActivity against a local HTTP server that answers each path from
 * the answers map. setUp resets static ad, mode and badge flags and reloads TabConfig. It gives
 * the controller a proxy MainTabCallback that logs each call to calls and keeps the arguments of
 * setTabs. Handlers fill only while XYAdHandler.fillAll holds a loader, so tests pick load success
 * or failure by setting that field. Timers run on the main looper and advance through idleSeconds
 * or idleMainLooper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.air.stepaward.MainActivity;
import com.air.stepaward.R;
import com.air.stepaward.base.bean.MainTabBean;
import com.air.stepaward.base.fragment.BaseFragment;
import com.air.stepaward.business.web.SceneSdkWebFragment;
import com.air.stepaward.module.compass.CompassActivity;
import com.air.stepaward.module.dialog.guide.GuideRewardUtils;
import com.air.stepaward.module.fragment.EmptyFragment;
import com.air.stepaward.module.fragment.StepFragment;
import com.air.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.air.stepaward.module.fuli.fragment.FuLiFragment;
import com.air.stepaward.module.main.bean.DoubleRedPackageBean;
import com.air.stepaward.module.mine.FakeMineFragment;
import com.air.stepaward.module.mine.MineFrag;
import com.alibaba.android.arouter.exception.HandlerException;
import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainTabControllerTest {
    /**
     * Call log: each entry is a method name, plus its argument in brackets when the call had
     * exactly one, for example "onTimerTick[3]".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Maps a path, without its leading slash, to the body to send. A path with no entry gets an
     * empty 500.
     */
    private final Map<String, String> answers = new HashMap<>();
    private List<MainTabBean> shownTabs;
    private boolean shownFromCache;
    /**
     * Volatile because it is set on the test thread and read on the server's thread. While it is
     * true, every path answers 500.
     */
    private volatile boolean serverFailing;
    private HttpServer server;
    private FragmentActivity activity;
    private MainTabController controller;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash so the keys can be the API path constants.
            String body = answers.get(exchange.getRequestURI().getPath().substring(1));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the JDK server that no body follows, which empty answers need.
            exchange.sendResponseHeaders(serverFailing || body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        ServerSettings.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Resetting these statics keeps one test's fill, mode or badge count from reaching the
        // next test.
        XYAdHandler.fillAll = null;
        AdSwitch.INSTANCE.enabled = true;
        ModeUtils.modeA = ModeUtils.modeB = false;
        // Set to -1 so waits can tell when a fetched badge count has arrived.
        TabSelection.tabBadgeCount = -1;
        TabConfig.INSTANCE.load();
        MainTabCallback callback = (MainTabCallback) Proxy.newProxyInstance(MainTabCallback.class.getClassLoader(),
                new Class<?>[]{MainTabCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setTabs")) {
                        // The first argument is the tab list, and the second flags whether it came
                        // from the cache.
                        shownFromCache = (Boolean) args[1];
                        shownTabs = (List<MainTabBean>) args[0];
                    }
                    // args is null for calls with no arguments. Calls with two or more arguments
                    // are logged by name only.
                    calls.add(method.getName() + (args == null || args.length > 1 ? "" : Arrays.toString(args)));
                    return null;
                });
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        controller = new MainTabController(activity, callback);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startShowsLocalTabsAndTabBarSetsSelection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = main.findViewById(R.id.tab_bar);
        assertEquals(3, tabBar.getChildCount());
        assertEquals("我的", ((TextView) tabBar.getChildAt(2)).getText().toString());
        // the shown tab's title stands out
        assertNotEquals(((TextView) tabBar.getChildAt(0)).getCurrentTextColor(), ((TextView) tabBar.getChildAt(2)).getCurrentTextColor());
        assertClasses(main.fragments, FuLiFragment.class, StepFragment.class, MineFrag.class);
        assertTrue(main.fragments.get(0).isVisible());
        // The fuli tab is selected at start. Clicking the third tab shows its fragment, switches
        // the selection to mine and logs an analytics event.
        assertTrue(TabSelection.fuliSelected && !TabSelection.mineSelected);
        tabBar.getChildAt(2).performClick();
        assertTrue(main.fragments.get(2).isVisible());
        assertTrue(!TabSelection.fuliSelected && TabSelection.mineSelected);
        assertFalse(ShadowLog.getLogsForTag(Analytics.TAG).isEmpty());

        // with no fill, the start's entry ad fails, the ticker counts past 3 and hides the countdown
        TextView countdown = main.findViewById(R.id.countdown);
        idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        // Idling 10 seconds of looper time runs the ticker's delayed steps without real waiting.
        assertTrue(Integer.parseInt(countdown.getText().toString()) >= 3);
        assertEquals(android.view.View.GONE, countdown.getVisibility());
    }

    @Test
    public void firstScreenShowsApiTabsAndFollowsTheControllersTabAndAdSteps() throws Exception {
        // Four API tabs. The fourth is type 4 and carries a scheme in style, which a click opens.
        answers.put(ApiClient.PATH_TABS, "[{\"id\":7,\"type\":1,\"index\":0,\"title\":\"step\"},{\"id\":31,\"type\":1,\"index\":1},"
                + "{\"id\":5,\"type\":1,\"index\":2},{\"id\":0,\"type\":4,\"index\":3,\"style\":\"stepaward://scheme\"}]");
        // Turning local mode off makes the tabs come from the API.
        activity.getSharedPreferences(TabConfig.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(TabConfig.KEY_LOCAL_MODE, false).commit();
        // a new process: nothing has used the tabs setting yet
        Field held = TabConfig.class.getDeclaredField("localMode");
        held.setAccessible(true);
        held.set(TabConfig.INSTANCE, null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // The tabs arrive through a background fetch, so the test waits until all four are set.
        waitFor(() -> main.tabs.size() == 4);
        ViewGroup tabBar = main.findViewById(R.id.tab_bar);
        assertEquals("step", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, tabBar.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, tabBar.getChildAt(3).getVisibility());

        // the guide is not finished: the fuli tab, then the start tab
        main.controller.checkGuide();
        assertEquals(1, main.currentTab);
        main.onGuideShown();
        assertEquals(0, main.currentTab);

        tabBar.getChildAt(3).performClick();
        // Clicking the scheme tab starts an activity for its URL and leaves the current tab at 0.
        assertEquals("stepaward://scheme", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(0, main.currentTab);

        // an ad covers the screen: the bar hides, and shows again on the same tab after it
        XYAdHandler.fillAll = new AdLoader(null, 1);
        DoubleRedPackageBean closed = new DoubleRedPackageBean();
        closed.setClose(true);
        main.controller.loadRedPacketAd(null);
        idleMainLooper();
        main.controller.onDoubleRedPacket(closed);
        assertEquals(View.GONE, tabBar.getVisibility());
        main.controller.redPacketAdHandler.close();
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        assertEquals(0, main.currentTab);

        XYAdHandler reward = main.controller.rewardAdHandler;
        // The reward handler is read first because destroying the activity destroys it and sets
        // the field to null.
        screen.pause().stop().destroy();
        assertTrue(reward.destroyed && main.controller.destroyed && main.controller.rewardAdHandler == null);
    }

    @Test
    public void createFragmentsSortsAndPicksByTypeAndId() {
        // Runs with modeA set, and the expected classes below depend on it.
        ModeUtils.modeA = true;
        // Each tab is given as index, type, id and url, out of index order.
        List<MainTabBean> tabs = new ArrayList<>(Arrays.asList(tab(4, 3, 1, null), tab(9, 1, 20, null),
                tab(0, 1, 0, "http://h/p"), tab(6, 1, 7, null), tab(7, 3, 0, null),
                tab(5, 1, 21, null), tab(8, 1, 377, null), tab(2, 2, 0, "/local/none"), tab(1, 1, 31, null), tab(3, 4, 0, null), tab(10, 2, 0, null)));
        // createFragments sorts the list in place by index, as the loop checks. Eleven tabs give
        // eight fragments, so some tabs add none. The fuli and mine positions are sorted indexes 1
        // (id 31) and 9 (id 20).
        List<BaseFragment> fragments = controller.createFragments(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(i, tabs.get(i).getIndex());
        }
        assertClasses(fragments, FuLiFragment.class, DynamicFuLiFragment.class, EmptyFragment.class, EmptyFragment.class,
                com.air.stepaward.module.fuli.fragment.StepFragment.class, CompassActivity.class, FakeMineFragment.class,
                SceneSdkWebFragment.class);
        assertEquals(1, controller.fuliTabIndex);
        assertEquals(9, controller.mineTabIndex);
        assertNull(controller.createFragments(null));
    }

    @Test
    public void fetchedTabsSavedAndShownCachedOnFailure() throws Exception {
        // The shown list keeps the server's order, with mine first, both when fetched and when
        // read back from the cache.
        answers.put(ApiClient.PATH_TABS, "[{\"id\":3,\"type\":1,\"index\":1,\"title\":\"mine\"},{\"id\":0,\"type\":1,\"index\":0,\"title\":\"fuli\"}]");
        answers.put(ApiClient.PATH_TAB_COUNT, "7");
        answers.put(AbTestApi.PATH_POPUP_INFO, "{\"popUps\":true,\"num\":2}");
        SharedPreferences popups = activity.getSharedPreferences(TabCache.PREFERENCES, Context.MODE_PRIVATE);
        activity.getSharedPreferences(TabConfig.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(TabConfig.KEY_LOCAL_MODE, false).commit();
        TabConfig.INSTANCE.load();
        // initOnce starts the tab, badge-count and popup fetches, which finish on other threads,
        // hence waitFor.
        controller.initOnce();
        waitFor(() -> shownTabs != null && TabSelection.tabBadgeCount == 7 && controller.cache.getCachedJson() != null
                && popups.getInt(TabCache.KEY_POP_UPS_NUM, 0) == 2);
        assertEquals("mine", shownTabs.get(0).getTitle());
        assertFalse(shownFromCache);
        assertTrue(popups.getBoolean(TabCache.KEY_POP_UPS, false));

        // With every path failing, the tabs come from the saved JSON with the cache flag set, the
        // badge count falls to 0, and the failure is logged.
        serverFailing = true;
        shownTabs = null;
        ShadowLog.clear();
        controller.fetchTabs(true, true);
        controller.fetchTabConfig();
        waitFor(() -> shownTabs != null && TabSelection.tabBadgeCount == 0);
        assertTrue(shownFromCache);
        assertEquals("fuli", shownTabs.get(1).getTitle());
        assertFalse(ShadowLog.getLogsForTag(Analytics.TAG).isEmpty());
    }

    @Test
    public void tickerShowsInterstitialAtThreeFloatAtEightThenEnds() {
        XYAdHandler.fillAll = new AdLoader(null, 1);
        controller.initAds();
        controller.loadResumeAd(null);
        idleMainLooper();
        controller.startTicker();
        idleSeconds(3);
        // The logged 8 is View.GONE: at 3 seconds the countdown hides and the interstitial shows.
        assertTrue(calls.contains("onTimerTick[3]") && calls.contains("setCountdownVisibility[8]") && controller.interstitialAdHandler.showing);
        idleSeconds(5);
        // At 8 seconds the float ad shows and its container is attached to a parent.
        assertTrue(controller.floatAdHandler.showing && controller.containerView.getParent() != null);
        idleSeconds(2);
        // At 10 seconds both ads are destroyed and the tabs reset, and the resume ad then shows.
        assertTrue(controller.interstitialAdHandler.destroyed && controller.floatAdHandler.destroyed && calls.contains("resetTabs"));
        assertTrue(calls.contains("onBeforeAd") && controller.resumeAdHandler.showing);
    }

    @Test
    public void tickerWithoutFillEndsAtThree() {
        controller.initAds();
        idleMainLooper();
        // Without fill, the interstitial load fails before the ticker starts, so at 3 seconds the
        // flow ends at once, and later the float ad is only marked pending.
        assertTrue(controller.interstitialFailed);
        controller.startTicker();
        idleSeconds(3);
        assertTrue(controller.interstitialAdHandler.destroyed && calls.contains("resetTabs") && calls.contains("onAdFlowFinished"));
        idleSeconds(5);
        assertTrue(controller.floatAdPending);
    }

    @Test
    public void entryAdShowsWhenLoadedAndResetsOnFailure() {
        XYAdHandler.fillAll = new AdLoader(null, 1);
        controller.loadEntryAd(null);
        idleMainLooper();
        // A loaded entry ad shows at once. Closing it destroys the handler and resets the tabs.
        controller.showFuliAd();
        assertTrue(calls.contains("onBeforeAd") && controller.entryAdHandler.showing);
        controller.entryAdHandler.close();
        assertTrue(controller.entryAdHandler.destroyed && calls.contains("resetTabs"));

        calls.clear();
        XYAdHandler.fillAll = null;
        controller = new MainTabController(activity, controller.callback);
        // showFuliAd runs before a failing load. The failure destroys the handler and resets the
        // tabs once, and a second later the ticker reports 1.
        controller.showFuliAd();
        controller.loadEntryAd(null);
        idleMainLooper();
        assertTrue(controller.entryAdFailed && controller.entryAdHandler.destroyed);
        assertEquals(Arrays.asList("resetTabs"), calls);
        idleSeconds(1);
        assertEquals("onTimerTick[1]", calls.get(1));

        // With the ad switch off, loadEntryAd creates no handler.
        AdSwitch.INSTANCE.enabled = false;
        controller = new MainTabController(activity, controller.callback);
        controller.loadEntryAd(null);
        assertNull(controller.entryAdHandler);
    }

    @Test
    public void redPacketShowsAdWhenLoadedElseOpensPage() {
        DoubleRedPackageBean open = new DoubleRedPackageBean();
        DoubleRedPackageBean closed = new DoubleRedPackageBean();
        closed.setClose(true);
        // the page's route path is a hidden string: ARouter refuses an empty path
        assertThrows(HandlerException.class, () -> controller.onDoubleRedPacket(open));
        // Both calls reset the tabs, the open one before its route throws, hence the two entries.
        controller.onDoubleRedPacket(closed);
        assertEquals(Arrays.asList("resetTabs", "resetTabs"), calls);

        XYAdHandler.fillAll = new AdLoader(null, 1);
        controller.loadRedPacketAd(null);
        idleMainLooper();
        controller.onDoubleRedPacket(closed);
        assertTrue(calls.contains("onBeforeAd") && controller.redPacketAdHandler.showing);
        controller.redPacketAdHandler.close();
        // Showing and closing the red packet ad brings the log to five entries.
        assertEquals(5, calls.size());
    }

    @Test
    public void onResumeShowsRewardAdAndTogglesOfflineToast() {
        controller.loadRewardAd();
        idleMainLooper();
        // After a failed reward load, the first onResume marks the ad pending and the second
        // toggles the fuli tab once.
        assertTrue(controller.adFailed);
        controller.onResume();
        assertTrue(controller.adPending);
        controller.onResume();
        assertEquals(Arrays.asList("onFuliToggle"), calls);

        XYAdHandler.fillAll = new AdLoader(null, 1);
        controller.loadRewardAd();
        idleMainLooper();
        assertTrue(controller.rewardAdHandler.showing);
        controller.rewardAdHandler.close();
        assertEquals("StepAward", ShadowToast.getTextOfLatestToast());

        controller = new MainTabController(activity, controller.callback);
        controller.loadRewardAd();
        idleMainLooper();
        // A reward ad loaded before onResume is marked ready and shown by the next onResume.
        assertTrue(controller.adReady && !controller.adPending);
        controller.onResume();
        assertTrue(controller.rewardAdHandler.showing);

        // With no active network, the first onResume shows a toast and the second only toggles the
        // fuli tab, so one toast appears in all.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowToast.reset();
        calls.clear();
        controller.onResume();
        assertEquals("StepAward", ShadowToast.getTextOfLatestToast());
        controller.onResume();
        assertEquals(Arrays.asList("onFuliToggle"), calls);
        assertEquals(1, ShadowToast.shownToastCount());
        controller.rewardAdHandler = null;
        controller.loadRewardAd();
        assertNull(controller.rewardAdHandler);
    }

    @Test
    public void guideCheckAndTabStateFollowModeAndAdSwitch() {
        // Only four of the six calls log anything. The two unfinished-guide checks, with ads on
        // and then off, give the two guide calls, and the mine and fuli tab calls come from the
        // later steps.
        SPUtils.getInstance().put(GuideRewardUtils.KEY_FINISH_GUIDE, false);
        controller.checkGuide();
        AdSwitch.INSTANCE.enabled = false;
        controller.checkGuide();
        SPUtils.getInstance().put(GuideRewardUtils.KEY_FINISH_GUIDE, true);
        controller.checkGuide();
        controller.updateTabState();
        ModeUtils.modeB = true;
        SPUtils.getInstance().put(GuideRewardUtils.KEY_FINISH_GUIDE, false);
        controller.checkGuide();
        controller.updateTabState();
        assertEquals(Arrays.asList("showGuideWithAd", "showGuideWithoutAd", "showMineTab", "showFuliTab"), calls);
    }

    private static MainTabBean tab(int index, int type, int id, String url) {
        MainTabBean tab = new MainTabBean();
        tab.setIndex(index);
        tab.setType(type);
        tab.setId(id);
        tab.setUrl(url);
        return tab;
    }

    /**
     * Compares exact runtime classes in order, so a subclass does not match its parent.
     */
    private static void assertClasses(List<BaseFragment> fragments, Class<?>... classes) {
        assertEquals(Arrays.asList(classes), fragments.stream().map(Object::getClass).collect(Collectors.toList()));
    }

    /**
     * Moves the main looper's clock forward by the given seconds, running every task that falls
     * due.
     */
    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls up to 400 times at 25 ms, about 10 seconds, idling the main looper so results posted
     * from server threads land. The test fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}

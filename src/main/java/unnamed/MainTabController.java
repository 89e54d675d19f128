/*
 * Builds the main screen's tab fragments and runs the chain of ads shown around them. Tab lists
 * come from the network, from cached JSON or from a local default config; each is sorted by index,
 * turned into fragments by type and id, and passed to the callback on the UI thread. Several ad
 * handlers pair with loaded, pending or failed flags so that a show request made before loading
 * finishes is replayed from the load callback. A ten-second ticker shows an interstitial and then
 * a float ad, and finishing either moves on to the resume ad and then to the callback's
 * onAdFlowFinished.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwnerKt;

import com.air.stepaward.R;
import com.air.stepaward.base.bean.MainTabBean;
import com.air.stepaward.base.fragment.BaseFragment;
import com.air.stepaward.base.utils.Timer;
import com.air.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.air.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.air.stepaward.business.web.SceneSdkWebFragment;
import com.air.stepaward.module.compass.CompassActivity;
import com.air.stepaward.module.dialog.guide.GuideRewardUtils;
import com.air.stepaward.module.fragment.EmptyFragment;
import com.air.stepaward.module.fragment.StepFragment;
import com.air.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.air.stepaward.module.fuli.fragment.FuLiFragment;
import com.air.stepaward.module.main.bean.DoubleRedPackageBean;
import com.air.stepaward.module.mine.AuroraMineFragment;
import com.air.stepaward.module.mine.DropMineFragment;
import com.air.stepaward.module.mine.FakeMineFragment;
import com.air.stepaward.module.mine.HappyStepMineFragment;
import com.air.stepaward.module.mine.MineFrag;
import com.air.stepaward.module.mine.PocketStepMineFragment;
import com.air.stepaward.module.mine.RainbowMineFragment;
import com.air.stepaward.module.mine.SumMoreStepMineFragment;
import com.air.stepaward.module.mine.TaurusMineFragment;
import com.air.stepaward.module.weightmanage.WeightManageFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blizzard.tool.network.response.IResponse;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTabController implements MainTabContract {
    /**
     * Time in milliseconds of the last online pass through onResume, compared against a 6000 ms
     * window to limit how often the reward ad is shown after a reward or failure.
     */
    public long lastAdTime;
    /**
     * Set by loadCachedTabs to whether the cached JSON held at least one tab, and passed as the
     * second argument to setTabs by applyTabs; the network success path leaves it unchanged.
     */
    public boolean hasTabs;
    /**
     * Stored by onDoubleRedPacket so that showRedPacket, called from the red packet ad's
     * callbacks, can open the page after the ad.
     */
    public DoubleRedPackageBean redPacketBean;
    /**
     * Created in loadRewardAd, shown by showRewardAd or straight from its own onAdLoaded when a
     * show is pending, and released and nulled by destroyRewardAd.
     */
    public XYAdHandler rewardAdHandler;
    /**
     * Overlay container created in initAds; the float ad renders into it, and it is shown before
     * that ad appears and hidden again from the float ad's callbacks.
     */
    public ViewGroup containerView;
    /**
     * Volatile guard so that initOnce runs its loading steps only once, even when it is called
     * again.
     */
    public volatile boolean initialized;
    /**
     * True once the reward ad has loaded with no show pending; showRewardAd then shows it at once
     * instead of marking it pending.
     */
    public boolean adReady;
    public boolean firstLoad = true;
    /**
     * Stays -1 until createFragments meets a mine tab, and -1 never equals a real position in
     * onTabSelected.
     */
    public int mineTabIndex = -1;
    /**
     * Stays -1 until createFragments meets a tab with id 0 or 31.
     */
    public int fuliTabIndex = -1;
    /**
     * Set only by the id 0 tab, so it remains 0 when no such tab exists.
     */
    public int selectedTabIndex = 0;
    /**
     * Created only by loadEntryAd while AdSwitch is enabled, so it stays null otherwise.
     */
    public XYAdHandler entryAdHandler = null;
    public boolean entryAdLoaded = false;
    /**
     * Set by showFuliAd so that the entry ad's load or failure callback knows a show was already
     * asked for and can act on it.
     */
    public boolean entryAdRequested = false;
    /**
     * Set when the entry ad fails; a later showFuliAd then goes straight to resetAllAds instead of
     * waiting.
     */
    public boolean entryAdFailed = false;
    public XYAdHandler resumeAdHandler = null;
    public boolean resumeAdLoaded = false;
    public XYAdHandler redPacketAdHandler = null;
    public boolean redPacketAdLoaded = false;
    public XYAdHandler interstitialAdHandler = null;
    public boolean interstitialLoaded = false;
    public XYAdHandler floatAdHandler = null;
    public boolean floatAdLoaded = false;
    /**
     * Set by the interstitial's reward callback; while it is false, the interstitial's last
     * callback moves on to the resume ad.
     */
    public boolean interstitialRewarded = false;
    /**
     * Makes the 3-second tick call finishTabAds instead of trying to show an interstitial that
     * failed.
     */
    public boolean interstitialFailed = false;
    /**
     * Set when showInterstitialAd runs before the interstitial has loaded, so the load callback
     * shows it as soon as it arrives.
     */
    public boolean interstitialPending = false;
    public boolean floatAdPending = false;
    /**
     * Together with adFailed, this decides whether onResume throttles the next reward ad to one
     * per 6000 ms.
     */
    public boolean adRewarded = false;
    public boolean adFailed = false;
    /**
     * Set when showRewardAd cannot show yet; onAdLoaded then shows the ad immediately instead of
     * only setting adReady.
     */
    public boolean adPending = false;
    /**
     * Alternates the offline branch of onResume between showing a toast and toggling the fuli tab.
     */
    public boolean toastToggle = true;
    @Nullable
    public Context context;
    public ComponentActivity activity;
    /**
     * Built from the application context; it holds the raw tab JSON and the popup settings.
     */
    public final TabCache cache;
    @Nullable
    public MainTabCallback callback;
    /**
     * While true, refreshTabs and applyTabs return without touching the callback.
     */
    public boolean destroyed;

    /**
     * The context must be a ComponentActivity, because the cast here would otherwise throw; the
     * cache is given the application context, so it does not hold this activity.
     */
    public MainTabController(Context context, MainTabCallback mCallback) {
        this.context = context;
        this.activity = (ComponentActivity) context;
        cache = new TabCache(context.getApplicationContext());
        this.callback = mCallback;
        this.destroyed = false;
    }

    /**
     * Only type 4 tabs are launched, using the tab's style value. It returns true when the launch
     * succeeds, and false for any other type or when launch throws, since that exception is caught
     * and printed.
     */
    public boolean openSchemeTab(@NonNull MainTabBean tab, Context context) {
        if (tab != null && tab.getType() == 4) {
            try {
                AppContextProvider.launch(context, tab.getStyle());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Ids 5 and 6 are the same ids that createFragments maps to an EmptyFragment placeholder.
     */
    public boolean isTabHidden(int tabId) {
        return tabId == 5 || tabId == 6;
    }

    public boolean isTabIntercepted() {
        return false;
    }

    public boolean interceptTabClick(Context context, int tabId) {
        return false;
    }

    /**
     * Returns null for a null list, discarding the list allocated on the line before. Otherwise it
     * sorts the caller's list in place and returns one fragment per tab that produced one. Type 1
     * picks a built-in fragment by id, type 2 picks a routed page or web page, type 3 produces
     * nothing, and type 4 produces an empty placeholder. fuliTabIndex and mineTabIndex record i,
     * the position in the sorted tab list; any skipped tab before them makes that differ from the
     * position in the returned list.
     */
    @Nullable
    public ArrayList<BaseFragment> createFragments(@Nullable List<MainTabBean> tabs) {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        if (null == tabs) return null;
        // Returns 1 only when both tabs are non-null and tab1's index is larger, otherwise -1. For
        // example, indices 2 and 1 give 1, so the index 1 tab is placed first, while equal indices
        // give -1.
        Collections.sort(tabs, (tab1, tab2) -> {
            if (null != tab1 && null != tab2 && tab1.getIndex() > tab2.getIndex()) {
                return 1;
            } else {
                return -1;
            }
        }); // 整理排序

        for (int i = 0; i < tabs.size(); i++) {
            BaseFragment fragment = null;
            Bundle args = new Bundle();
            MainTabBean tab = tabs.get(i);

            switch (tab.getType()) {
                case 1:
                    // Ids 0 and 31 mark the fuli tab and ids 3 and 20 mark the mine tab; an id not
                    // listed leaves fragment null, so that tab is dropped from the result.
                    switch (tab.getId()) {
                        case 0:
                            fuliTabIndex = i;
                            selectedTabIndex = i;
                            fragment = new FuLiFragment();
                            break;
                        case 3:
                            mineTabIndex = i;
                            fragment = new MineFrag();
                            break;
                        case 5:
                        case 6:
                            fragment = new EmptyFragment();
                            break;
                        case 7:
                            // In mode A or B the step tab uses the StepFragment from the fuli
                            // package instead of the imported one.
                            if (ModeUtils.isModeA() || ModeUtils.isModeB()) {
                                fragment = new com.air.stepaward.module.fuli.fragment.StepFragment();
                            } else {
                                fragment = new StepFragment();
                            }
                            break;
                        case 20:
                            mineTabIndex = i;
                            fragment = new FakeMineFragment();
                            break;
                        case 21:
                            // Several ids are built by module factories reached through
                            // AppFactory, and the pairs of ids listed together below share one
                            // factory method.
                            fragment = AppFactory.getInstance().getHomeModule().createTab21Fragment();
                            break;
                        case 31:
                            fuliTabIndex = i;
                            fragment = new DynamicFuLiFragment();
                            break;
                        case 49:
                            fragment = AppFactory.getInstance().getStepModule().createTab49Fragment();
                            break;
                        case 57:
                            fragment = new HappyStepMineFragment();
                            break;
                        case 66:
                            fragment = AppFactory.getInstance().getStepModule().createTab66Fragment();
                            break;
                        case 67:
                            fragment = AppFactory.getInstance().getStepModule().createTab67Fragment();
                            break;
                        case 68:
                            fragment = new TaurusMineFragment();
                            break;
                        case 77:
                            fragment = AppFactory.getInstance().getStepModule().createTab77Fragment();
                            break;
                        case 78:
                            fragment = new DropMineFragment();
                            break;
                        case 82:
                            fragment = new PocketStepMineFragment();
                            break;
                        case 99:
                            fragment = new SumMoreStepMineFragment();
                            break;
                        case 101:
                        case 165:
                            fragment = new AuroraMineFragment();
                            break;
                        case 102:
                            fragment = new RainbowMineFragment();
                            break;
                        case 164:
                            fragment = AppFactory.getInstance().getToolModule().createTab164Fragment();
                            break;
                        case 267:
                            fragment = AppFactory.getInstance().getHealthModule().createTab267Fragment();
                            break;
                        case 268:
                            fragment = AppFactory.getInstance().getHealthModule().createTab268Fragment();
                            break;
                        case 377:
                            fragment = new CompassActivity();
                            break;
                        case 452:
                        case 453:
                            fragment = new WeightManageFragment();
                            break;
                        case 489:
                        case 508:
                            fragment = AppFactory.getInstance().getFeatureModule().createTab489Fragment();
                            break;
                        case 490:
                            fragment = AppFactory.getInstance().getFeatureModule().createTab490Fragment();
                            break;
                        case 491:
                        case 509:
                            fragment = AppFactory.getInstance().getFeatureModule().createTab491Fragment();
                            break;
                        case 691:
                            fragment = AppFactory.getInstance().getExtraModule().createTab691Fragment();
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    String url = tab.getUrl();
                    // A URL starting with the prefix from StringDecoder is resolved through
                    // ARouter and cast to BaseFragment; any other URL, or a null one, gets a web
                    // fragment.
                    if (url != null && url.startsWith(StringDecoder.decode(""))) {
                        fragment = (BaseFragment) ARouter.getInstance().build(url).navigation();//判断url是否跳转其他页面
                    } else {
                        fragment = new SceneSdkWebFragment();
                    }
                    break;

                case 3:
                    // Type 3 tabs get no fragment, so they are left out of the result.
                    break;

                case 4:
                    fragment = new EmptyFragment();

                    break;

            }

            // Each fragment's arguments hold the tab id, the URL and the title. When a context is
            // present, the URL gets one extra parameter whose value is 1 when FileUtils.check
            // passes and 0 otherwise; a null URL is passed through unchanged.
            if (fragment != null) {
                args.putInt(StringDecoder.decode(""), tab.getId());
                String targetUrl = tab.getUrl();
                if (context != null && targetUrl != null) {
                    targetUrl = UrlUtils.addParam(targetUrl, StringDecoder.decode("") + (FileUtils.check(context) ? 1 : 0));
                }
                args.putString(StringDecoder.decode(""), targetUrl);
                args.putString(StringDecoder.decode(""), tab.getTitle());
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }

        return fragments;
    }


    /**
     * Reads one string extra from the intent and tracks one of three analytics events, depending
     * on which of two decoded values it equals, with the third event used when it equals neither.
     */
    public void handleIntent(Intent intent) {
        String source = IntentUtils.getString(intent, StringDecoder.decode(""));
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + source;
        if (source.equals(StringDecoder.decode(""))) {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (source.equals(StringDecoder.decode(""))) {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Does nothing without a callback; in mode A or B it shows the fuli tab, and in any other case
     * the mine tab.
     */
    public void updateTabState() {
        String message = StringDecoder.decode("") + ModeUtils.isModeA() + StringDecoder.decode("") + ModeUtils.isModeB();
        if (callback == null) {
            return;
        }
        if (ModeUtils.isModeA() || ModeUtils.isModeB()) {
            callback.showFuliTab();
        } else {
            callback.showMineTab();
        }
    }

    /**
     * Marks the entry ad as requested so the load callback can call back in here later. A failed
     * ad skips straight to resetAllAds, a loaded one is shown after onBeforeAd, and an unloaded
     * one waits until loadEntryAd's first callback repeats this call.
     */
    public void showFuliAd() {
        String message = StringDecoder.decode("") + entryAdLoaded + StringDecoder.decode("") + entryAdFailed;
        entryAdRequested = true;
        if (entryAdFailed) {
            resetAllAds();
        } else {
            if (entryAdLoaded) {
                if (callback != null) {
                    callback.onBeforeAd();
                }
                entryAdHandler.show(activity);
            }
        }
    }


    /**
     * Nulling the field makes a later showRewardAd mark the ad as pending instead of showing it.
     */
    public void destroyRewardAd() {
        XYAdHandler handler = this.rewardAdHandler;
        if (handler != null) {
            handler.destroy();
            this.rewardAdHandler = null;
        }
    }


    /**
     * Always applies the fetched tabs on success; the flag only controls the tracking event sent
     * on failure.
     */
    public void loadTabs(boolean trackOnFailure) {
        fetchTabs(trackOnFailure, true);
    }

    /**
     * Publishes which special tab is selected through static flags; an index left at -1 never
     * matches, so its flag stays false.
     */
    public void onTabSelected(int position) {
        TabSelection.fuliSelected = position == fuliTabIndex;
        TabSelection.mineSelected = position == mineTabIndex;
    }

    // Counts 10 seconds; the interstitial is shown at 3 and the float ad at 8.
    public void startTicker() {
        // Ten ticks bound to the activity's lifecycle scope, which stops the timer with the
        // activity. The third callback calls finishTabAds, which destroys both tab ads and moves
        // on to the resume ad.
        Timer.INSTANCE.start(10, LifecycleOwnerKt.getLifecycleScope(activity),
                second -> {
                    if (callback != null) {
                        // Every tick goes to the callback first, before the 3 and 8 checks below.
                        callback.onTimerTick(second);
                    }
                    if (second.intValue() == 3) {
                        AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        showInterstitialAd();
                    } else if (second.intValue() == 8) {
                        AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        showFloatAd();
                    }
                    return null;
                },
                () -> null,
                () -> {
                    finishTabAds();
                    AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return null;
                },
                () -> null
        );
    }

    /**
     * Sent only from fetchTabs when the network request fails and trackOnFailure is true.
     */
    public final void trackTabShow() {
        EventTracker.track(context, StringDecoder.decode(""));
    }

    /**
     * Called from the red packet ad's callbacks. It resets the tabs and then opens the page only
     * if a bean was stored and its close flag is false.
     */
    public final void showRedPacket() {
        if (callback != null) {
            callback.resetTabs();
        }
        DoubleRedPackageBean bean = this.redPacketBean;
        if (bean != null && !bean.getClose()) {
            openRedPacketPage(this.redPacketBean);
        }
    }

    /**
     * Routes through ARouter to the red packet page, passing the bean's ecpm and red packet value
     * as strings.
     */
    public void openRedPacketPage(DoubleRedPackageBean redPacketBean) {
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), redPacketBean.getEcpm())
                .withString(StringDecoder.decode(""), redPacketBean.getRedPacketValue())
                .navigation();
    }

    /**
     * Acts only outside modes A and B and before the guide is finished. It shows the guide with or
     * without an ad depending on AdSwitch, then requests the guide reward with handlers that
     * ignore the result.
     */
    public void checkGuide() {
        String message = StringDecoder.decode("") + ModeUtils.isModeA() + StringDecoder.decode("") + ModeUtils.isModeB();
        if (!ModeUtils.isModeA() && !ModeUtils.isModeB()) {
            if (!GuideRewardUtils.isFinishGuide()) {
                StringDecoder.decode("");
                if (callback == null) return;
                if (!GuideRewardUtils.isFinishGuide()) {//显示引导tab
                    if (AdSwitch.INSTANCE.isEnabled()) {
                        callback.showGuideWithAd();
                    } else {
                        callback.showGuideWithoutAd();
                    }
                } else {//显示正常tab
                    callback.onGuideShown();
                }
                ApiClient.fetchGuideReward(new IResponse<GuideRewardInfo>() {
                    @Override
                    public void onSuccess(GuideRewardInfo response) {
                    }

                    @Override
                    public void onFailure(String code, String message) {
                    }
                });
            }
        }
    }

    /**
     * When online and neither a reward nor a failure is recorded, the reward ad is shown. After
     * either one, it is shown only if more than 6000 ms have passed since the last online pass;
     * for example, at 4000 ms onFuliToggle runs instead, and at 7000 ms showRewardAd runs. Each
     * online pass resets lastAdTime.
     */
    public void onResume() {

        if (!NetworkState.INSTANCE.isOffline()) {
            boolean needRefresh = adRewarded || adFailed;
            if (!needRefresh) {
                showRewardAd();
            } else {
                AppLog.d(StringDecoder.decode("") + (System.currentTimeMillis() - lastAdTime), StringDecoder.decode(""));
                if (System.currentTimeMillis() - lastAdTime > 6000L) {
                    showRewardAd();
                } else {
                    if (null != callback) {
                        callback.onFuliToggle();
                    }
                }
            }
            lastAdTime = System.currentTimeMillis();
        } else {
            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
            // Offline passes alternate: the first shows a toast, the next toggles the fuli tab,
            // and then the cycle repeats.
            if (toastToggle) {
                toastToggle = false;
                Toast.makeText(activity, StringDecoder.decode("") + activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            } else {
                toastToggle = true;
                if (null != callback) {
                    callback.onFuliToggle();
                }
            }
        }
    }

    /**
     * Shows the ad only when it is ready and its handler exists; otherwise sets adPending so
     * onAdLoaded shows it on arrival. adReady is not cleared after a show.
     */
    public void showRewardAd() {
        if (adReady) {
            XYAdHandler handler = this.rewardAdHandler;
            if (handler != null) {
                handler.show(activity);
                adPending = false;
                return;
            }
        }
        adPending = true;
    }

    /**
     * Loads the two ads used by the ticker: the interstitial with no container, and the float ad
     * into an overlay container. Both are loaded up front so that ticks 3 and 8 can show them at
     * once or mark them pending.
     */
    public void initAds() {
        AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
        (interstitialAdHandler =
                AdViewFactory.create(activity,
                        StringDecoder.decode(""), null,
                        () -> {
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            // If tick 3 already asked for the interstitial, it is shown as soon as
                            // it loads.
                            if (interstitialPending) {
                                interstitialAdHandler.show(activity);
                            }
                            interstitialLoaded = true;
                            return null;
                        },
                        () -> {
                            // The second callback ends the tab ad stage the same way the ticker's
                            // finish callback does.
                            finishTabAds();
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            return null;
                        },
                        reason -> {
                            interstitialFailed = true;
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            return null;
                        },
                        () -> {
                            interstitialRewarded = true;
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            return null;
                        },
                        () -> {
                            AppLog.d(StringDecoder.decode("") + interstitialRewarded, StringDecoder.decode(""));
                            // Moves on to the resume ad only when no reward was flagged for the
                            // interstitial.
                            if (!interstitialRewarded) {
                                showResumeAd();
                            }
                            return null;
                        })).load();
        // The container must exist before the float handler is created, because that handler
        // renders into it.
        containerView = OverlayManager.INSTANCE.createContainer();
        (floatAdHandler =
                AdViewFactory.create(activity,
                        StringDecoder.decode(""), containerView,
                        () -> {
                            floatAdLoaded = true;
                            // A float ad requested at tick 8 before it loaded is shown here, on
                            // the top activity, after its container is made visible.
                            if (floatAdPending) {
                                OverlayManager.INSTANCE.showContainer(containerView);
                                if (callback != null) {
                                    callback.onBeforeAd();
                                }
                                floatAdHandler.show(ActivityUtils.getTopActivity());
                            }
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            return null;
                        },
                        () -> {
                            // Both the second and the last float callbacks hide the overlay
                            // container again.
                            OverlayManager.INSTANCE.hideContainer(containerView);
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            return null;
                        },
                        reason -> {
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            return null;
                        },
                        () -> {
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            return null;
                        },
                        () -> {
                            OverlayManager.INSTANCE.hideContainer(containerView);
                            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            return null;
                        })).load();
    }

    /**
     * Saves the popup flag and count to the cache on success; a failure leaves the cached values
     * unchanged.
     */
    public void fetchPopupInfo() {
        AbTestApi.fetchPopupInfo(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo data) {
                cache.savePopupInfo(data.isPopUps(), data.getNum());
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Publishes the fetched count in a static field, and falls back to 0 when the request fails.
     */
    public void fetchTabConfig() {
        ApiClient.fetchTabCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                TabSelection.tabBadgeCount = data;
            }

            @Override
            public void onFailure(String code, String msg) {
                TabSelection.tabBadgeCount = 0;
            }
        });
    }

    /**
     * Loads the ad that ends the chain. Its second and last callbacks both report onAdFlowFinished
     * to the callback.
     */
    public void loadResumeAd(ViewGroup container) {
        (resumeAdHandler = AdViewFactory.create(activity,
                StringDecoder.decode(""), container,
                () -> {
                    AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    resumeAdLoaded = true;
                    return null;
                },
                () -> {
                    if (callback != null) {
                        callback.onAdFlowFinished();
                    }
                    StringDecoder.decode("");
                    return null;
                },
                reason -> {
                    String message = StringDecoder.decode("") + reason;
                    return null;
                },
                () -> {
                    StringDecoder.decode("");
                    return null;
                },
                () -> {
                    if (callback != null) {
                        callback.onAdFlowFinished();
                    }
                    StringDecoder.decode("");
                    return null;
                })).load();
    }

    /**
     * Runs only while AdSwitch is enabled, so entryAdHandler can stay null otherwise. A load
     * replays showFuliAd if it was already requested, and the close callbacks restart the tabs and
     * ticker through resetAllAds.
     */
    public void loadEntryAd(ViewGroup container) {
        if (AdSwitch.INSTANCE.isEnabled()) {
            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
            (entryAdHandler = AdViewFactory.create(activity,
                    StringDecoder.decode(""), container,
                    () -> {
                        AppLog.d(StringDecoder.decode("") + entryAdRequested, StringDecoder.decode(""));
                        entryAdLoaded = true;
                        if (entryAdRequested) {
                            showFuliAd();
                        }
                        return null;
                    },
                    () -> {
                        resetAllAds();
                        StringDecoder.decode("");
                        return null;
                    },
                    reason -> {
                        // A failure after showFuliAd has asked for the ad starts the ticker now;
                        // before that, only entryAdFailed is set, and showFuliAd acts on it later.
                        if (entryAdRequested) {
                            resetAllAds();
                        }
                        entryAdFailed = true;
                        String message = StringDecoder.decode("") + reason;
                        return null;
                    },
                    () -> {
                        StringDecoder.decode("");
                        return null;
                    },
                    () -> {
                        resetAllAds();
                        StringDecoder.decode("");
                        return null;
                    })).load();
        }
    }

    /**
     * Both the second and the last callbacks lead into showRedPacket, so the page opens after the
     * ad.
     */
    public void loadRedPacketAd(ViewGroup container) {
        (redPacketAdHandler = AdViewFactory.create(activity,
                StringDecoder.decode(""), container,
                () -> {
                    AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    redPacketAdLoaded = true;
                    return null;
                },
                () -> {
                    showRedPacket();
                    StringDecoder.decode("");
                    return null;
                },
                reason -> {
                    String message = StringDecoder.decode("") + reason;
                    return null;
                },
                () -> {
                    StringDecoder.decode("");
                    return null;
                },
                () -> {
                    showRedPacket();
                    StringDecoder.decode("");
                    return null;
                })).load();
    }

    /**
     * Stores the bean first so that showRedPacket, reached from the ad callbacks, can read it.
     * With the ad loaded, the ad is shown and the page follows; otherwise the page opens now,
     * unless the bean's close flag is set.
     */
    public void onDoubleRedPacket(DoubleRedPackageBean bean) {
        this.redPacketBean = bean;
        if (callback != null) {
            callback.resetTabs();
        }
        if (redPacketAdLoaded) {
            if (callback != null) {
                callback.onBeforeAd();
            }
            redPacketAdHandler.show(activity);
        } else {
            StringDecoder.decode("");
            if (!bean.getClose()) {
                openRedPacketPage(bean);
            }
        }
    }

    /**
     * Skipped while offline, which leaves the handler as it was and lets showRewardAd mark the ad
     * pending. A verified reward sets adRewarded and clears adFailed, and a failure sets adFailed;
     * both feed the 6000 ms throttle in onResume.
     */
    public void loadRewardAd() {
        if (NetworkState.INSTANCE.isOffline()) {
            AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        rewardAdHandler = new XYAdHandler(activity, new XYAdRequest(StringDecoder.decode("")));
        rewardAdHandler.setAdListener(new AdListenerAdapter() {
            @Override
            public void onRewardVerify() {
                super.onRewardVerify();
                adRewarded = true;
                adFailed = false;
                AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdError(AdError adError) {
                super.onAdError(adError);
                Toast.makeText(activity, StringDecoder.decode("") + activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Toast.makeText(activity, StringDecoder.decode("") + activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailed(String reason) {
                adFailed = true;
                AppLog.d(StringDecoder.decode("") + reason, StringDecoder.decode(""));
            }

            @Override
            public void onAdLoaded() {
                // A show requested before loading is done now; otherwise the ad is only marked
                // ready.
                if (adPending) {
                    rewardAdHandler.show(activity);
                } else {
                    adReady = true;
                }
                AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
        rewardAdHandler.load();
    }

    public int getFuliTabIndex() {
        return fuliTabIndex;
    }

    /**
     * Hides the countdown, then either finishes the tab ads when the interstitial failed, shows it
     * when loaded, or marks it pending for its load callback.
     */
    public void showInterstitialAd() {
        if (callback != null) {
            callback.setCountdownVisibility(View.GONE);
        }
        if (interstitialFailed) {
            finishTabAds();
        } else if (interstitialLoaded) {
            interstitialAdHandler.show(activity);
        } else {
            interstitialPending = true;
        }
    }

    /**
     * Shows the overlay container before the ad when loaded; otherwise marks the ad pending so its
     * load callback shows it.
     */
    public void showFloatAd() {
        AppLog.d(StringDecoder.decode(""), StringDecoder.decode(""));
        if (floatAdLoaded) {
            OverlayManager.INSTANCE.showContainer(containerView);
            floatAdHandler.show(ActivityUtils.getTopActivity());
        } else {
            floatAdPending = true;
        }
    }

    /**
     * Reached from the ticker's finish callback and from the interstitial's second callback. It
     * destroys both tab ads, resets the tabs and clears floatAdLoaded, so a later showFloatAd only
     * marks the ad pending, then moves on to the resume ad.
     */
    public void finishTabAds() {
        floatAdHandler.destroy();
        interstitialAdHandler.destroy();
        if (callback != null) {
            callback.resetTabs();
        }
        floatAdLoaded = false;
        showResumeAd();
    }

    /**
     * Starts the tab ad stage after the entry ad: it destroys the entry handler, resets the tabs
     * and starts the ten-second ticker.
     */
    public final void resetAllAds() {
        entryAdHandler.destroy();
        callback.resetTabs();
        startTicker();
    }

    /**
     * A loaded resume ad is shown through launchWhenResumed, which waits until the activity is
     * resumed; without one, the flow ends at once through onAdFlowFinished.
     */
    public final void showResumeAd() {
        if (callback != null) {
            callback.setCountdownVisibility(View.GONE);
        }
        if (resumeAdLoaded) {
            LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed((scope, continuation) -> {
                StringDecoder.decode("");
                if (callback != null) {
                    callback.onBeforeAd();
                }
                resumeAdHandler.show(activity);
                return null;
            });
        } else {
            if (callback != null) {
                callback.onAdFlowFinished();
            }
            StringDecoder.decode("");
        }
    }

    /**
     * Needs a context and runs only on the first call. It loads the tabs without failure tracking,
     * then fetches the badge count and popup settings and starts Prefetcher.
     */
    public void initOnce() {
        if (context == null) return;
        if (initialized) return;
        initialized = true;
        loadTabs(false);
        fetchTabConfig();
        fetchPopupInfo();
        Prefetcher.prefetch();
    }

    /**
     * Used in local mode; it always passes false as the second setTabs argument instead of
     * hasTabs.
     */
    private void applyTabConfig() {
        callback.setTabs(AppFactory.getInstance().getTabConfigModule().getDefaultTabs(), false);
    }

    private void applyTabs(List<MainTabBean> tabs) {
        if (destroyed) return;
        callback.setTabs(tabs, hasTabs);
    }

    /**
     * Returns quietly when nothing is cached; a JSON parse error is caught and printed, and the
     * tabs stay as they were.
     */
    private void loadCachedTabs() {
        if (cache == null) return;
        String json = cache.getCachedJson();
        if (TextUtils.isEmpty(json)) return;
        try {
            List<MainTabBean> tabs = JSON.parseArray(json, MainTabBean.class);
            // Set before refreshTabs so that applyTabs passes the updated value.
            hasTabs = tabs != null && tabs.size() > 0;
            refreshTabs(tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the cache read through AsyncRunner.runAsync; refreshTabs then posts the result back
     * with runOnUi.
     */
    public final void reloadCachedTabs() {
        AsyncRunner.runAsync(() -> loadCachedTabs());
    }

    /**
     * In local mode the request is skipped and refreshTabs applies the default tabs. On success
     * the raw list is cached as JSON, even when applyOnSuccess is false; on failure the cached
     * copy is reloaded and, if trackOnFailure is set, a tracking event is sent.
     */
    public final void fetchTabs(boolean trackOnFailure, boolean applyOnSuccess) {
        if (TabConfig.INSTANCE.isLocalMode()) {
            refreshTabs(null);
        } else {
            ApiClient.fetchTabs(new IResponse<List<MainTabBean>>() {
                @Override
                public void onSuccess(List<MainTabBean> data) {
                    if (data != null && cache != null) {
                        cache.save(JSON.toJSONString(data));
                    }
                    if (applyOnSuccess) {
                        refreshTabs(data);
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    reloadCachedTabs();
                    if (trackOnFailure) {
                        trackTabShow();
                    }
                }
            });
        }
    }

    /**
     * Reloads TabConfig before checking the mode, so the decision uses fresh settings. In local
     * mode the passed list is ignored and the defaults are applied; both paths post to the UI
     * thread with runOnUi.
     */
    public final void refreshTabs(List<MainTabBean> tabs) {
        if (destroyed) return;
        TabConfig config = TabConfig.INSTANCE;
        config.load();
        if (config.isLocalMode()) {
            AsyncRunner.runOnUi(() -> applyTabConfig());
        } else {
            AsyncRunner.runOnUi(() -> applyTabs(tabs));
        }
    }
}

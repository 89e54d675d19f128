/*
 * Calls a main tab controller makes on its screen: tab lists, which tab to show, ad and guide
 * steps, and countdown ticks and visibility.
 */
package unnamed;

import com.air.stepaward.base.bean.MainTabBean;

import java.util.List;

/**
 * What the main tab controller tells its screen.
 */
public interface MainTabCallback {
    void setTabs(List<MainTabBean> tabs, boolean hasCachedTabs);

    void showFuliTab();

    void showMineTab();

    void resetTabs();

    void onBeforeAd();

    void onAdFlowFinished();

    void onTimerTick(int second);

    void setCountdownVisibility(int visibility);

    void onFuliToggle();

    void showGuideWithAd();

    void showGuideWithoutAd();

    void onGuideShown();
}

/*
 * Builds the main screen around a MainTabController, which the activity creates and which calls
 * back into it through MainTabCallback. onCreate looks up the tab bar, countdown and content
 * views, then runs the controller's set-up and ad calls in the order written. Later the controller
 * hands over tabs through setTabs, which rebuilds the tab bar and picks a tab. selectTab is the
 * one path that swaps fragments, and the public fields tabs, fragments and currentTab are the
 * state it shares with setTabs. The ad and guide callbacks hide or show the tab bar, update the
 * countdown, or move to a tab by one of the controller's indices.
 */
package com.air.stepaward;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.air.stepaward.base.bean.MainTabBean;
import com.air.stepaward.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainTabCallback;
import unnamed.MainTabController;

/**
 * The main screen: the tabs the controller hands over (one fragment shown at a time, a tab bar of
 * their titles) and the ad countdown.
 */
public class MainActivity extends FragmentActivity implements MainTabCallback {
    /**
     * Created in onCreate with this activity passed twice, as the context and as the
     * MainTabCallback it reports to.
     */
    public MainTabController controller;
    public List<MainTabBean> tabs = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Index of the fragment now shown; -1 means none, so the next selectTab call with an in-range
     * index always commits.
     */
    public int currentTab = -1;
    private LinearLayout tabBar;
    private TextView countdownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.tab_bar);
        countdownView = findViewById(R.id.countdown);
        // The views are looked up before the controller exists, because its callbacks write to the
        // tab bar and the countdown.
        controller = new MainTabController(this, this);
        controller.initOnce();
        controller.handleIntent(getIntent());
        ViewGroup adContainer = findViewById(R.id.tab_content);
        controller.loadEntryAd(adContainer);
        controller.showFuliAd();
        controller.loadResumeAd(adContainer);
        controller.loadRedPacketAd(adContainer);
        controller.initAds();
        controller.loadRewardAd();
        controller.checkGuide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onDestroy() {
        // The reward ad is torn down and the destroyed flag raised before super.onDestroy runs.
        controller.destroyRewardAd();
        controller.destroyed = true;
        super.onDestroy();
    }

    @Override
    public void setTabs(List<MainTabBean> tabs, boolean hasCachedTabs) {
        // A null result leaves the current tabs, fragments and tab bar untouched. Tab position i
        // in the bar selects fragments.get(i), and selectTab ignores positions beyond the fragment
        // list.
        List<BaseFragment> created = controller.createFragments(tabs);
        if (created == null) {
            return;
        }
        this.tabs = tabs;
        this.fragments = created;
        // Old tab views are removed so that each child index of the bar keeps matching the tab
        // position that selectTab's highlight loop uses.
        tabBar.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            int position = i;
            MainTabBean tab = tabs.get(i);
            TextView tabView = new TextView(this);
            tabView.setText(tab.getTitle());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(getResources().getColorStateList(R.color.tab_title, getTheme()));
            // Hidden tabs are GONE, so they take no width. They still keep their child slot, so
            // the indices stay aligned.
            tabView.setVisibility(controller.isTabHidden(tab.getId()) ? View.GONE : View.VISIBLE);
            tabView.setOnClickListener(v -> {
                // openSchemeTab is asked only when interceptTabClick returns false, and the tab is
                // selected only when both return false.
                if (!controller.interceptTabClick(this, tab.getId()) && !controller.openSchemeTab(tab, this)) {
                    selectTab(position);
                }
            });
            // A width of 0 with a weight of 1 gives every visible tab an equal share of the bar.
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Reset so that selectTab does not skip the controller's index when it equals the index
        // shown before the rebuild; the new fragment still has to be committed.
        currentTab = -1;
        selectTab(controller.selectedTabIndex);
    }

    /** Shows the fragment of the tab at this position of the sorted tabs. */
    public void selectTab(int position) {
        // Out-of-range and already-shown positions are ignored. For example, position 3 with three
        // fragments does nothing, and so does -1.
        if (position < 0 || position >= fragments.size() || position == currentTab) {
            return;
        }
        currentTab = position;
        // commitNowAllowingStateLoss runs the replace at once and does not throw if the activity's
        // state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tab_content, fragments.get(position))
                .commitNowAllowingStateLoss();
        // Marks only the chosen child as selected, which the tab_title colour state list can then
        // show.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
        controller.onTabSelected(position);
    }

    @Override
    public void showFuliTab() {
        // An index outside the fragment list makes this a no-op through selectTab's range check.
        selectTab(controller.fuliTabIndex);
    }

    @Override
    public void showMineTab() {
        selectTab(controller.mineTabIndex);
    }

    /** The tab bar shows again, on the tab that was shown. */
    @Override
    public void resetTabs() {
        tabBar.setVisibility(View.VISIBLE);
    }

    /** An ad is about to cover the screen: the tab bar hides. */
    @Override
    public void onBeforeAd() {
        tabBar.setVisibility(View.GONE);
    }

    @Override
    public void onAdFlowFinished() {
        resetTabs();
    }

    @Override
    public void onTimerTick(int second) {
        countdownView.setText(String.valueOf(second));
    }

    @Override
    public void setCountdownVisibility(int visibility) {
        countdownView.setVisibility(visibility);
    }

    @Override
    public void onFuliToggle() {
        showFuliTab();
    }

    /** The guide's reward is on the fuli tab. */
    @Override
    public void showGuideWithAd() {
        showFuliTab();
    }

    @Override
    public void showGuideWithoutAd() {
        showFuliTab();
    }

    /** The normal tab: the one the controller selected. */
    @Override
    public void onGuideShown() {
        selectTab(controller.selectedTabIndex);
    }
}

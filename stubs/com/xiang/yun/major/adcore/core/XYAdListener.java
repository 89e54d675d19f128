package com.xiang.yun.major.adcore.core;

/**
 * Stand-in for the ad SDK's listener of one handler's ad (what XYAdHandler's
 * {@code setAdListener} takes; the app's AdListenerAdapter implements it). Called on the main thread.
 */
public interface XYAdListener {
    void onAdLoaded();

    void onAdFailed(String reason);

    void onAdShowed();

    void onAdShowFailed();

    void onRewardVerify();

    void onAdClosed();
}

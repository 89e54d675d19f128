package com.xiang.yun.major.adcore.ad.loader;

/**
 * Stand-in for the ad SDK's statistics record of one loaded ad.
 */
public class StatisticsAdBean {
    public String sessionId;
}

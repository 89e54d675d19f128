package com.xiang.yun.major.adcore.global;

/**
 * Stand-in for the ad SDK's kinds of ad an ad source serves.
 */
public enum AdSourceType {
    FEED
}

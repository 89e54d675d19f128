package com.xiang.yun.major.adcore.ad.loader.config;

/**
 * Stand-in for the ad SDK's ad source id config (its serving core, not available here).
 */
public class AdSourceIDConfig {
    public Integer bidType;
}

package com.xiang.yun.major.adcore.ad.loader.config;

/**
 * Stand-in for the ad SDK's product-id to position-id bean (its serving core, not available here);
 * the position list is a JSON array of these.
 */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}

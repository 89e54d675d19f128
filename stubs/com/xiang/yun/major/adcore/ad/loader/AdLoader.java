package com.xiang.yun.major.adcore.ad.loader;

import com.xiang.yun.major.adcore.ad.source.AdSource;

/**
 * Stand-in for the ad SDK's loader of one ad source's ad (AdLoader): its price, source, type and
 * state. {@link #start()} begins its load, which answers no fill unless a test set {@link #fill}.
 */
public class AdLoader {
    public AdSource source;
    public String positionId;
    public String cacheKey;
    public int adType;
    public double price;
    public double basePrice;
    public double minPrice;
    public double profit;
    public long timeout;
    public int retryCount;
    public int position;
    public long loadTime;
    public boolean invalid;
    public boolean disabled;
    public boolean refreshable;
    /** Whether a load fills; set only by a test. */
    public boolean fill;
    public boolean loaded;
    public int startCount;
    public StatisticsAdBean statisticsAdBean = new StatisticsAdBean();

    public AdLoader(AdSource source, double price) {
        this.source = source;
        this.price = price;
        this.basePrice = price;
    }

    public void start() {
        startCount++;
        loadTime = System.currentTimeMillis();
        loaded = fill;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getAdType() {
        return adType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getProfit() {
        return profit;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPosition() {
        return position;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public boolean isLoaded() {
        return loaded;
    }
}

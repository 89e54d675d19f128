package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AdCandidate;
import unnamed.EventHelper;

/**
 * Stand-in for the ad SDK's serving core handler (XYAdHandler): loads one position's ad and shows
 * it, telling its listener on the main thread. A load answers no fill unless a test's own call
 * gave it an ad ({@link #fillWith} or, for handlers the app makes itself, {@link #fillAll}).
 */
public class XYAdHandler {
    /** The ad every handler without its own fills with; null (the default) answers no fill. Set only by tests. */
    public static AdLoader fillAll;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Activity activity;
    public final XYAdRequest request;
    public final String cacheKey = UUID.randomUUID().toString();
    public XYAdListener listener;
    public AdLoader fill;
    public AdLoader loadedAd;
    public Object configLoaderProvider;
    public PositionConfigBean positionConfig;
    public boolean showing;
    public boolean destroyed;

    public XYAdHandler(Activity activity, XYAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /** A test's call: the ad this handler's loads fill with. */
    public void fillWith(AdLoader ad) {
        this.fill = ad;
    }

    public void setAdListener(XYAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new LoadTask(this).start();
    }

    public void show(Activity activity) {
        XYAdListener current = listener;
        if (loadedAd == null || destroyed) {
            if (current != null) {
                current.onAdShowFailed();
            }
            return;
        }
        showing = true;
        if (current != null) {
            current.onAdShowed();
        }
    }

    /** A test's call: the user earned the shown ad's reward. */
    public void verifyReward() {
        if (showing && listener != null) {
            listener.onRewardVerify();
        }
    }

    /** A test's call: the user closed the shown ad. */
    public void close() {
        if (showing) {
            showing = false;
            loadedAd = null;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    public void destroy() {
        destroyed = true;
        showing = false;
        loadedAd = null;
        listener = null;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public boolean isReady() {
        return loadedAd != null && !destroyed;
    }

    public String getSlotId() {
        return request != null ? request.getPosition() : null;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Object getConfigLoaderProvider() {
        return configLoaderProvider;
    }

    /**
     * One load of the handler's position: fills with the test's ad or answers no fill, and posts
     * the answer to the listener on the main thread; a filled load goes to {@link EventHelper}.
     */
    public static class LoadTask {
        private static final AtomicLong REQUESTS = new AtomicLong();
        public final XYAdHandler handler;

        public LoadTask(XYAdHandler handler) {
            this.handler = handler;
        }

        public void start() {
            AdLoader ad = handler.fill != null ? handler.fill : fillAll;
            if (handler.destroyed) {
                return;
            }
            if (ad != null) {
                ad.start();
                handler.loadedAd = ad;
                // the serving core tells of each ad it loads (the ad monitor reports them)
                EventHelper.add(new AdCandidate(ad, REQUESTS.incrementAndGet()));
            }
            MAIN.post(() -> {
                XYAdListener current = handler.listener;
                if (current == null) {
                    return;
                }
                if (ad != null) {
                    current.onAdLoaded();
                } else {
                    current.onAdFailed("no fill");
                }
            });
        }
    }
}

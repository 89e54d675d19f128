/*
 * Holds the settings and lifecycle state of one native ad: its container view, type, video flag,
 * title, source, image sizes, autoplay choice, render factory, extra JSON data and the destroyed,
 * rendered and expired flags. Every field is public, so callers can assign fields directly as well
 * as through the accessors, and no accessor validates or copies anything. Each accessor reads the
 * current time before and after its single read or write. It prints the elapsed milliseconds with
 * a decoded suffix only when that value exceeds a fixed threshold, and otherwise just returns or
 * stores the field.
 */
package unnamed;

import android.view.ViewGroup;

import com.xiang.yun.component.views.style.INativeAdRenderFactory;

import org.json.JSONObject;

/**
 * 原生组件配置
 */
public class NativeAdConfig {
    /**
     * Starts false and has no setter in this class, so only direct assignment changes it;
     * isDestroyed reports it.
     */
    public boolean destroyed = false; // 是否被销毁
    public ViewGroup adContainer; // 原生组件容器
    /**
     * Plain int with no defined range here; getAdType returns it as stored.
     */
    public int adType; // 原生组件类型
    public boolean hasVideo; // 原生组件是否有视频

    public String adTitle; // 原生组件标题
    public String adSource; // 原生组件的来源
    /**
     * Returned by reference from getImageSizes, so a caller that changes the array changes this
     * config too.
     */
    public int[] imageSizes; // 原生组件的图片大小

    /**
     * 是否自动播放视频
     */
    public boolean autoPlay;

    /* 原生组件样式配置 */
    public INativeAdRenderFactory renderFactory;

    /* ---------------- 扩展字段 ---------------- */
    public JSONObject extras; // 额外数据
    /**
     * Starts false; setRendered is the accessor that changes it.
     */
    public boolean rendered; // 是否已经渲染
    /**
     * Starts false and, like destroyed, has no setter here; isExpired reports it.
     */
    public boolean expired = false; // 是否已经过期


    /**
     * 原生组件的标题
     */
    public String getAdTitle() {
        // The timestamp pair around the read only feeds the threshold check below and has no
        // effect on the returned value.
        long start = System.currentTimeMillis();
        String result = adTitle;
        long elapsed = System.currentTimeMillis() - start;
        // The print happens only when the elapsed time is larger than this constant; the field
        // value is returned either way.
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * 原生组件的来源
     */
    public String getAdSource() {
        long start = System.currentTimeMillis();
        String result = adSource;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * @return 原生组件类型
     */
    public int getAdType() {
        long start = System.currentTimeMillis();
        int result = adType;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    public void setAdContainer(ViewGroup adContainer) {
        long start = System.currentTimeMillis();
        this.adContainer = adContainer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    public void setRendered(boolean rendered) {
        long start = System.currentTimeMillis();
        this.rendered = rendered;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Drops the whole extras object instead of emptying it, so getExtras returns null afterwards
     * until extras is assigned again.
     */
    public void clearExtras() {
        long start = System.currentTimeMillis();
        this.extras = null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * @return 是否被销毁
     */
    public boolean isDestroyed() {
        long start = System.currentTimeMillis();
        boolean result = destroyed;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * 原生组件是否有视频
     */
    public boolean hasVideo() {
        long start = System.currentTimeMillis();
        boolean result = hasVideo;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    public void setAutoPlay(boolean autoPlay) {
        long start = System.currentTimeMillis();
        this.autoPlay = autoPlay;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * @return 原生组件的图片大小
     */
    public int[] getImageSizes() {
        long start = System.currentTimeMillis();
        // The array itself is returned, not a copy, so the caller and this config share one array.
        int[] result = imageSizes;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    public INativeAdRenderFactory getRenderFactory() {
        long start = System.currentTimeMillis();
        INativeAdRenderFactory result = renderFactory;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    public JSONObject getExtras() {
        long start = System.currentTimeMillis();
        JSONObject result = extras;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * 是否已经失效
     */
    public boolean isExpired() {
        long start = System.currentTimeMillis();
        boolean result = expired;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }

    public ViewGroup getAdContainer() {
        long start = System.currentTimeMillis();
        ViewGroup result = adContainer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }
}

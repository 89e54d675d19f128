package unnamed;

import android.view.ViewGroup;

import com.xiang.yun.component.views.style.INativeAdRenderFactory;

import org.json.JSONObject;

/**
 * 原生组件配置
 */
public class NativeAdConfig {
    public boolean destroyed = false; // 是否被销毁
    public ViewGroup adContainer; // 原生组件容器
    public int adType; // 原生组件类型
    public boolean hasVideo; // 原生组件是否有视频

    public String adTitle; // 原生组件标题
    public String adSource; // 原生组件的来源
    public int[] imageSizes; // 原生组件的图片大小

    /**
     * 是否自动播放视频
     */
    public boolean autoPlay;

    /* 原生组件样式配置 */
    public INativeAdRenderFactory renderFactory;

    /* ---------------- 扩展字段 ---------------- */
    public JSONObject extras; // 额外数据
    public boolean rendered; // 是否已经渲染
    public boolean expired = false; // 是否已经过期


    /**
     * 原生组件的标题
     */
    public String getAdTitle() {
        long l = System.currentTimeMillis();
        String s = adTitle;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return s;
    }

    /**
     * 原生组件的来源
     */
    public String getAdSource() {
        long l = System.currentTimeMillis();
        String s = adSource;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return s;
    }

    /**
     * @return 原生组件类型
     */
    public int getAdType() {
        long l = System.currentTimeMillis();
        int i = adType;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return i;
    }

    public void setAdContainer(ViewGroup adContainer) {
        long l = System.currentTimeMillis();
        this.adContainer = adContainer;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    public void setRendered(boolean rendered) {
        long l = System.currentTimeMillis();
        this.rendered = rendered;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    public void clearExtras() {
        long l = System.currentTimeMillis();
        this.extras = null;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * @return 是否被销毁
     */
    public boolean isDestroyed() {
        long l = System.currentTimeMillis();
        boolean b = destroyed;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return b;
    }

    /**
     * 原生组件是否有视频
     */
    public boolean hasVideo() {
        long l = System.currentTimeMillis();
        boolean b = hasVideo;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return b;
    }

    public void setAutoPlay(boolean autoPlay) {
        long l = System.currentTimeMillis();
        this.autoPlay = autoPlay;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * @return 原生组件的图片大小
     */
    public int[] getImageSizes() {
        long l = System.currentTimeMillis();
        int[] iArray = imageSizes;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return iArray;
    }

    public INativeAdRenderFactory getRenderFactory() {
        long l = System.currentTimeMillis();
        INativeAdRenderFactory iNativeAdRenderFactory = renderFactory;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return iNativeAdRenderFactory;
    }

    public JSONObject getExtras() {
        long l = System.currentTimeMillis();
        JSONObject jSONObject = extras;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return jSONObject;
    }

    /**
     * 是否已经失效
     */
    public boolean isExpired() {
        long l = System.currentTimeMillis();
        boolean b = expired;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return b;
    }

    public ViewGroup getAdContainer() {
        long l = System.currentTimeMillis();
        ViewGroup viewGroup = adContainer;
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1732704309517L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return viewGroup;
    }
}

package unnamed;

import com.xiang.yun.major.adcore.core.XYAdListener;

/**
 * The SDK's ad listener with nothing to do by default; a show failure comes as {@link #onAdError}.
 */
public class AdListenerAdapter implements XYAdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String reason) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
        onAdError(new AdError("show failed"));
    }

    @Override
    public void onRewardVerify() {
    }

    @Override
    public void onAdClosed() {
    }

    public void onAdError(AdError adError) {
    }
}

/*
 * Base class for one ad-network ad: a subclass loads and shows the ad, while this class keeps its
 * price, fail message and presenter and reports to the callback. The price arrives as text through
 * setEcpm. A failed load ends through onLoadFailed, and a show is handed to the presenter that the
 * subclass sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

/**
 * One ad of an ad network for one ad source of a position: loads it, keeps its price and
 * presenter, and tells its callback.
 */
public abstract class AdProviderBase {
    public final Context context;
    public final AdRequestParams requestParams;
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    public final AdCallback callback;
    public final NativeAdConfig nativeAdConfig;
    public final String extra;
    public final String positionId;
    /**
     * Evaluated per instance, so it holds the concrete subclass's simple name.
     */
    public final String logTag = getClass().getSimpleName();
    public AdPresenter adPresenter;
    public String loadFailMessage;
    public double ecpm;
    public String ecpmLevel;
    public boolean loadEnded;

    public AdProviderBase(Context context, AdRequestParams requestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback callback, NativeAdConfig nativeAdConfig, String extra) {
        this.context = context;
        this.requestParams = requestParams;
        this.positionConfigItem = positionConfigItem;
        this.callback = callback;
        this.nativeAdConfig = nativeAdConfig;
        this.extra = extra;
        // Null when no position config item is given.
        this.positionId = positionConfigItem != null ? positionConfigItem.adId : null;
    }

    public abstract void loadAd();

    public abstract void show(Activity activity);

    public abstract AdSourceType getSourceType();

    public abstract Object getNativeData() throws Throwable;

    public abstract Object getNativeResponse();

    public RequestParameters.Builder createRequestBuilder() {
        return new RequestParameters.Builder();
    }

    public void setEcpm(String ecpm, String ecpmLevel) {
        // Null or empty text gives 0, and "12.5" gives 12.5; text that is not a number throws
        // NumberFormatException.
        this.ecpm = TextUtils.isEmpty(ecpm) ? 0 : Double.parseDouble(ecpm);
        this.ecpmLevel = ecpmLevel;
    }

    public void setLoadFailMessage(String message) {
        this.loadFailMessage = message;
    }

    /** Ends a load that brought no ad. */
    public void onLoadFailed() {
        // The load is marked ended before the callback runs, and the callback gets whatever
        // loadFailMessage was set, which may be null.
        loadEnded = true;
        if (callback != null) {
            callback.onAdFailed(loadFailMessage);
        }
    }

    public void onAdShow() {
        if (adPresenter != null) {
            // Without a presenter the show is skipped silently; isValid reports the same
            // condition.
            adPresenter.present();
        }
    }

    public boolean isValid() {
        return adPresenter != null;
    }
}

/*
 * Loads one native feed ad through BaiduNativeManager for the position id the base class holds,
 * then keeps it ready for showing. loadAd sends a request built by createRequestBuilder and
 * registers a listener. When that listener gets a non-empty list, it stores the first response in
 * nativeResponse, passes its price and level to setEcpm, wraps it in a FeedAdPresenter and reports
 * onAdLoaded. A failure, no ad or an empty list records a message with setLoadFailMessage and then
 * calls onLoadFailed. The static helpers let the anonymous listener read and write this instance's
 * fields. nativeResponse and adPresenter stay null until a load succeeds, and show,
 * getNativeResponse and getNativeData all read them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends AdProviderBase {
    /**
     * Created once in the constructor and reused by every loadAd call, so all requests from this
     * instance go to the same position id.
     */
    public final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list. After that it holds element 0 of that
     * list, and a later successful load replaces it.
     */
    public NativeResponse nativeResponse;

    /**
     * All arguments go to the base constructor first. positionId is read only after super returns,
     * so the manager gets whatever the base stored.
     */
    public BaiduFeedAd(final Context context, final AdRequestParams requestParams, final PositionConfigBean.PositionConfigItem positionConfigItem, final AdCallback callback, final NativeAdConfig nativeAdConfig, final String extra) {
        super(context, requestParams, positionConfigItem, callback, nativeAdConfig, extra);
        // The native manager is bound to the position id held by the base class.
        this.nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    /**
     * Returns the callback field as it is, with no null check. onNativeLoad passes this value into
     * the FeedAdPresenter, so the presenter may receive null.
     */
    public static AdCallback getCallback(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = ad.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return callback;
    }

    /**
     * Supplies the context held by the base, which onNativeLoad hands to the new FeedAdPresenter.
     */
    public static Context getContext(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = ad.context;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return context;
    }

    /**
     * Ends a load that onNativeFail reported. It runs after setFailText, so the message is already
     * recorded when onLoadFailed is called.
     */
    public static void endFailedLoad(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.onLoadFailed();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Records the message for the onNoAd path before endNoAdLoad finishes the load.
     */
    public static void setErrorMessage(BaiduFeedAd ad, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Reads the same callback field as getCallback. onNativeLoad calls it only after the null
     * check, so onAdLoaded is not called on null.
     */
    public static AdCallback getListenerCallback(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = ad.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return callback;
    }

    /**
     * Returns logTag. onNoAd calls it but does not use the result.
     */
    public static String getNoAdTag(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String logTag = ad.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return logTag;
    }

    /**
     * Ends a load after onNoAd has stored its message, using the same onLoadFailed call as the
     * other failure paths.
     */
    public static void endNoAdLoad(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.onLoadFailed();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Stores the presenter and returns it. show reads adPresenter later, so a null presenter there
     * means no load has succeeded.
     */
    public static AdPresenter setAdPresenter(BaiduFeedAd ad, AdPresenter presenter) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.adPresenter = presenter;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return presenter;
    }

    /**
     * Returns logTag for onVideoDownloadSuccess, which does not use the value.
     */
    public static String getDownloadSuccessTag(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String logTag = ad.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return logTag;
    }

    /**
     * Returns logTag for onVideoDownloadFailed, which does not use the value.
     */
    public static String getDownloadFailTag(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String logTag = ad.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return logTag;
    }

    /**
     * Records the onNativeFail message, which is made of the code, decoded text and the SDK's
     * error text.
     */
    public static void setFailText(BaiduFeedAd ad, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Returns logTag. onNativeFail calls it but does not use the result.
     */
    public static String getFailTag(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String logTag = ad.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return logTag;
    }

    /**
     * In onNativeLoad this is always called after setNativeResponse, so it returns the response
     * just taken from the list.
     */
    public static NativeResponse getNativeResponseOf(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse nativeResponse = ad.nativeResponse;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return nativeResponse;
    }

    /**
     * Records the message for a null or empty result list.
     */
    public static void setLoadError(BaiduFeedAd ad, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Returns logTag. onNativeLoad calls it but does not use the result.
     */
    public static String getLoadTag(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        String logTag = ad.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return logTag;
    }

    /**
     * Replaces the stored response and returns the argument.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd ad, NativeResponse response) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.nativeResponse = response;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return response;
    }

    /**
     * Plain read of the callback field, used only for the null test in onNativeLoad.
     */
    public static AdCallback getAdCallbackOrNull(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback callback = ad.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return callback;
    }

    /**
     * Ends the load when the SDK reported success but delivered no responses.
     */
    public static void endEmptyLoad(BaiduFeedAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        ad.onLoadFailed();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request is asynchronous. loadAd returns once it is sent, and the outcome arrives
        // later through exactly one of the listener methods below.
        this.nativeManager.loadFeedAd(this.createRequestBuilder().build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1732704310694L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
            }

            @Override
            public void onNativeFail(final int code, final String errorMessage, final NativeResponse nativeResponse) {
                long currentTimeMillis = System.currentTimeMillis();
                String message = code + StringDecoder.decode("") + errorMessage;
                BaiduFeedAd.getFailTag(BaiduFeedAd.this);
                String logMessage = StringDecoder.decode("") + message;
                BaiduFeedAd.setFailText(BaiduFeedAd.this, message);
                BaiduFeedAd.endFailedLoad(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1732704310694L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
            }

            @Override
            public void onNativeLoad(final List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                BaiduFeedAd.getLoadTag(BaiduFeedAd.this);
                StringDecoder.decode("");
                // A null list and a size-zero list both fall through to the failure branch. With
                // three responses, only index 0 is kept and the others are dropped.
                if (list != null && list.size() != 0) {
                    BaiduFeedAd.setNativeResponse(BaiduFeedAd.this, list.get(0));
                    // Price and level come from the stored response, so setNativeResponse must run
                    // first.
                    BaiduFeedAd.this.setEcpm(BaiduFeedAd.getNativeResponseOf(BaiduFeedAd.this).getPECPM(), BaiduFeedAd.getNativeResponseOf(BaiduFeedAd.this).getECPMLevel());
                    // The presenter gets the same response object that was just stored, along with
                    // the ad's context and callback.
                    BaiduFeedAd.setAdPresenter(BaiduFeedAd.this, new FeedAdPresenter(BaiduFeedAd.getContext(BaiduFeedAd.this), BaiduFeedAd.getNativeResponseOf(BaiduFeedAd.this), BaiduFeedAd.getCallback(BaiduFeedAd.this)));
                    // The presenter is set before onAdLoaded fires, so a listener that calls show
                    // from inside onAdLoaded finds it ready.
                    if (BaiduFeedAd.getAdCallbackOrNull(BaiduFeedAd.this) != null) {
                        BaiduFeedAd.getListenerCallback(BaiduFeedAd.this).onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1732704310694L) {
                        System.out.println(elapsed + StringDecoder.decode(""));
                    }
                    return;
                }
                // Success with no ads is treated like a failure: the message is set first, then
                // the load ends.
                BaiduFeedAd.setLoadError(BaiduFeedAd.this, StringDecoder.decode(""));
                BaiduFeedAd.endEmptyLoad(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1732704310694L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
            }

            @Override
            public void onNoAd(final int code, final String errorMessage, final NativeResponse nativeResponse) {
                long currentTimeMillis = System.currentTimeMillis();
                String message = code + StringDecoder.decode("") + errorMessage;
                BaiduFeedAd.getNoAdTag(BaiduFeedAd.this);
                String logMessage = StringDecoder.decode("") + message;
                BaiduFeedAd.setErrorMessage(BaiduFeedAd.this, message);
                BaiduFeedAd.endNoAdLoad(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1732704310694L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                BaiduFeedAd.getDownloadFailTag(BaiduFeedAd.this);
                StringDecoder.decode("");
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1732704310694L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                BaiduFeedAd.getDownloadSuccessTag(BaiduFeedAd.this);
                StringDecoder.decode("");
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1732704310694L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    @Override
    public void show(final Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        final AdPresenter adPresenter = this.adPresenter;
        if (adPresenter != null) {
            if (adPresenter instanceof FeedAdPresenter) {
                ((FeedAdPresenter) adPresenter).setActivity(activity);
            }
            // Wraps this ad's callback with a null second argument. The override only delegates to
            // super.onAdShowed, so show events reach the callback through the base AdShowCallback.
            this.adPresenter.setShowCallback(new AdShowCallback(this.callback, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShowed();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1732704310694L) {
                        System.out.println(elapsed + StringDecoder.decode(""));
                    }
                }
            });
        }
        // Called whether or not a presenter exists.
        this.onAdShow();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    @Override
    public AdSourceType getSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return type;
    }

    @Override
    public Object getNativeData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object data = ReflectUtils.reflect(this.nativeResponse).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return data;
    }

    @Override
    public Object getNativeResponse() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse nativeResponse = this.nativeResponse;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return nativeResponse;
    }

    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean valid = super.isValid();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1732704310694L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return valid;
    }
}

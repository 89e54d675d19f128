package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for Baidu's ad network SDK: loads feed ads of one ad place. A load answers no ad
 * unless a test gave the manager its answer: ads ({@link #fill}) or a failure ({@link #failMessage}).
 */
public class BaiduNativeManager {
    public final Context context;
    public final String adPlaceId;
    /** The ads a load answers with; null (the default) answers no ad. Set only by tests. */
    public List<NativeResponse> fill;
    /** The failure a load answers with, when set (only by tests). */
    public String failMessage;
    public int failCode;
    public RequestParameters parameters;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        this.parameters = parameters;
        if (failMessage != null) {
            listener.onNativeFail(failCode, failMessage, null);
        } else if (fill != null) {
            listener.onNativeLoad(fill);
        } else {
            listener.onNoAd(0, "no fill", null);
        }
    }

    public interface FeedAdListener {
        void onLpClosed();

        void onNativeFail(int code, String message, NativeResponse response);

        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }
}

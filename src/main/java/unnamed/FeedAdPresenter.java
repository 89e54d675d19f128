/*
 * Holds a feed ad's native response, its callback and an activity set later; presenting only tells
 * the inherited show callback that the ad was shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * Shows a Baidu feed ad on an activity.
 */
public class FeedAdPresenter extends AdPresenter {
    public final Context context;
    public final NativeResponse nativeResponse;
    public final AdCallback callback;
    public Activity activity;

    public FeedAdPresenter(Context context, NativeResponse nativeResponse, AdCallback callback) {
        this.context = context;
        this.nativeResponse = nativeResponse;
        this.callback = callback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void present() {
        // With no show callback set, present does nothing, so no error comes from an ad shown with
        // no listener.
        if (showCallback != null) {
            showCallback.onAdShowed();
        }
    }
}

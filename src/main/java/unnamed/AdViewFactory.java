package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Makes the handler of one ad position whose listener tells the given functions: loaded, closed,
 * failed to load (with the reason), reward earned, and ended without a close (it could not be shown).
 * The container is where the ad's view goes; the SDK stand-in's ads draw no view.
 */
public final class AdViewFactory {
    public static XYAdHandler create(Activity activity, String position, ViewGroup container,
                                     Function0<Unit> onLoaded, Function0<Unit> onClosed,
                                     Function1<? super String, Unit> onFailed, Function0<Unit> onRewarded,
                                     Function0<Unit> onEnd) {
        XYAdHandler handler = new XYAdHandler(activity, new XYAdRequest(position));
        handler.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                onLoaded.invoke();
            }

            @Override
            public void onAdFailed(String reason) {
                onFailed.invoke(reason);
            }

            @Override
            public void onRewardVerify() {
                onRewarded.invoke();
            }

            @Override
            public void onAdClosed() {
                onClosed.invoke();
            }

            @Override
            public void onAdError(AdError adError) {
                onEnd.invoke();
            }
        });
        return handler;
    }
}

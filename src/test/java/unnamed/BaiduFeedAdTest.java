/*
 * Checks BaiduFeedAd's load and show against the SDK's native manager; each case sets that
 * manager's fill list, or its fail code and message, before calling loadAd. A fill keeps the first
 * response and its ecpm and reports loaded. An empty fill, no fill or a failure ends the load and
 * reports failed with a message. show hands the activity and the callback to a FeedAdPresenter and
 * reports showed. The callback appends each event to calls, so the order of events is asserted as
 * one list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduFeedAdTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback appends a tag, and failures add their message, so a whole sequence compares as
     * one list.
     */
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdLoaded() {
            calls.add("loaded");
        }

        @Override
        public void onAdFailed(String message) {
            calls.add("failed:" + message);
        }

        @Override
        public void onAdShowed() {
            calls.add("showed");
        }
    };

    private BaiduFeedAd feedAd() {
        // A position item with only its ad id set; the other constructor arguments are fresh
        // defaults or null.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = "place";
        return new BaiduFeedAd(RuntimeEnvironment.getApplication(), new AdRequestParams(), item, callback, new NativeAdConfig(), null);
    }

    @Test
    public void fillKeepsFirstResponseAndShowHandsOnToThePresenter() {
        BaiduFeedAd ad = feedAd();
        NativeResponse first = new NativeResponse("35.5", "A");
        // The second response's 99 must be ignored, because only the head of the fill list is
        // kept.
        ad.nativeManager.fill = List.of(first, new NativeResponse("99", "B"));
        ad.loadAd();
        assertSame(first, ad.getNativeResponse());
        // 35.5 is parsed from the first response's string; a delta of 0 demands an exact match.
        assertEquals(35.5, ad.ecpm, 0);
        assertTrue(ad.isValid());
        assertEquals(List.of("loaded"), calls);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(activity);
        FeedAdPresenter presenter = (FeedAdPresenter) ad.adPresenter;
        assertSame(activity, presenter.activity);
        // The presenter's show callback wraps this same AdCallback, which is how showed reaches
        // calls.
        assertSame(callback, presenter.showCallback.callback);
        assertEquals(List.of("loaded", "showed"), calls);
    }

    @Test
    public void emptyNoAdAndFailureEndTheLoadWithTheirMessage() {
        BaiduFeedAd empty = feedAd();
        // An empty fill list ends the load with an empty failure message.
        empty.nativeManager.fill = Collections.emptyList();
        empty.loadAd();
        BaiduFeedAd noAd = feedAd();
        // With neither fill nor a failure set, the manager answers code 0 with the message no
        // fill.
        noAd.loadAd();
        BaiduFeedAd failed = feedAd();
        failed.nativeManager.failCode = 3;
        failed.nativeManager.failMessage = "timeout";
        failed.loadAd();
        // Code and message are joined without a separator: 0 and no fill give 0no fill, and 3 and
        // timeout give 3timeout.
        assertEquals(List.of("failed:", "failed:0no fill", "failed:3timeout"), calls);
        assertTrue(empty.loadEnded && noAd.loadEnded && failed.loadEnded);
        // Only the two unfilled ads are checked for validity; the failed one is checked only for
        // having ended its load.
        assertTrue(!empty.isValid() && !noAd.isValid());
    }
}

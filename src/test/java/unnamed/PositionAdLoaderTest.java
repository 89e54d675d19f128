package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.ad.source.AdSource;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PositionAdLoaderTest {
    @Test
    public void startLoadingLoadsThePositionOnAWorkerThroughItsHandler() throws Exception {
        CountDownLatch loaded = new CountDownLatch(1);
        List<Thread> configThreads = new ArrayList<>();
        XYAdHandler handler = new XYAdHandler(null, new XYAdRequest("position")) {
            @Override
            public void setPositionConfig(PositionConfigBean positionConfig) {
                configThreads.add(Thread.currentThread());
                super.setPositionConfig(positionConfig);
                loaded.countDown();
            }
        };
        AdLoader ad = new AdLoader(new AdSource(""), 1);
        handler.fillWith(ad);
        List<String> events = new ArrayList<>();
        handler.oO0OO00O(new RecordingListener(events));
        PositionConfigBean config = new PositionConfigBean();

        new PositionAdLoader(new AdSlot(), handler, config, "unit").startLoading();
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertSame(config, handler.positionConfig);
        assertNotSame(Looper.getMainLooper().getThread(), configThreads.get(0));
        assertEquals(1, ad.startCount);
        assertEquals(List.of("loaded"), events);

        // without a handler nothing is loaded
        new PositionAdLoader(new AdSlot(), null, config, "unit").startLoading();
    }

    static class RecordingListener implements com.xiang.yun.major.adcore.core.XYAdListener {
        final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailed(String reason) { events.add("failed"); }
        public void onAdShowed() { }
        public void onAdShowFailed() { }
        public void onRewardVerify() { }
        public void onAdClosed() { }
    }
}

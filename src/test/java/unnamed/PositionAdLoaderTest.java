/*
 * Checks that PositionAdLoader.startLoading hands its position config to the given XYAdHandler on
 * a thread other than the main looper's, and that the handler then holds and starts the ad it was
 * filled with exactly once. The test polls the handler's readiness rather than driving a looper,
 * so this work has to finish on its own within about two seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.ad.source.AdSource;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PositionAdLoaderTest {
    @Test
    public void startLoadingLoadsThePositionOnAWorkerThroughItsHandler() throws Exception {
        List<Thread> configThreads = new ArrayList<>();
        // The anonymous subclass records the thread of each setPositionConfig call, then calls the
        // real method so the handler's state still updates.
        XYAdHandler handler = new XYAdHandler(null, new XYAdRequest("position")) {
            @Override
            public void setPositionConfig(PositionConfigBean positionConfig) {
                configThreads.add(Thread.currentThread());
                super.setPositionConfig(positionConfig);
            }
        };
        AdLoader ad = new AdLoader(new AdSource(""), 1);
        handler.fillWith(ad);
        PositionConfigBean config = new PositionConfigBean();

        new PositionAdLoader(new AdSlot(), handler, config, "unit").startLoading();
        // Up to 200 polls of 10 ms, about two seconds; if isReady never turns true, the asserts
        // below fail instead of hanging.
        for (int i = 0; i < 200 && !handler.isReady(); i++) {
            Thread.sleep(10);
        }
        assertSame(config, handler.positionConfig);
        // Only the first recorded call is checked, and get(0) throws if setPositionConfig was
        // never called.
        assertNotSame(Looper.getMainLooper().getThread(), configThreads.get(0));
        assertSame(ad, handler.loadedAd);
        assertEquals(1, ad.startCount);

        // without a handler nothing is loaded
        new PositionAdLoader(new AdSlot(), null, config, "unit").startLoading();
    }
}

/*
 * Ad task for one position: when a handler exists, startLoading hands loadAd to ThreadPool, which
 * sets the position config on the handler and then starts a LoadTask. The prepare, loaded, destroy
 * and close hooks do nothing, and isReady always reports true.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * 广告获取类<br />
 */
public class PositionAdLoader extends AdTaskBase {
    public String adUnitId;
    public PositionConfigBean positionConfig;

    public PositionAdLoader(AdSlot slot, XYAdHandler handler, PositionConfigBean config, String adUnitId) {
        super(slot, handler, 2);
        this.positionConfig = config;
        this.adUnitId = adUnitId;
    }

    private void loadAd() {
        // The config is set before the task starts, so the LoadTask sees this position's settings.
        handler.setPositionConfig(positionConfig);
        new XYAdHandler.LoadTask(handler).start();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    public final void loadAdAsync() {
        ThreadPool.execute(this::loadAd, true);
    }

    @Override
    public void onLoaded(AdLoader loader) {

    }

    @Override
    public void startLoading() {
        // Without a handler the call does nothing and no load is scheduled.
        if (handler != null) {
            loadAdAsync();
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClose() {

    }

}

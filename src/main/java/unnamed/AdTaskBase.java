/*
 * Abstract task that ties an ad slot to the SDK handler that runs it. Subclasses supply preparing,
 * readiness, loading, load results, closing and teardown.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * One ad-loading task of an ad unit, run through the unit's handler.
 */
public abstract class AdTaskBase {
    public final AdSlot slot;
    public final XYAdHandler handler;
    /**
     * Set once by the subclass's constructor and never changed here.
     */
    public final int type;

    public AdTaskBase(AdSlot slot, XYAdHandler handler, int type) {
        this.slot = slot;
        this.handler = handler;
        this.type = type;
    }

    public abstract void onPrepare();

    public abstract boolean isReady();

    public abstract void onLoaded(AdLoader loader);

    public abstract void startLoading();

    public abstract String getAdUnitId();

    public abstract void onDestroy();

    public abstract void onClose();
}

package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

/**
 * One loaded ad of the SDK: its loader, the request that loaded it, and whether it was passed over
 * or already reported.
 */
public class AdCandidate {
    public AdLoader loader;
    public long requestId;
    public boolean skipped;
    public boolean consumed;

    public AdCandidate(AdLoader loader, long requestId) {
        this.loader = loader;
        this.requestId = requestId;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public long getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "AdCandidate{requestId=" + requestId + ", skipped=" + skipped + ", consumed=" + consumed + "}";
    }
}

package unnamed;

import com.xiang.yun.component.beans.pb.AdConfigProto;

/**
 * The answer of the position config request.
 */
public final class FetchResponse {
    public final AdConfigProto.AdConfigListResp resp;

    public FetchResponse(AdConfigProto.AdConfigListResp resp) {
        this.resp = resp;
    }
}

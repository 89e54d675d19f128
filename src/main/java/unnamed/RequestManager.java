package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;

/**
 * Glide's requests (renamed members): hands on to Glide's own RequestManager.
 */
public class RequestManager {
    public com.bumptech.glide.RequestManager glideRequests;

    public RequestManager(com.bumptech.glide.RequestManager glideRequests) {
        this.glideRequests = glideRequests;
    }

    /** asBitmap */
    public RequestBuilder<Bitmap> oOo000OO() {
        return new RequestBuilder<>(glideRequests.asBitmap());
    }

    /** clear(Target) */
    public void oO0o0oo(Target<?> target) {
        glideRequests.clear(target);
    }
}

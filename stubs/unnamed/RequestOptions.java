package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Stand-in for Glide's RequestOptions under its renamed name (and renamed members): Glide's own
 * options, which its request builders apply.
 */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    /** signatureOf */
    public static RequestOptions oooo0oOO(Key signature) {
        return new RequestOptions().signature(signature);
    }

    /** diskCacheStrategyOf */
    public static RequestOptions oo00Oo0(ju strategy) {
        return new RequestOptions().diskCacheStrategy(strategy.strategy);
    }

    /** transform */
    public RequestOptions o00ooOOo(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    /** useAnimationPool */
    public RequestOptions o00o000o(boolean flag) {
        return useAnimationPool(flag);
    }

    /** skipMemoryCache */
    public RequestOptions ooOO00OO(boolean skip) {
        return skipMemoryCache(skip);
    }

    /** override */
    public RequestOptions OOOO00(int width, int height) {
        return override(width, height);
    }
}
